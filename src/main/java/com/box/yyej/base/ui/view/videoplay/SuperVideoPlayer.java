/*
 * Stacks, from bottom to top, a VideoView, a cover image, a centre play button, a loading spinner
 * and a MediaController bar in one FrameLayout. play() hides the cover, hands the URL to the
 * VideoView only on the first call (tracked by started), and starts playback. reset() undoes that,
 * so the next play reloads from the beginning. Completion, errors and a new URL all go through
 * reset, and detaching stops playback and tells the callback. Two Runnables posted on this view
 * refresh progress every 500 ms while playing and hide the bar 3 s after the last showController.
 */
package com.box.yyej.base.ui.view.videoplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;

/**
 * 文章里的视频播放器:先显示封面和播放按钮,点播放后用 VideoView 播放视频地址,
 * 底部是 MediaController 控制条。播放完回到封面。
 * 全屏/缩小按钮只通知 VideoPlayCallbackImpl.onSwitchPageType,由页面转屏后调用 setPageType。
 */
public class SuperVideoPlayer extends FrameLayout {
    /** 控制条自动隐藏前显示的时间 */
    private static final int HIDE_CONTROLLER_DELAY = 3000;
    /**
     * Milliseconds between progress refreshes.
     */
    private static final int PROGRESS_UPDATE_INTERVAL = 500;

    private final VideoView videoView;
    private final ImageView coverIv;
    private final ImageView playIv;
    private final ProgressBar loadingPb;
    private final MediaController mediaController;
    /**
     * Optional; every use checks it for null.
     */
    private VideoPlayCallbackImpl videoPlayCallback;
    private String videoUrl;
    /**
     * Auto-hiding is on by default.
     */
    private boolean autoHideController = true;
    /** 是否已经把视频地址交给 VideoView */
    private boolean started;

    private final Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            mediaController.setVisibility(View.GONE);
        }
    };

    /**
     * Reposts itself only while the video plays, so the chain ends after a pause and must be
     * posted again by play() or onPrepared. Both of those remove it first, so only one chain ever
     * runs.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            mediaController.setPlayProgress(videoView.getCurrentPosition(), videoView.getDuration());
            if (videoView.isPlaying()) {
                postDelayed(this, PROGRESS_UPDATE_INTERVAL);
            }
        }
    };

    public SuperVideoPlayer(Context context) {
        this(context, null);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        videoView = new VideoView(context);
        // Children are added in drawing order, so the cover and play button added later sit above
        // the video until play() hides them.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        coverIv = new ImageView(context);
        coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playIv = new ImageView(context);
        playIv.setImageResource(android.R.drawable.ic_media_play);
        playIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int playSize = (int) (56 * density);
        addView(playIv, new LayoutParams(playSize, playSize, Gravity.CENTER));

        loadingPb = new ProgressBar(context);
        loadingPb.setVisibility(View.GONE);
        addView(loadingPb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mediaController = new MediaController(context);
        // The bar is 40dp tall and pinned to the bottom edge.
        addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));

        playIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        mediaController.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // Toggles between pause and play; showController afterwards restarts the hide
                // timer for the new state.
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
                showController();
            }

            @Override
            public void onPageTurn() {
                if (videoPlayCallback != null) {
                    videoPlayCallback.onSwitchPageType();
                }
            }

            @Override
            public void onProgressTurn(int progress) {
                // Skips seeking before the URL is loaded or while the duration is still unknown (0
                // or less). Progress 0-100 is widened to long before multiplying: 37 on a 600000
                // ms video seeks to 222000 ms.
                if (started && videoView.getDuration() > 0) {
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 100));
                    // Refreshes the bar at once instead of waiting for the next progress tick.
                    mediaController.setPlayProgress(videoView.getCurrentPosition(), videoView.getDuration());
                }
                showController();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingPb.setVisibility(View.GONE);
                // Removed before posting so progress is never refreshed by two chains at once.
                removeCallbacks(progressRunnable);
                // A chain posted by play() before preparation ends at once, because isPlaying is
                // still false then; this starts a new chain.
                post(progressRunnable);
                // VideoView 在此回调之后才开始播放,延后一帧再安排自动隐藏
                post(new Runnable() {
                    @Override
                    public void run() {
                        showController();
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the cover again and clears started, so the next play sets the URI again
                // and begins from the start.
                reset();
                if (videoPlayCallback != null) {
                    videoPlayCallback.onPlayFinish();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own; onPlayFinish is not called on this path.
                reset();
                return true;
            }
        });
    }

    /**
     * @param autoHideController true 时控制条显示3秒后自动隐藏,点视频再显示;false 时一直显示
     */
    public void setAutoHideController(boolean autoHideController) {
        this.autoHideController = autoHideController;
        // Applies the setting at once: the bar is shown and the hide timer is set or cleared.
        showController();
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        this.videoPlayCallback = videoPlayCallback;
    }

    public void loadCoverUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Picasso loads into the cover asynchronously; a null or empty URL leaves the current
            // cover unchanged.
            Picasso.with(getContext()).load(url).into(coverIv);
        }
    }

    /**
     * 设置视频地址,点播放时才开始加载
     */
    public void loadVideoUrl(String url) {
        // The same URL, including null twice, does nothing, so a playing video is not interrupted.
        if (!TextUtils.equals(url, videoUrl)) {
            // Stops the old video before forgetting it; reset then shows the cover for the new
            // one.
            videoView.stopPlayback();
            videoUrl = url;
            reset();
        }
    }

    public void setPageType(MediaController.PageType pageType) {
        mediaController.setPageType(pageType);
    }

    private void play() {
        // Without a URL the click does nothing and the cover stays.
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        coverIv.setVisibility(View.GONE);
        playIv.setVisibility(View.GONE);
        // Only the first play after a reset loads the URI and shows the spinner, which onPrepared
        // hides. Later plays resume from the paused position.
        if (!started) {
            started = true;
            loadingPb.setVisibility(View.VISIBLE);
            videoView.setVideoURI(Uri.parse(videoUrl));
        }
        // VideoView remembers a start requested before it is prepared and begins once preparation
        // completes.
        videoView.start();
        mediaController.setPlayState(true);
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    private void pause() {
        videoView.pause();
        // The progress chain stops on its own at its next tick, because the video is no longer
        // playing.
        mediaController.setPlayState(false);
    }

    /**
     * 回到封面和播放按钮,下次播放从头开始
     */
    private void reset() {
        // Clearing started makes the next play() set the URI again, so playback restarts from the
        // beginning. Playback itself is not stopped here; loadVideoUrl calls stopPlayback before
        // reset.
        started = false;
        removeCallbacks(progressRunnable);
        loadingPb.setVisibility(View.GONE);
        coverIv.setVisibility(View.VISIBLE);
        playIv.setVisibility(View.VISIBLE);
        mediaController.setPlayState(false);
        // 0,0 shows 00:00/00:00 and puts the seek bar at 0.
        mediaController.setPlayProgress(0, 0);
        showController();
    }

    private void showController() {
        mediaController.setVisibility(View.VISIBLE);
        removeCallbacks(hideControllerRunnable);
        // Auto-hides only while a video plays; when paused or on the cover, the bar stays shown.
        if (autoHideController && videoView.isPlaying()) {
            postDelayed(hideControllerRunnable, HIDE_CONTROLLER_DELAY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点视频区域显示控制条
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showController();
        }
        // Returning true keeps the rest of the gesture coming to this view, so ACTION_UP arrives
        // and taps on the video area show the bar.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending Runnables so they do not touch the views after detach.
        removeCallbacks(progressRunnable);
        removeCallbacks(hideControllerRunnable);
        // onCloseVideo fires only if a video had been loaded since the last reset.
        if (started) {
            videoView.stopPlayback();
            started = false;
            if (videoPlayCallback != null) {
                videoPlayCallback.onCloseVideo();
            }
        }
    }

    public interface VideoPlayCallbackImpl {
        /** 播放中的视频随页面关闭 */
        void onCloseVideo();

        /** 点了全屏/缩小按钮 */
        void onSwitchPageType();

        /** 播放完毕 */
        void onPlayFinish();
    }
}

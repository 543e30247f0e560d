/*
 * Builds a vertical panel of three text buttons (take a photo, pick from the gallery, cancel) and
 * turns the chosen image into a cropped, compressed JPEG byte array. Camera and gallery taps
 * request runtime permissions through the current activity, then launch the camera or the Crop
 * library picker. Their results arrive in that activity and must be passed to onActivityResult
 * here, which sends the image to cropping and then reads the cropped file. The camera writes to
 * the cache file `file` and the cropper writes to `tempFile`. setCropImageSize must be called
 * before any successful result arrives.
 */
package com.box.yyej.base.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ImageTools;
import com.box.yyej.base.utils.StorageUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class PhotoSelectPanel extends LinearLayout {

    /**
     * Cache file the camera writes its photo into. It is deleted before each new capture or pick,
     * so a photo from an earlier run is not picked up.
     */
    private File file;
    private Uri imageUri;
    /**
     * Cache file the cropper writes its output to; onActivityResult decodes it for the
     * REQUEST_CROP result.
     */
    private File tempFile;
    private Uri imageTempUri;
    /**
     * Request code for the camera intent. onActivityResult matches it alongside Crop's own request
     * codes, so it must differ from Crop.REQUEST_PICK and Crop.REQUEST_CROP.
     */
    private static final int TAKE_PHOTO = 9101;

    private TextView takePhotoTv;
    private TextView galleryTv;
    private TextView cancelTv;

    public PhotoSelectPanel(Context context) {
        this(context, null);
    }

    public PhotoSelectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both cache paths are fixed names, so every panel instance reuses and overwrites the same
        // two files.
        file = new File(StorageUtils.getCacheStorage(getContext()).getAbsolutePath() + "/photo_select.jpg");
        imageUri = Uri.fromFile(file);

        tempFile = new File(StorageUtils.getCacheStorage(getContext()).getAbsolutePath() + "/photo_select_temp.jpg");
        imageTempUri = Uri.fromFile(tempFile);

        setBackgroundColor(Color.parseColor("#f0f0f0"));
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        takePhotoTv = new TextView(getContext());
        takePhotoTv.setId(R.id.takePhoto);
        takePhotoTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12), 0, getResources().getDimensionPixelSize(R.dimen.dp12));
        takePhotoTv.setBackgroundColor(Color.WHITE);
        takePhotoTv.setTextAppearance(getContext(), R.style.Font_Subhead_Black);
        takePhotoTv.setGravity(Gravity.CENTER);
        takePhotoTv.setText(R.string.text_take_photo);
        addView(takePhotoTv, params);

        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        galleryTv = new TextView(getContext());
        galleryTv.setId(R.id.fromGallery);
        galleryTv.setBackgroundColor(Color.WHITE);
        galleryTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12), 0, getResources().getDimensionPixelSize(R.dimen.dp12));
        galleryTv.setTextAppearance(getContext(), R.style.Font_Subhead_Black);
        galleryTv.setGravity(Gravity.CENTER);
        galleryTv.setText(R.string.text_from_gallery);
        // The 1 px top margin leaves a thin line of the panel's grey background between the two
        // options, and the bottom margin sets the cancel button apart as its own block.
        params1.topMargin = 1;
        params1.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp12);
        addView(galleryTv, params1);

        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        cancelTv = new TextView(getContext());
        cancelTv.setBackgroundColor(Color.WHITE);
        cancelTv.setId(R.id.cancel);
        cancelTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12), 0, getResources().getDimensionPixelSize(R.dimen.dp12));
        cancelTv.setTextAppearance(getContext(), R.style.Font_Subhead_Black);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setText(R.string.cancel);
        addView(cancelTv, params2);

        // throttleFirst passes the first tap and drops further taps for 200 ms, so a double tap
        // does not fire the callback twice.
        RxView.clicks(cancelTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        RxView.clicks(takePhotoTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The current activity is cast to BaseActivity because its bindUntilEvent ties the
                // permission subscription to the activity's lifecycle. An activity of another type
                // would throw ClassCastException here, and a null activity makes the tap do
                // nothing.
                final BaseActivity activity = (BaseActivity) ActivityManager.getAppManager()
                        .currentActivity();
                if (activity != null) {
                    // Storage and camera permission are requested in one call, and the callback
                    // receives one boolean for the whole request.
                    RxPermissions
                            .getInstance(getContext())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA)
                            .compose(activity.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        if (activity != null) {
                                            if (file != null && file.exists()) {
                                                file.delete();
                                            }
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            // EXTRA_OUTPUT tells the camera app to save the image
                                            // to `file`. This is why onActivityResult falls back
                                            // to imageUri when the result intent carries no data
                                            // URI.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            intent.putExtra("mime_type",
                                                    "image/jpeg");
                                            try {
                                                // Started through the activity, so the result
                                                // arrives in that activity's onActivityResult with
                                                // request code TAKE_PHOTO, not in this view.
                                                activity.startActivityForResult(intent, TAKE_PHOTO);
                                            } catch (Exception e) {
                                                Log.e("PhotoSelectPanel", e.getMessage());
                                                ToastUtil.alert(
                                                        getContext(),
                                                        "无法启动相机软件，请检查是否有此权限");
                                            }
                                        }
                                    } else {
                                        ToastUtil.alert(getContext(),
                                                R.string.alert_error_permission_camera);
                                    }
                                }
                            });
                }
            }
        });
        // The gallery tap uses the same throttle and permission flow, but needs only storage
        // permission and launches the Crop picker, whose result comes back with Crop.REQUEST_PICK.
        RxView.clicks(galleryTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final BaseActivity activity = (BaseActivity) ActivityManager.getAppManager()
                        .currentActivity();
                if (activity != null) {
                    RxPermissions
                            .getInstance(getContext())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .compose(activity.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        if (file != null && file.exists()) {
                                            file.delete();
                                        }
                                        try {
                                            Crop.pickImage(activity);
                                        } catch (ActivityNotFoundException e) {
                                            Log.e("PhotoSelectPanel", e.getMessage());
                                            ToastUtil.alert(
                                                    getContext(),
                                                    "无法启动相册软件，请检查是否有此权限");
                                        }
                                    } else {
                                        ToastUtil.alert(getContext(),
                                                R.string.alert_error_permission_camera);
                                    }
                                }
                            });
                }
            }
        });
    }

    private int width;
    private int height;
    private int aspectX;
    private int aspectY;

    /**
     * Stores the crop output bounds and reduces width:height to its smallest whole-number ratio.
     * Example: 600 x 400 gives a largest common divisor of 200, so aspectX is 3 and aspectY is 2.
     * A size like 7 x 5 keeps m at 1 and the ratio 7:5.
     */
    public void setCropImageSize(int width, int height) {
        this.width = width;
        this.height = height;
        int min;
        if (width > height) {
            min = width;
        } else {
            min = height;
        }
        // reduce the aspect ratio by the greatest common divisor
        int m = 1;
        // Every i up to the larger side is tried, and the last one that divides both sides is
        // kept, which is the greatest common divisor.
        for (int i = 1; i <= min; i++) {
            if (width % i == 0 && height % i == 0) {
                m = i;
            }
        }
        aspectX = width / m;
        aspectY = height / m;
        Log.i("======", "aspectX:"+aspectX+"/aspectY:"+aspectY);
    }

    /**
     * Handles three result codes in sequence: a camera or gallery result starts cropping, and the
     * crop result produces the final bytes. Any resultCode other than RESULT_OK is ignored and the
     * listener is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // withMaxSize needs both values, so a missing setCropImageSize call throws here on the
            // first successful result, before any cropping starts.
            if (width <= 0 || height <= 0) {
                throw new NullPointerException("please set crop image size.[method.setCropImageSize]");
            }
            switch (requestCode) {
                case TAKE_PHOTO:
                    // Prefers a URI returned by the camera app; when the intent has none, the
                    // photo is read from `file`, the EXTRA_OUTPUT target.
                    cropImageUri(data != null && data.getData() != null ? data.getData() : imageUri);
                    break;
                case Crop.REQUEST_PICK:
                    cropImageUri(data != null && data.getData() != null ? data.getData() : imageUri);
                    break;
                case Crop.REQUEST_CROP:
                    // The raw image in `file` is no longer needed once the crop exists, so it is
                    // removed before the cropped tempFile is read.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (imageTempUri != null) {
                        try {
                            // Decoded from tempFile, where cropImageUri told the cropper to write
                            // its output.
                            Bitmap bitmap = ImageTools.getNonRotatingBitmap(tempFile.getAbsolutePath());
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int rate = 100;
                            bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
                            // lower the quality until the image fits in 50 KB or the quality drops below 70
                            while (baos.size() > 50 * 1024) {
                                rate = rate - 5;
                                baos.reset();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
                                // Trace: a crop that stays above 50 KB is compressed at 100, 95,
                                // 90 … 70 and then once at 65, after which the loop stops. The
                                // bytes delivered can therefore still exceed 50 KB, at quality 65.
                                if(rate<70) break;
                            }
                            byte[] bts = baos.toByteArray();
                            baos.close();
                            // Any exception while decoding or compressing is only logged, and the
                            // listener then gets no callback for this selection.
                            if (listener != null) {
                                listener.onSelectedResult(bts);
                            }
                        } catch (Exception e) {
                            Log.e("PhotoSelectPanel", e.getMessage());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Deletes the previous crop output, then starts the Crop screen from the current activity. The
     * output goes to tempFile and is no larger than the size from setCropImageSize; its result
     * returns with Crop.REQUEST_CROP. With no current activity nothing happens.
     */
    private void cropImageUri(Uri uri) {
        Activity activity = ActivityManager.getAppManager().currentActivity();
        if (activity != null) {
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            Crop.of(uri, imageTempUri).withMaxSize(width, height).start(activity);
        }
    }

    private OnPhotoSelectPanelListener listener;

    public void setOnPhotoSelectPanelListener(OnPhotoSelectPanelListener listener) {
        this.listener = listener;
    }

    /**
     * onSelectedResult receives the final JPEG bytes after a crop; onCancel fires when the cancel
     * button is tapped.
     */
    public interface OnPhotoSelectPanelListener {
        public void onSelectedResult(byte[] file);

        public void onCancel();
    }
}

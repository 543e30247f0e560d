/*
 * Lets the user attach up to three proof photos to a complaint, uploads them one at a time to
 * cloud storage, and then hands off to a subclass to send the complaint. The grid adapter holds
 * local file paths with one empty string kept as the last item, which draws the add-photo cell, so
 * the item count minus one is the photo count. submitInform starts the upload chain.
 * PhotoUploadTaskListener adds each finished file to medias and starts the next file, and the last
 * success calls executeTask(true). Subclasses supply executeTask and getTencentCloudConfig, and
 * initData calls getTencentCloudConfig before any upload is tried.
 */
package com.box.yyej.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.BizService;
import com.box.yyej.R;
import com.box.yyej.data.Media;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.solderex.library.utils.ToastUtil;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.tencent.upload.UploadManager;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.data.FileInfo;
import com.tencent.upload.task.impl.PhotoUploadTask;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 类描述：投诉页面的基类
 */
public abstract class BaseInformActivity extends BaseActivity {
    private static final int REQUEST_DATA_SUBMIT = 1;
    private RecyclerViewAdapter<String> adapter;

    /**
     * Read from the launching intent's "id" extra in initData so subclasses can use it when
     * sending.
     */
    protected String personId;
    private TextView submitIv;
    private TextView picUploadTv;
    private TextView howPicTv;
    private RelativeLayout proofRl;
    /**
     * Built on the first submit that reaches the confirm branch and then reused, so its button
     * listeners are created only once.
     */
    protected ConfirmDialog dialog;
    /**
     * Created anew on each submit while the grid has items; the upload listener updates it and
     * dismisses it on failure.
     */
    protected ProgressDialog barProgressDialog;
    private RecyclerView recyclerView;
    /*已上传的图片*/
    protected ArrayList<Media> medias = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.page_inform;
    }

    @Override
    public void initView() {
        submitIv = (TextView) findViewById(R.id.submitIv);
        //设置高度
        submitIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(BaseInformActivity.this, 96);
        submitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInform();
            }
        });

        picUploadTv = (TextView) findViewById(R.id.picUploadTv);
        picUploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMultiImageSelector();
            }
        });
        proofRl = (RelativeLayout) findViewById(R.id.proofRl);
        howPicTv = (TextView) findViewById(R.id.howPicTv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Starts empty; onActivityResult fills it with the selected file paths followed by one
        // empty string that stands for the add-photo cell.
        adapter = new RecyclerViewAdapter<String>(BaseInformActivity.this, new ArrayList<String>()) {
            @Override
            public View instantingGenerics() {
                ImageView imageView = new ImageView(getBaseContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Forces each cell to a fixed scaled height of 120 whatever height the
                        // grid offers, while keeping the width the layout gives.
                        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 120), MeasureSpec.EXACTLY));
                    }
                };
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                ImageView imageView = (ImageView) view;
                String url = getItem(position);
                RequestCreator requestCreator;
                // A non-empty item is a local file path loaded from disk; the empty placeholder
                // shows the upload icon instead.
                if (!TextUtils.isEmpty(url)) {
                    requestCreator = Picasso.with(getBaseContext()).load(new File(url)).placeholder(R.drawable.banner_default).error(R.drawable.banner_default);
                } else {
                    requestCreator = Picasso.with(getBaseContext()).load(R.drawable.album_btn_upload);
                }
                requestCreator.fit().centerCrop().into(imageView);
                // The tag carries the path so the click and long-click listeners can tell a photo
                // from the placeholder without looking up the position.
                imageView.setTag(url);
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                String url = (String) view.getTag();
                // Tapping a photo opens the viewer over every non-empty path; the adapter index
                // matches the filtered list because the empty placeholder is kept as the last
                // item.
                if (!TextUtils.isEmpty(url)) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        String b = adapter.getItem(i);
                        if (!TextUtils.isEmpty(b)) {
                            urls.add(b);
                        }
                    }
                    Intent intent = new Intent(getBaseContext(), PhotoLookActivity.class);
                    intent.putExtra("urls", urls);
                    intent.putExtra("image_index", adapter.indexOf(url));
                    startActivity(intent);
                } else {
                    // Tapping the placeholder opens the picker, just as the upload text does.
                    toMultiImageSelector();
                }
            }
        });

        adapter.setOnItemLongClickListener(new RecyclerViewAdapter.OnItemLongClickListener() {
            private ConfirmDialog dialog;

            @Override
            public boolean onItemLongClick(View view) {
                final String url = (String) view.getTag();
                // Only photos can be deleted; a long press on the placeholder shows nothing but
                // still consumes the event by returning true.
                if (!TextUtils.isEmpty(url)) {
                    ConfirmDialog.Builder builder = new ConfirmDialog.Builder(BaseInformActivity.this);
                    builder.setTitle(R.string.title_delete_photo)
                            .setMessage(R.string.tip_confirm_delete_photo)
                            .setPositiveButton(R.string.button_sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    adapter.notifyRemoveItem(url);
                                    // The count still includes the placeholder, so more than one
                                    // item left means at least one photo remains; deleting one of
                                    // two photos leaves a count of 2 and the label shows 1.
                                    if ((adapter.getItemCount() - 1) > 0) {
                                        howPicTv.setText(MessageFormat.format(getResources().getString(R.string.text_format_how_pic), adapter.getItemCount() - 1));
                                    } else {
                                        /*没有佐证图片*/
                                        proofRl.setVisibility(View.GONE);
                                        picUploadTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }
                return true;
            }
        });
        recyclerView.setHasFixedSize(true);
        // Four columns hold the three-photo limit plus the add cell in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts an 8-pixel gap on every side of each cell, in raw pixels rather than scaled
                // units.
                outRect.set(8, 8, 8, 8);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /*选择照片*/
    public void toMultiImageSelector() {
        // Allows three picks when the grid is empty and otherwise four minus the item count, which
        // includes the placeholder; with two photos the count is 3, so one more may be picked, and
        // with three photos the count is 4 and a toast refuses.
        int size = adapter.isEmpty() ? 3 : (4 - adapter.getItemCount());
        if (size > 0) {
            Intent intent = new Intent(getBaseContext(), MultiImageSelectorActivity.class);
            // whether show camera
            intent.putExtra("show_camera", true);
            // max select image amount
            intent.putExtra("max_select_count", (adapter.isEmpty() ? 3 : 4 - (adapter.getItemCount())));
            // select mode
            intent.putExtra("select_count_mode", 1);
            // Request code 0 is the one onActivityResult checks for.
            startActivityForResult(intent, 0);
        } else {
            ToastUtil.alert(getBaseContext(), R.string.tip_support_three_pic);
        }
    }

    @Override
    public void initData() {
        personId = getIntent().getStringExtra("id");
        // Asks the subclass for the upload configuration when the page opens; uploadPic asks again
        // if no upload manager is available.
        getTencentCloudConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result for request 0 that carries data; a cancelled pick
        // leaves the grid unchanged.
        if (resultCode == RESULT_OK && data != null && requestCode == 0) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath != null && !mSelectPath.isEmpty()) {
                // Removing the placeholder and adding it again after the new paths keeps it last;
                // picking two photos into an empty grid gives three items and the label shows 2.
                adapter.notifyRemoveItem("");
                mSelectPath.add("");
                adapter.notifyAddAll(mSelectPath);
                howPicTv.setText(MessageFormat.format(getResources().getString(R.string.text_format_how_pic), adapter.getItemCount() - 1));
                proofRl.setVisibility(View.VISIBLE);
                picUploadTv.setVisibility(View.GONE);
            }
        }
    }

    /*提交投诉*/
    public void submitInform() {
        // The progress dialog is built only when the grid has items, which is also the only case
        // in which the upload branch below can run.
        if (adapter != null && !adapter.isEmpty()) {
            /*腾讯云上传图片进度框*/
            barProgressDialog = new ProgressDialog(BaseInformActivity.this);
            barProgressDialog.setTitle(R.string.text_are_uploading_pic);
            barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            barProgressDialog.setProgress(0);
            barProgressDialog.setMax(100);
            barProgressDialog.setCancelable(false);
            barProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Uploading happens only while photos are picked and medias is empty. A failed upload
        // clears medias, so only after a complete upload do later submits go to the confirm dialog.
        if (adapter.getItemCount() > 1 && medias.isEmpty()) {
            ArrayList<String> urls = adapter.getData();
            // The placeholder must not be uploaded, so the empty string is dropped before the list
            // becomes the upload queue.
            urls.remove("");
            uploadPic(urls);
        } else {
            // Sends through executeTask(false) only after the user confirms; the dialog is built
            // once and shown again on later submits.
            if (dialog == null) {
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(BaseInformActivity.this);
                builder.setMessage(R.string.tip_inform_not_pic);
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.text_sure), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        executeTask(false);
                        dialog.dismiss();
                    }
                });
                dialog = builder.create();
            }
            dialog.show();
        }
    }

    /*上传照片*/
    private void uploadPic(ArrayList<String> urls) {
        // Uploads only the head of the list; on success the listener removes it and calls back
        // here with the rest, so files go up one at a time in list order.
        if (urls != null && !urls.isEmpty()) {
            // Each call reads the grid's current item count as total for the new listener's
            // progress and message math.
            UploadTask task = new PhotoUploadTask(urls.get(0), new PhotoUploadTaskListener(adapter.getItemCount(), urls));
            BizService bizService = BizService.getInstance();
            if (bizService != null) {
                UploadManager mUploadManager = bizService.getUploadPhotoManager();
                if (mUploadManager != null) {
                    // The signature from BizService authorizes the task before it is queued.
                    task.setAuth(bizService.getSIGN());
                    mUploadManager.upload(task);
                    // The dialog is shown only once a task is queued, and the same dialog stays up
                    // across the chained uploads.
                    barProgressDialog.show();
                } else {
                    // Without an upload manager nothing is queued; the configuration is requested
                    // again and the user has to submit again.
                    getTencentCloudConfig();
                }
            }
        }
    }

    /**
     * 类描述：腾讯云上传监听
     */
    public class PhotoUploadTaskListener implements IUploadTaskListener {
        /*总共有几张图片上传*/
        private int total;
        /**
         * The queue shared with uploadPic; its head is the file being uploaded, and it shrinks by
         * one on each success.
         */
        private ArrayList<String> urls;

        public PhotoUploadTaskListener(int total, ArrayList<String> urls) {
            this.total = total;
            this.urls = urls;
        }

        @Override
        public void onUploadProgress(long totalSize, long recvDataSize) {
            LogUtils.i("================" + (urls.size() / total - 1.0F));
            LogUtils.i("===============" + ((float) recvDataSize / (float) (total * totalSize)));
            // Sets the bar from the remaining queue size relative to total plus the current file's
            // received bytes divided by total times the file size, with the second term scaled by
            // 100.
            barProgressDialog.setProgress((int) (Math.abs(urls.size() / total - 1.0F) + ((float) recvDataSize / (total * totalSize)) * 100.0F));
        }

        @Override
        public void onUploadStateChange(ITask.TaskState taskState) {

        }

        @Override
        public void onUploadSucceed(final FileInfo result) {
            // The number shown is total minus the remaining queue size plus one; with total 3 and
            // all three files still queued it reads 1.
            barProgressDialog.setMessage(getBaseContext().getResources().getString(R.string.tip_are_uploading_there_pic, total - urls.size() + 1));
            Media media = new Media();
            media.setStatus(3);
            media.setUrl(result.url);
            media.setType(0);
            // medias collects one entry per uploaded file in upload order, and executeTask can
            // read it once the chain ends.
            medias.add(media);
            // More than one item left means the head has just finished and others are waiting;
            // dropping the head and calling uploadPic starts the next file.
            if (urls.size() > 1) {
                urls.remove(0);
                uploadPic(urls);
            } else {
                // The last success hands off with executeTask(true); this path does not dismiss
                // the progress dialog.
                executeTask(true);
            }
        }

        @Override
        public void onUploadFailed(int error, final String errorMsg) {
            // Posted to the view so the toast and dismiss run on the UI thread. The remaining
            // files are not uploaded, and earlier successes are cleared so a resubmit uploads all.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.alert(getBaseContext(), errorMsg);
                    medias.clear();
                    barProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends the complaint; it is called with true after every photo has uploaded and with false
     * from the confirm dialog.
     */
    public abstract void executeTask(boolean isReLocation);

    /**
     * Called from initData, and again by uploadPic when no upload manager is available.
     */
    public abstract void getTencentCloudConfig();

}

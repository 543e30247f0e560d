/*
 * Loads a teacher's media list in the background and shows the media URLs in a grid. initView
 * reads the teacher from the intent and starts the task with the shared handler. The result comes
 * back as a Message to processMessage, which reads status, remark and data from its bundle.
 * initData inflates the page that holds the grid.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;

import com.box.yyej.data.Media;
import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.task.GettingMediaListTask;
import com.box.yyej.student.ui.adapter.ImageGvAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.download.Downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a grid of the media URLs, loaded by GettingMediaListTask, of the teacher passed as the
 * "teacher" extra.
 */
public class DownloadImageActivity extends BaseLayoutActivity {

    private String imagePath;
    private Teacher teacher;
    private Handler mMainHandler;
    private Downloader mDownloader;
    /**
     * Collects the URLs from every successful result and is never cleared, so later results are
     * added to earlier ones.
     */
    private List<String> photoAndAudioList;

    @ViewInject(id = R.id.gv_image_list)
    private GridView imageListgv;
    private ImageGvAdapter imageGvAdapter;

    public DownloadImageActivity() {
        photoAndAudioList = new ArrayList<String>();
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initView() {
        titlebar.setTitle(getString(R.string.text_tv_album_list));
        titlebar.setBackBtnState(true);
        // The "teacher" extra must be present, because its ID is read at once to start the task.
        teacher = getIntent().getParcelableExtra("teacher");
        // 获取相册列表
        GettingMediaListTask mediaListTask = new GettingMediaListTask(handler,
                teacher.getID(), 0, this);
        mediaListTask.execute();
    }

    @Override
    public void initData() {
        layoutUi();
    }

    private void layoutUi() {
        inflateLayout(0, 0, R.layout.page_download_image);
    }

    @Override
    public void refreshUi() {

    }

    @Override
    public void processMessage(Message msg) {
        if (msg == null) {
            return;
        }

        int what = msg.what;
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        int status = data.getInt("status");
        String remark = data.getString("remark");
        // A status of 1 stops here and leaves the grid unchanged.
        if (status == 1) {
            return;
        } else {
            List<Media> mediaList = data.getParcelableArrayList("data");
            // An empty list leaves the grid as it was; otherwise a new adapter is built over all
            // URLs gathered so far and set on the grid.
            if (mediaList.size() > 0) {
                for (Media media : mediaList) {
                    photoAndAudioList.add(media.getUrl());
                }
                imageGvAdapter = new ImageGvAdapter(this, photoAndAudioList);
                imageListgv.setAdapter(imageGvAdapter);
            }
        }

    }

}

/*
 * Lists a teacher's videos and plays the one tapped. initView reads teacherId, builds the list and
 * its adapter, installs the tap handler and starts GettingMediaListTask. Its reply reaches
 * processMessage through handler, and a non-empty list is loaded into the adapter. On a tap, no
 * network shows a toast, Wi-Fi plays at once, and any other connection first asks for
 * confirmation. Playback starts IjkVideoActicity with the video URL in "path".
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.NetAdmin;
import com.box.yyej.activity.IjkVideoActicity;
import com.box.yyej.data.Media;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingMediaListTask;
import com.box.yyej.student.ui.VideoLookItem;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class VideoLookActivity extends BaseActivity {
	@ViewInject(id = R.id.id_recyclerview)
	private RecyclerView videoListRv;
	private List<Media> videoLookList = new ArrayList<Media>();
	private RecyclerViewAdapter<Media> videoLookAdapter;
	private String teacherId;

	@Override
	protected int getLayoutId() {
		return R.layout.page_video_look;
	}

	@Override
	public void initView() {
		// Read here rather than in initData because the media request that needs it is started at
		// the end of initView.
		teacherId = getIntent().getStringExtra("teacherId");
		videoListRv.setLayoutManager(new LinearLayoutManager(this));
		videoListRv.addItemDecoration(new DividerItemDecoration(this, 1));

		videoLookAdapter = new RecyclerViewAdapter<Media>(this,
				new ArrayList<Media>()) {
			@Override
			public VideoLookItem instantingGenerics() {
				VideoLookItem item = new VideoLookItem(getBaseContext());
				return item;
			}

		};

		videoListRv.setAdapter(videoLookAdapter);
		videoLookAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// The cast holds because every row view comes from instantingGenerics above.
				VideoLookItem videoLookItem = (VideoLookItem) view;
				final Media media = videoLookItem.value;
				// Wi-Fi plays immediately; another active network goes through the confirmation
				// dialog first.
				if (new NetAdmin(getBaseContext()).isNetworkAvailable()) {
					if (new NetAdmin(getBaseContext()).isWiFiActive()) {
						lookVideo(media.getVideoUrl());
					} else {
						onOrderConfirm(media.getVideoUrl());
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.toast_network_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
		GettingMediaListTask mediaListTask = new GettingMediaListTask(handler, teacherId, 1, this);
		mediaListTask.execute();
	}

	@Override
	public void initData() {

	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				int status = data.getInt("status");
				data.getString("remark");
				// Any status other than 1 is treated as a successful reply.
				if (status != 1) {
					switch (what) {
						case MessageWhats.WHAT_GET_MEIDA_LIST :
							List<Media> mediaList = data.getParcelableArrayList("data");
							// A missing or empty list leaves the current rows unchanged.
							if (mediaList != null && mediaList.size() > 0)
							loadData(mediaList);
							break;
					}
				}
			}
		}
	}

	/**
	 * Resets the local list to the reply's items, then hands that list to the adapter's
	 * notifyAddAll.
	 */
	private void loadData(List<Media> mediaList) {
		videoLookList.clear();
		videoLookList.addAll(mediaList);
		videoLookAdapter.notifyAddAll((ArrayList<Media>) videoLookList);
	}

	/**
	 * Only the positive button plays the video; the negative button just closes the dialog.
	 */
	public void onOrderConfirm(final String videoUrl) {
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
		builder.setTitle(R.string.text_tv_remind);
		builder.setMessage(R.string.text_tv_look_video);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				lookVideo(videoUrl);
			}
		});
		builder.setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void lookVideo(String videoUrl) {
		Intent intent = new Intent(getBaseContext(), IjkVideoActicity.class);
		// The player is started from the base context rather than the activity, which is why
		// FLAG_ACTIVITY_NEW_TASK is set. FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the player out
		// of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.putExtra("path", videoUrl);
		getBaseContext().startActivity(intent);
	}
}

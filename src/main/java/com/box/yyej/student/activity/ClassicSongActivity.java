/*
 * Lists the classic songs of one subject in a recycler that can be pulled from both ends, and
 * plays a tapped song's URL in IjkVideoActicity. Pages come from QueryClassicsSongListTask and
 * reach processMessage through handler. A top pull sends direction 1 with the first item's id, and
 * a bottom pull sends direction 0 with the last item's id. Each tap also starts
 * UpdateSongPlayCountTask, whose reply raises the count of the row at changePosition.
 */
package com.box.yyej.student.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.NetAdmin;
import com.box.yyej.activity.IjkVideoActicity;
import com.box.yyej.sqlite.db.ClassicsSong;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.QueryClassicsSongListTask;
import com.box.yyej.student.task.UpdateSongPlayCountTask;
import com.box.yyej.student.ui.ClassicSongListItem;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.DividerItemDecoration;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.recycler.FullyLinearLayoutManager;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典音频
 */
public class ClassicSongActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Read from the extras in initData. It stays null without them and is sent as it is with every
     * query.
     */
    private String subjectId;
    /**
     * Holds only the latest page from a query reply; each reply replaces it.
     */
    private List<ClassicsSong> classicsSongList = new ArrayList<>();
    /**
     * The position of a clicked song is looked up here, not in the adapter. A top refresh inserts
     * the new page at the front of this list, and a bottom or initial load appends to it.
     */
    private List<ClassicsSong> changeClassicsSongList = new ArrayList<>();
    /**
     * Stays true until the first reply without status 1 is handled. While it is true, an empty
     * bottom page shows no end-of-list toast.
     */
    private boolean first = true;
    /**
     * Index of the last tapped song in changeClassicsSongList, or -1 when indexOf finds no equal
     * item. The play-count reply uses it to pick the row.
     */
    private int changePosition;
    QueryClassicsSongListTask classicsSongListTask;
    @ViewInject(id = R.id.rv_classic_song)
    private RefreshRecyclerView classicSongRv;
    private RecyclerViewAdapter<ClassicsSong> classicsSongAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.page_classic_musci;
    }

    @Override
    public void initView() {
        classicSongRv.setOnRefreshListener(this);
        // BOTH allows pulling at the top and at the bottom, and onRefresh tells the two apart by
        // direction.
        classicSongRv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        classicSongRv.setLayoutManager(new FullyLinearLayoutManager(this));
        classicSongRv.addItemDecoration(new DividerItemDecoration(this, 1));
        // The adapter starts empty and gets rows only in processMessage.
        classicsSongAdapter = new RecyclerViewAdapter<ClassicsSong>(this, new ArrayList<ClassicsSong>()) {
            @Override
            public ClassicSongListItem instantingGenerics() {
                ClassicSongListItem item = new ClassicSongListItem(context);
                return item;
            }
        };
        classicsSongAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ClassicSongListItem item = (ClassicSongListItem) view;
                final ClassicsSong e = item.classicsSong;
                // On Wi-Fi the song plays at once, other networks go through the confirm dialog,
                // and without a network only a toast shows.
                if (new NetAdmin(getBaseContext()).isNetworkAvailable()) {
                    if (new NetAdmin(getBaseContext()).isWiFiActive()) {
                        lookVideo(e.getSongUrl());
                    } else {
                        onOrderConfirm(e.getSongUrl());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_network_error),
                            Toast.LENGTH_SHORT).show();
                }
                // The play-count task is sent for every tap, even when nothing plays because the
                // network is down.
                UpdateSongPlayCountTask updateSongPlayCountTask = new UpdateSongPlayCountTask(handler, e, 1, null);
                updateSongPlayCountTask.execute();
                int position = changeClassicsSongList.indexOf(e);
                changePosition = position;
            }
        });
        classicSongRv.setAdapter(classicsSongAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
        }
        // The first load uses direction 0 and an empty id, so processMessage treats its reply as a
        // bottom page.
        classicsSongListTask =new QueryClassicsSongListTask(handler, 0, "", "", subjectId, this);
        classicsSongListTask.execute();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP maps to 1 and any other direction to 0. For example, with songs a to z shown, a top
        // pull sends a's id and a bottom pull sends z's id. With an empty adapter the id stays "".
        int pageDirection = direction == SwipyRefreshLayoutDirection.TOP ? 1 : 0;
        String currentId = "";
        if (direction == SwipyRefreshLayoutDirection.TOP && !classicsSongAdapter.isEmpty()) {
            currentId = classicsSongAdapter.getItem(0).getId();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM && !classicsSongAdapter.isEmpty()) {
            currentId = classicsSongAdapter.getItem(classicsSongAdapter.getItemCount() - 1).getId();
        }
        new QueryClassicsSongListTask(handler, pageDirection, currentId, "", subjectId, this).execute();

    }

    @Override
    public void processMessage(Message msg) {
        // The refresh spinner is stopped first, so it also stops when msg or its data is null.
        classicSongRv.setRefreshing(false);
        if (msg != null) {
            int what = msg.what;
            Bundle data = msg.getData();
            if (data != null) {
                int status = data.getInt("status");
                // Status 1 shows the server remark and leaves the list, the adapter and first
                // untouched.
                if (status == 1) {
                    ToastUtil.alert(ClassicSongActivity.this, data.getString("remark"));
                } else {
                    switch (what) {
                        case MessageWhats.WHAT_QUERY_CLASSICS_SONG_LIST:
                            // The previous page is cleared before the new one is read. The lookup
                            // list holds its own copies of the items.
                            if (classicsSongList != null) {
                                classicsSongList.clear();
                            }
                            classicsSongList = data.getParcelableArrayList("data");

                            int pageDirection = data.getInt("pageDirection");
                            boolean isExistData = classicsSongList != null && !classicsSongList.isEmpty() ? true : false;

                            // Direction 1 pages go to the front. An empty adapter gets them with a
                            // full refresh; otherwise they are inserted at index 0. An empty top
                            // page shows the already-newest toast.
                            if (pageDirection == 1) {
                                if (isExistData) {
                                    changeClassicsSongList.addAll(0, classicsSongList);
                                    if (classicsSongAdapter.isEmpty()) {
                                        classicsSongAdapter.addAll(classicsSongList);
                                        classicSongRv.notifyDataSetChanged();
                                    } else {
                                        classicsSongAdapter.notifyAddAll(0, (ArrayList<ClassicsSong>) classicsSongList);
                                    }

                                } else {
                                    ToastUtil.alert(this, R.string.tip_is_newest_data);
                                }
                            } else {
                                // Direction 0 pages are appended. An empty page shows the
                                // end-of-list toast except on the first reply, so an empty subject
                                // shows only the no-content view.
                                if (isExistData) {
                                    changeClassicsSongList.addAll(classicsSongList);
                                    classicsSongAdapter.notifyAddAll(classicsSongList);
                                } else if(!first){
                                    ToastUtil.alert(this, R.string.tip_not_more_data);
                                }
                            }
                            // The no-content view is shown only when both the adapter and the
                            // latest page are empty.
                            if (classicsSongAdapter.isEmpty() && (classicsSongList == null || classicsSongList.isEmpty())) {
                                classicSongRv.setNoContentVisibility(View.VISIBLE);
                            } else {
                                classicSongRv.setNoContentVisibility(View.GONE);
                            }
                            break;
                        case MessageWhats.WHAT_UPDATE_SONG_PLAY_COUNT:
                            // The reply carries its own song object. Its count is raised by one
                            // here, and it replaces the row at changePosition.
                            ClassicsSong classicsSong = data.getParcelable("data");
                            classicsSong.setPlayCount(classicsSong.getPlayCount() + 1);
                            classicsSongAdapter.notifyUpdateItem(classicsSong, changePosition);
                            break;
                        default:

                            break;
                    }
                    // Any handled reply, including a play-count reply, sets first to false.
                    first = false;
                }
            }
        }
    }

    /**
     * Asks before playing on a connection other than Wi-Fi. Confirm dismisses the dialog and then
     * plays, and cancel only dismisses.
     */
    public void onOrderConfirm(final String videoUrl) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ClassicSongActivity.this);
        builder.setTitle(R.string.text_tv_remind);
        builder.setMessage(R.string.text_tv_look_video);
        builder.setPositiveButton(
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        lookVideo(videoUrl);
                    }
                }
        );
        builder.setNegativeButton(
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.create().show();
    }

    public void lookVideo(String videoUrl) {
        // The player is started from the base context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed. EXCLUDE_FROM_RECENTS keeps the player out of the
        // recent tasks list.
        Intent intent = new Intent(getBaseContext(), IjkVideoActicity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("path", videoUrl);
        getBaseContext().startActivity(intent);
    }

}

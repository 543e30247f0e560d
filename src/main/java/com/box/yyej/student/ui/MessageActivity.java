/*
 * Shows the push messages stored in the local database as a list and lets the user open, delete or
 * clear them. onCreate builds the adapter and its click, long-click and clear listeners, then
 * queryPushMessageList fills the list. The status view goes from loading to content or empty, and
 * the clear button is visible only while the list has items. A tap opens the message's action
 * screen and saves it as read, a long press asks before deleting one message, and the clear button
 * opens a bottom panel that removes all of them.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.databinding.FragmentMessageBinding;
import com.box.yyej.base.db.bean.PushMessage;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.ClearMessagePanel;
import com.box.yyej.base.ui.view.MessageItem;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.system.StudentDbHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MessageActivity extends BaseActivity {
    FragmentMessageBinding binding;
    /**
     * Starts with an empty list; every later change goes through its notify methods so the view
     * stays in sync.
     */
    CommonRecyclerViewAdapter<PushMessage> adapter;
    RecyclerView recyclerView;
    private Dialog clearDialog, deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_message);

        setSupportActionBar(binding.titleBar.toolbar);

        // Stays in the loading state until the query callback switches it to content or empty.
        binding.multipleStatusView.showLoading();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new CommonRecyclerViewAdapter<PushMessage>(this, new ArrayList<PushMessage>()) {
            @Override
            public View instantingGenerics(int viewType) {
                // Every row is a MessageItem; both click handlers cast the view back to
                // MessageItem to read its message, so this type must not change.
                MessageItem item = new MessageItem(getBaseContext());
                //设置布局参数
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return item;
            }
        };

        adapter.setOnItemClickListener(new CommonRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                //跳转
                PushMessage message = ((MessageItem) v).value;
                // A null intent means no screen is opened, but the message is still marked read
                // below.
                Intent intent = YyejApplication.getInstance().getIntentByAction(getBaseContext(), message.actionUri);
                if (intent != null)
                    startActivity(intent);

                // The read flag is saved to the database first and the row's indicator is then
                // refreshed from the same object.
                message.unread = false;
                StudentDbHelper.getInstance().savePushMessage(message);
                ((MessageItem) v).showOrHideRead();

            }
        });
        adapter.setOnItemLongClickListener(new CommonRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view) {
                final PushMessage message = ((MessageItem) view).value;
                // A new dialog is built on each long press and stored in deleteDialog, so the
                // cancel button and onDestroy dismiss the latest one.
                deleteDialog = DialogHelp.createAlertDialog(MessageActivity.this, "确认删除该消息？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清理指定消息
                        StudentDbHelper.getInstance().deletePushMessage(message)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        if (aBoolean) {
                                            adapter.notifyRemoveItem(message);
                                            if (adapter.getItemCount() == 0) {
                                                binding.clearTv.setVisibility(View.GONE);
                                                binding.multipleStatusView.showEmpty();
                                            }
                                        }
                                    }
                                });
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                    }
                });

                deleteDialog.show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a gap of 20 scaled units below each item and nothing on the other sides.
                int padding = AutoUtils.getPercentHeightSize(20);
                outRect.set(0, 0, 0, padding);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Repeated taps within 200 ms of the first are dropped, e.g. two taps 150 ms apart open
        // the sheet once.
        RxView.clicks(binding.clearTv)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The bottom sheet and its panel are built on the first tap and reused
                        // afterwards.
                        if (clearDialog == null) {
                            clearDialog = new AppCompatDialog(MessageActivity.this, R.style.MaterialDialogSheet_Buttom);
                            ClearMessagePanel panel = new ClearMessagePanel(MessageActivity.this);
                            panel.setOnClearMessagePanelListener(new ClearMessagePanel.OnClearMessagePanelListener() {
                                @Override
                                public void onPanelClear(boolean flag) {
                                    // true means the user chose to clear, false means the panel
                                    // should just close.
                                    if (flag) {
                                        //清理消息
                                        StudentDbHelper.getInstance().clearPushMessage()
                                                .subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        // Runs on any emitted value, true or false, emptying
                                                        // the list, closing the sheet and switching to the
                                                        // empty state.
                                                        adapter.notifyClear();
                                                        clearDialog.dismiss();
                                                        binding.clearTv.setVisibility(View.GONE);
                                                        binding.multipleStatusView.showEmpty();
                                                    }
                                                });
                                    } else {
                                        clearDialog.dismiss();
                                    }
                                }
                            });
                            clearDialog.setContentView(panel);
                            // Anchored to the bottom at full screen width, with height fitting the
                            // panel.
                            clearDialog.getWindow().setGravity(Gravity.BOTTOM);
                            clearDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        clearDialog.show();
                    }
                });
        // Runs after the adapter and listeners are set, so loaded items are immediately clickable.
        queryPushMessageList();
    }

    //查询消息列表
    private void queryPushMessageList() {
        StudentDbHelper.getInstance()
                .queryPushMessageList()
                .compose(this.<List<PushMessage>>bindToLifecycle())
                .subscribe(new Action1<List<PushMessage>>() {
                    @Override
                    public void call(List<PushMessage> pushMessages) {
                        // Clearing first makes every emission replace the list instead of
                        // appending to it.
                        adapter.notifyClear();
                        boolean flag = pushMessages != null && !pushMessages.isEmpty();
                        if (flag) {
                            binding.clearTv.setVisibility(View.VISIBLE);
                            binding.multipleStatusView.showContent();
                            adapter.notifyAddAll(pushMessages);
                            //设置所有消息为已阅读
                            StudentDbHelper.getInstance().readAllPushMessage();
                        } else {
                            binding.multipleStatusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed so their windows do not outlive the activity.
        if (clearDialog != null) clearDialog.dismiss();
        if (deleteDialog != null) deleteDialog.dismiss();
    }
}

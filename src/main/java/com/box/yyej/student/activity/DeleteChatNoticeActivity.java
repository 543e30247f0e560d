/*
 * Lists the recent chat conversations as checkable rows, with a toggle that checks or unchecks
 * every row and a submit button. Each row wraps an EMConversation in a CustomEMConversation whose
 * checked flag the row view mirrors. Submit clears each checked conversation through
 * EMChatManager, then either closes the page when every row was cleared or removes just the
 * cleared rows.
 */
package com.box.yyej.student.activity;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.data.CustomEMConversation;
import com.box.yyej.student.R;
import com.box.yyej.student.system.PushManager;
import com.box.yyej.student.ui.PageBottomBigButton;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.DeleteChatNoticeItem;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 删除消息通知页
 */
public class DeleteChatNoticeActivity extends BaseActivity {

    @ViewInject(id = R.id.titlebar)
    private BaseTitlebar titlebar;
    @ViewInject(id = R.id.rv_notice_list)
    private RecyclerView noticesRv;
    @ViewInject(height = 96, id = R.id.tv_all_select)
    @PaddingInject(right = 20, left = 20)
    private TextView selectedTv;
    @ViewInject(id = R.id.btn_submit)
    private PageBottomBigButton submitButton;

    private RecyclerAdapter<DeleteChatNoticeItem, CustomEMConversation> adapter;
    /**
     * Collects the rows cleared during one submit; it is emptied at the end of each submit.
     */
    private ArrayList<CustomEMConversation> deletes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.page_delete_notice;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        adapter = new RecyclerAdapter<DeleteChatNoticeItem, CustomEMConversation>(this, new ArrayList<CustomEMConversation>()) {
            @Override
            public DeleteChatNoticeItem instantingGenerics() {
                // Each row gets a listener that copies its checkbox state into the row's value and
                // then updates the toggle label: text_no_select when every row is checked, and
                // text_all_select otherwise.
                final DeleteChatNoticeItem item = new DeleteChatNoticeItem(context);
                item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.value.setChecked(isChecked);
                        selectedTv.setText(getResources().getString(isAllSelected() ? R.string.text_no_select : R.string.text_all_select));
                    }
                });
                return item;
            }
        };
        noticesRv.setLayoutManager(new LinearLayoutManager(this));
        noticesRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a one-pixel gap below each row.
                outRect.set(0, 0, 0, 1);
            }
        });
        adapter.setOnViewItemClickListener(new RecyclerAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Tapping a row flips its value's flag and then syncs the row view to that flag.
                DeleteChatNoticeItem item = (DeleteChatNoticeItem) view;
                item.value.setChecked(!item.isChecked());
                item.setChecked(item.value.isChecked());
            }
        });
        noticesRv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume from the recent conversations, each one starting
        // unchecked, so returning to the page drops earlier selections.
        adapter.clear();
        ArrayList<CustomEMConversation> list = new ArrayList<>();
        for (EMConversation conversation : HXSDKHelper.getInstance().loadConversationsWithRecentChat()) {
            list.add(new CustomEMConversation(conversation, false));
        }
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_all_select)
    protected void onSelectClick(View v) {
        // If every row is checked, all rows are unchecked; otherwise all are checked. For example,
        // with three rows of which two are checked, isAll is false and all three end up checked.
        boolean isAll = isAllSelected();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).setChecked(!isAll);
        }
        adapter.notifyDataSetChanged();
        selectedTv.setText(getResources().getString(!isAll ? R.string.text_all_select : R.string.text_no_select));
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClick(View v) {
        // Stays true only if no row is left unchecked.
        boolean isAllDelete = true;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CustomEMConversation value = adapter.getItem(i);
            if (value.isChecked()) {
                // Clears the conversation by its user name before the row is recorded for removal.
                EMChatManager.getInstance().clearConversation(value.getConversation().getUserName());
                deletes.add(value);
            } else {
                isAllDelete = false;
            }
        }
        // With nothing checked, only the prompt toast is shown.
        if (!deletes.isEmpty()) {
            ToastUtil.alert(this, R.string.tip_delete_success);
            // When every row was cleared, the page closes; otherwise each cleared row is removed
            // from the adapter.
            if (isAllDelete) {
                MyActivityManager.getAppManager().finishActivity(this);
            } else {
                for (CustomEMConversation value : deletes) {
                    adapter.notifyRemoveItem(value);
                }
            }

        } else {
            ToastUtil.alert(this, R.string.tip_plese_delete_object);
        }
        // Runs on every submit, whatever the outcome.
        PushManager.getInstance().reset();
        deletes.clear();
    }

    /**
     * Returns true for an empty adapter, because the loop finds no unchecked row.
     */
    private boolean isAllSelected() {
        boolean isAll = true;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (!adapter.getItem(i).isChecked()) {
                isAll = false;
                break;
            }
        }
        return isAll;
    }

}

/*
 * Shows the chat SDK's recent-chat conversations as a vertical list with a divider line, and
 * passes the tapped row's person to a subclass through startActivityByPerson. getLayoutView must
 * run before initView, since initView attaches the adapter to the view that getLayoutView creates.
 * The list is rebuilt from the SDK on each resume, on lazy load once the root view exists, and on
 * each notifyDataSetChanged call.
 */
package com.box.yyej.fragment.msg;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.base.activity.BaseFragment;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.ui.ChatAllHistoryItem;
import com.box.yyej.ui.NoContentRecyclerView;
import com.box.yyej.ui.adapter.RecyclerAdapter;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;

public abstract class BaseChatNoticeFragment extends BaseFragment {
    private NoContentRecyclerView recyclerView;
    private RecyclerAdapter<ChatAllHistoryItem, EMConversation> adapter;

    @Override
    protected View getLayoutView() {
        recyclerView = new NoContentRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1-pixel bottom offset on every row leaves a gap between rows that shows as a
                // divider line.
                outRect.set(0,0,0,1);
            }
        });
        return recyclerView;
    }

    @Override
    public void initView() {
        // The adapter starts empty; rows come only from notifyData.
        adapter = new RecyclerAdapter<ChatAllHistoryItem, EMConversation>(getActivity(), new ArrayList<EMConversation>()) {
            @Override
            public ChatAllHistoryItem instantingGenerics() {
                return new ChatAllHistoryItem(context);
            }
        };
        adapter.setOnViewItemClickListener(new RecyclerAdapter.OnViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Only a ChatAllHistoryItem row carries a person, so a click on any other view is
                // ignored.
                if (view instanceof ChatAllHistoryItem) {
                    final ChatAllHistoryItem item = (ChatAllHistoryItem) view;
                    final Person valueOfPerson = item.person;
                    startActivityByPerson(valueOfPerson);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public abstract void startActivityByPerson(Person valueOfPerson);

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A null rootView means the layout is not built yet, and recyclerView and adapter may
        // still be unset, so the refresh waits for onResume.
        if (rootView != null) {
            notifyData();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyData();
    }

    private void notifyData() {
        // Clearing first means each refresh replaces the rows, so conversations are not listed
        // twice.
        adapter.clear();
        adapter.addAll(HXSDKHelper.getInstance().loadConversationsWithRecentChat());
        recyclerView.notifyDataSetChanged();
    }
}

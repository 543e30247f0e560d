/*
 * Shows the bill records of one bill type, given by the "type" argument, inside a status view that
 * switches between loading, empty, error and content. The view is built once in onCreateView and
 * kept in root, so later calls return the same view. Loading does not start here directly. The
 * fragment listens on the host activity's rxBus, and when a UiEvent with action 1 arrives it
 * fetches bills(type) on an io thread and hands the list to a fresh subscriber on the main thread.
 * Both subscriptions are tied to the fragment lifecycle through bindToLifecycle.
 */
package com.box.yyej.base.ui.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.db.bean.Bill;
import com.box.yyej.base.rx.rxbus.UiEvent;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.fragment.BaseFragment;
import com.box.yyej.base.ui.view.AccountRecordItem;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AccountRecordFragment extends BaseFragment {
    /**
     * These values are compared with the "type" argument. Items of an expend list get no prefix,
     * and any other type gets a leading "+".
     */
    public static final int BILL_TYPE_INCOME = 2;
    public static final int BILL_TYPE_EXPEND = 1;
    private CommonRecyclerViewAdapter<Bill> adapter;
    private View root;
    private MultipleStatusView multipleStatusView;
    // 每次加载用新的订阅者：用过的订阅者已取消订阅，再订阅收不到结果
    private BaseSubscriber<List<Bill>> newRecordSubscriber() {
        return new BaseSubscriber<List<Bill>>() {
        @Override
        public void onNext(List<Bill> bills) {
            // A null or empty result switches to the empty state and returns before the adapter is
            // touched.
            if (bills == null || bills.isEmpty()) {
                multipleStatusView.showEmpty();
                return;
            }
            // The adapter is cleared first, so each refresh replaces the shown list rather than
            // appending to it.
            adapter.clear();
            adapter.notifyAddAll(bills);
            multipleStatusView.showContent();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            multipleStatusView.showError(e);
        }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because root is kept, inflation, the adapter and the bus subscription are set up once
        // per fragment instance, and repeated onCreateView calls reuse them.
        if (null == root) {
            root = inflater.inflate(R.layout.fragment_account_record, container, false);
            // A missing argument gives -1. With -1 the bus listener never loads, and the status
            // view stays on loading.
            final int type = getArguments().getInt("type", -1);
            adapter = new CommonRecyclerViewAdapter<Bill>(getActivity(), new ArrayList<Bill>()) {
                @Override
                public View instantingGenerics(int viewType) {
                    AccountRecordItem item = new AccountRecordItem(AccountRecordFragment.this.getContext());
                    // The adapter captures type, so every item gets the same prefix: "" for
                    // BILL_TYPE_EXPEND (1), and "+" for 2 or any other value.
                    item.prefix(type == BILL_TYPE_EXPEND ? "" : "+");
                    return item;
                }
            };
            multipleStatusView = (MultipleStatusView) root.findViewById(R.id.multipleStatusView);
            // Loading stays visible until the first refresh event's result or error arrives.
            multipleStatusView.showLoading();
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            ((BaseActivity) getActivity()).rxBus.toObserverable().compose(this.<Object>bindToLifecycle()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (o instanceof UiEvent) {//ui层交互事件
                        UiEvent uiEvent = (UiEvent) o;
                        //刷新账户记录
                        if (uiEvent.action == 1 && type != -1) {
                            YyejApplication.getInstance().getApiMethod().
                                    bills(type).
                                    subscribeOn(Schedulers.io()).
                                    compose(AccountRecordFragment.this.<List<Bill>>bindToLifecycle()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(newRecordSubscriber());
                        }
                    }
                }
            });
        }
        return root;
    }

}

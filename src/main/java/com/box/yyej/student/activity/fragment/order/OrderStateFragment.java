/*
 * Shows one category of orders, chosen by the "orderType" byte in the fragment arguments, in a
 * list that pages from both ends. lazyLoad starts the first GettingOrderListTask, and onRefresh
 * starts later ones anchored on the first or last shown order. Every task result, including cancel
 * and delete results, comes back through the shared handler to processMessage, which fills or
 * trims the adapter. The first load takes its orders from the OrderManager cache and later pages
 * from the message bundle, and onResume re-reads that cache once the first load has finished. Row
 * buttons arrive through OrderListItem.OnOrderClickListener, and cancel and delete ask for
 * confirmation before their tasks run.
 */
package com.box.yyej.student.activity.fragment.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.box.base.activity.BaseFragment;
import com.box.yyej.sqlite.db.Order;
import com.box.yyej.sqlite.db.Person;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.MainActivity;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.system.OrderManager;
import com.box.yyej.student.task.CancellingOrderTask;
import com.box.yyej.student.task.DeletingOrderTask;
import com.box.yyej.student.task.GettingOrderListTask;
import com.box.yyej.student.ui.OrderListItem;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.ConfirmDialog;
import com.box.yyej.ui.RefreshRecyclerView;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

public class OrderStateFragment extends BaseFragment
        implements SwipyRefreshLayout.OnRefreshListener, OrderListItem.OnOrderClickListener {
    private RefreshRecyclerView orderListRlv;
    private RecyclerViewAdapter<Order> adapter;
    /**
     * Stays true until the first order-list response has been handled; while it is true onResume
     * does not rebuild the list from the cache.
     */
    boolean isFrist = true;

    /**
     * Stays -1 until lazyLoad reads the type from the arguments; onResume treats -1 as nothing
     * loaded yet, and onRefresh sends whatever value is current.
     */
    private byte orderType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.listview_order;
    }

    @Override
    public void initView() {
        // The layout's root view must itself be a RefreshRecyclerView, or this cast throws
        // ClassCastException.
        orderListRlv = (RefreshRecyclerView) rootView;
        orderListRlv.setOnRefreshListener(this);
        // BOTH lets the user pull at the top for newer orders and at the bottom for more orders;
        // onRefresh tells the two apart by the direction it receives.
        orderListRlv.setDirection(SwipyRefreshLayoutDirection.BOTH);
        adapter = new RecyclerViewAdapter<Order>(this.getActivity(), new ArrayList<Order>()) {
            @Override
            public OrderListItem instantingGenerics() {
                OrderListItem item = new OrderListItem(OrderStateFragment.this.getActivity());
                item.setBackgroundColor(OrderStateFragment.this.getResources()
                        .getColor(R.color.color_ffffff));
                item.setListener(OrderStateFragment.this);
                return item;
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The click arrives as the row view, so it is cast back to OrderListItem to reach
                // the order it shows, and the detail screen is opened by that order's ID.
                OrderListItem item = (OrderListItem) view;
                Order e = item.order;
                startActivity(IntentControl
                        .toOrderDetail(OrderStateFragment.this.getActivity(), e.getID()));
            }
        });
        orderListRlv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, the first included, gets a top gap of the dp8 dimension and no other
                // margin, so the list also starts below a gap of that size.
                int spacingInPixels = OrderStateFragment.this.getResources()
                        .getDimensionPixelOffset(R.dimen.dp8);
                outRect.set(0, spacingInPixels, 0, 0);
            }
        });
        orderListRlv.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        orderListRlv.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after the first response has been processed and a type is known is the list rebuilt
        // from OrderManager's cache for that type; a null or empty cache result empties the list
        // through notifyClear instead.
        if (orderType != -1 && !isFrist) {
            ArrayList<Order> orders = OrderManager.getInstance().getOrders(orderType);
            if (orders != null && !orders.isEmpty()) {
                adapter.clear();
                adapter.addAll(orders);
            } else {
                adapter.notifyClear();
            }
            orderListRlv.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoad() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Loads only while the list has nothing in it, so a repeated lazyLoad on an already
            // filled list starts no new request.
            if (adapter == null || adapter.isEmpty()) {
                orderType = bundle.getByte("orderType");
                // The first request uses page direction 0 and an empty anchor ID, and passes this
                // fragment as its last argument where later refreshes pass null.
                GettingOrderListTask gettingOrderListTask = new GettingOrderListTask(handler,
                        orderType, 0, "", this);
                gettingOrderListTask.execute();
            }
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP maps to page direction 1 (newer orders); every other direction maps to 0 (more
        // orders).
        int pageDirection = direction == SwipyRefreshLayoutDirection.TOP ? 1 : 0;
        String currentId = "";
        // The anchor is the ID of the first row for a top pull and of the last row for a bottom
        // pull, and it stays empty when the list is empty. Example: with five rows shown, a bottom
        // pull sends the ID at index 4 with direction 0.
        if (direction == SwipyRefreshLayoutDirection.TOP && !adapter.isEmpty()) {
            currentId = adapter.getItem(0).getID();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM && !adapter.isEmpty()) {
            currentId = adapter.getItem(adapter.getItemCount() - 1).getID();
        }
        new GettingOrderListTask(handler, orderType, pageDirection, currentId, null).execute();
    }

    @Override
    public boolean isDialogCancelable() {
        return false;
    }

    @Override
    public void processMessage(Message msg) {
        // Stops the refresh spinner first, so it ends for every message, including null messages
        // and error results.
        orderListRlv.setRefreshing(false);
        if (msg != null) {
            int what = msg.what;
            Bundle data = msg.getData();
            if (data != null) {
                int status = data.getInt("status");
                // Status 1 sends the server's "remark" text to a toast; any other status is
                // dispatched on msg.what to the method that produced it.
                if (status != 1) {// 成功
                    switch (what) {
                        case ServerConfig.METHOD_GET_ORDER_LIST:
                            ArrayList<Order> orders;
                            // The source depends on the list state: with rows already shown, the
                            // new page is the bundle's "data" list, while on the first load the
                            // orders are read from OrderManager's cache for the current type.
                            if (adapter.getItemCount() > 0) {
                                orders = data.getParcelableArrayList("data");
                            } else {
                                orders = OrderManager.getInstance().getOrders(orderType);
                            }
                            int pageDirection = data.getInt("pageDirection");
                            boolean isExistData = orders != null && !orders.isEmpty();
                            // Direction 1 results go to the top: into an empty list with a full
                            // refresh, otherwise inserted at position 0 ahead of the current rows;
                            // an empty result only shows the already-newest toast.
                            if (pageDirection == 1) {// 刷新最新数据
                                if (isExistData) {
                                    if (adapter.isEmpty()) {
                                        adapter.addAll(orders);
                                        orderListRlv.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyAddAll(0, orders);
                                    }
                                } else {
                                    ToastUtil.alert(this.getActivity(), R.string.tip_is_newest_data);
                                }
                            } else {// 刷新更多数据
                                // Direction 0 results are appended after the last row; an empty
                                // page only shows the no-more-data toast.
                                if (isExistData) {
                                    adapter.notifyAddAll(orders);
                                } else {
                                    ToastUtil.alert(this.getActivity(), R.string.tip_not_more_data);
                                }
                            }
                            // The no-content view shows only when the list is still empty and this
                            // response brought nothing; a filled list or a non-empty page hides
                            // it.
                            if (adapter.isEmpty() && (orders == null || orders.isEmpty())) {
                                orderListRlv.setNoContentVisibility(View.VISIBLE);
                            } else {
                                orderListRlv.setNoContentVisibility(View.GONE);
                            }

                            // Set only after an order-list response, which is what allows onResume
                            // to start reloading from the cache.
                            isFrist = false;
                            break;
                        case ServerConfig.METHOD_CANCEL_ORDER:
                            ToastUtil.alert(getActivity(), R.string.tip_cancel_order_succcess);
                            Order cancelOrder = data.getParcelable("data");
                            // The order parcel returned by the cancel task is the one removed from
                            // the adapter, after the success toast.
                            adapter.notifyRemoveItem(cancelOrder);
                            break;
                        case ServerConfig.METHOD_DELETE_ORDER:
                            ToastUtil.alert(getActivity(), R.string.tip_delete_order_succcess);
                            Order order = data.getParcelable("data");
                            // Delete follows the same path as cancel: toast first, then removal of
                            // the returned order parcel.
                            adapter.notifyRemoveItem(order);
                            break;
                        default:
                            break;
                    }
                } else {// 错误
                    ToastUtil.alert(this.getActivity(), data.getString("remark"));
                }
            }
        }
    }

    @Override
    public void onOrderDelete(final Order order) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.getActivity());
        builder.setTitle(R.string.text_delete_order);
        builder.setMessage(R.string.text_delete_order_msg);
        builder.setPositiveButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the task starts; the result comes back to
                // processMessage under METHOD_DELETE_ORDER.
                dialog.dismiss();
                new DeletingOrderTask(handler, order, OrderStateFragment.this).execute();
            }
        });
        builder.setNegativeButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only closes the dialog; no request is sent.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onContactPersonClick(Person person) {
        // Opens the person chat directly; unlike ChatNoticeFragment there is no CHATTING_KF check
        // here.
        startActivity(IntentControl.toImPerson(getActivity(), person));
    }

    @Override
    public void onOrderCancel(final Order order) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this.getActivity());
        builder.setTitle(R.string.text_cancel_order);
        builder.setMessage(R.string.text_cancel_order_msg);
        builder.setPositiveButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A confirmed cancel runs CancellingOrderTask, whose result arrives in
                // processMessage under METHOD_CANCEL_ORDER and removes the row.
                new CancellingOrderTask(handler, order, OrderStateFragment.this).execute();
            }
        });
        builder.setNegativeButton(new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onDropCourseApplyClick(Order order) {
        startActivity(IntentControl.toDropCourseApplyActivity(getActivity(), order));
    }

    @Override
    public void onOnTClick() {
        // MainActivity is started with "default_check_position" set to 1 before MyActivityManager
        // is asked to finish every activity except MainActivity.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("default_check_position", 1);
        startActivity(intent);
        MyActivityManager.getAppManager().finishAllActivityExceptOne(MainActivity.class);
    }
}

/*
 * Compact selector that shows the current withdrawal way and opens a popup containing a
 * WithdrawWayListView when tapped. Selections from the list, including the list's automatic
 * initial pick, update `type`, the label and its small icon, are forwarded to
 * OnWithdrawWayListener, and dismiss the popup.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.view.popup.PopupWindowHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class WithdrawWayView extends RelativeLayout {

    private TextView withdrawTv;
    private PopupWindowHelper windowHelper;
    private WithdrawWayListView view;
    private OnWithdrawWayListener listener;
    /**
     * Returned by getType; it stays 1 until the list reports a selection or setCurrentType is
     * called.
     */
    private int type = 1;

    public WithdrawWayView(Context context) {
        this(context,null);
    }

    public WithdrawWayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.view_withdraw_way,this);
        withdrawTv = (TextView) findViewById(R.id.withdrawTv);
        windowHelper = new PopupWindowHelper(getContext());
        windowHelper.setMaskType(2);

        view = new WithdrawWayListView(getContext());
        view.setOnWithdrawWayListListener(new WithdrawWayListView.OnWithdrawWayListListener() {
            @Override
            public void onSelected(WithdrawWayListView.WithdrawWay withdrawWay) {
                type = withdrawWay.type;
                withdrawTv.setCompoundDrawablesWithIntrinsicBounds(withdrawWay.smallRes,0,0,0);
                withdrawTv.setText(withdrawWay.name);
                if (listener!=null) {
                    listener.onSelected(withdrawWay);
                }
                windowHelper.dismiss();
            }
        });


        // throttleFirst ignores further taps for 200 ms after one is accepted, so a quick double
        // tap opens the popup only once.
        RxView.clicks(this)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        windowHelper.setContentView(view);
                        // The popup is anchored below the view with id fgx2 found in this view's
                        // root, not below this view.
                        windowHelper.showAsDropDown(getRootView().findViewById(R.id.fgx2));
                    }
                });
    }

    /**
     * Also passed to the list so its first load pre-checks this type. The label is not changed
     * until the list reports a selection.
     */
    public void setCurrentType(int type) {
        this.type = type;
        view.setCurrentType(type);
    }

    public int getType() {
        return type;
    }

    public void setOnWithdrawWayListener(OnWithdrawWayListener l) {
        listener = l;
    }

    public interface OnWithdrawWayListener {
        void onSelected(WithdrawWayListView.WithdrawWay withdrawWay);
    }

}

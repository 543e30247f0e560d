/*
 * Shows the user's balance, a recharge button and a close button inside a rounded white card. Both
 * buttons first call the host's onCloseDialogListener. The recharge button then starts whichever
 * activity handles the action com.box.yyej.ui.RechargeActivity, through an implicit Intent.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SignRechrageView extends LinearLayout {
    /**
     * Kept from the constructor so the recharge click can call startActivity on it.
     */
    private Context mContext;
    private TextView rechargeTv, balanceTv;
    private OnCloseDialogListener listener;
    private ImageView cancelIv;
    public SignRechrageView(Context context) {
        this(context, null);
    }

    public SignRechrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_sign_recharge,
                this, true);
        setBackgroundResource(R.drawable.shape_white_rect_8);
        setOrientation(LinearLayout.VERTICAL);
        initUI();
    }
    
    private void initUI(){
        
        cancelIv = (ImageView) findViewById(R.id.iv_back);
        balanceTv = (TextView) findViewById(R.id.tv_momey);
        rechargeTv = (TextView) findViewById(R.id.tv_recharge);
        RxView.clicks(rechargeTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null){
                            listener.onCloseDialogListener();
                        }
                        // The Intent names only an action string, so the target is found by
                        // matching intent filters rather than by class.
                        Intent intent = new Intent("com.box.yyej.ui.RechargeActivity");
                        mContext.startActivity(intent);
                    }
                });
        RxView.clicks(cancelIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null){
                            listener.onCloseDialogListener();
                        }
                    }
                });
    }
    
    /**
     * Formats the amount through String.format with format_balance_colon, so that string must hold
     * a placeholder that accepts a double.
     */
    public void setBalance(double momey){
        balanceTv.setText(String.format(getResources().getString(R.string.format_balance_colon), momey));
    }

    public OnCloseDialogListener getListener() {
        return listener;
    }

    public void setListener(OnCloseDialogListener listener) {
        this.listener = listener;
    }

    public interface OnCloseDialogListener{
        void onCloseDialogListener();
    }
}

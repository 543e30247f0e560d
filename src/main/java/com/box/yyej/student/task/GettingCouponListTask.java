/*
 * Requests the coupon list for an order id and passes it to the handler. The constructor's order
 * id becomes the orderId argument, and the executer is built with this task as its callback.
 * onFinish turns the ResponseResult into a message tagged WHAT_GETTING_PROMOTIONS: status 0 with
 * the coupon list or status 1 with null. States 3, 20 and 21 instead call onFail(9), which returns
 * before taskListener is notified, and a null result calls onFail(1).
 */
package com.box.yyej.student.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.box.yyej.data.Coupon;
import com.box.yyej.data.ResponseResult;
import com.box.yyej.student.config.ServerConfig;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.executer.BaseExecuter;
import com.box.yyej.student.task.executer.GettingCouponsExecuter;
import com.box.yyej.ui.dialog.DialogControl;

import java.util.ArrayList;

import org.json.JSONObject;

public class GettingCouponListTask extends BaseTask {
    private String orderId;
    public GettingCouponListTask(Handler handler, String orderId, DialogControl dialogControl){
        super(handler, dialogControl);
        this.orderId = orderId;
    }

    @Override
    protected String[] getMethodData() {
        return new String[]{ServerConfig.getMehtodName(ServerConfig.METHOD_GET_COUPONS), ServerConfig.getMehtodVersion(ServerConfig.METHOD_GET_COUPONS)};
    }

    @Override
    protected JSONObject createArguments() {
        JSONObject args = null;
        try {
            args = new JSONObject();
            // With Android's JSONObject a null orderId removes the key rather than throwing, so
            // the request then has no orderId.
            args.put("orderId", orderId);
        } catch (Exception e) {
            args = null;
        }
        return args;
    }

    @Override
    protected BaseExecuter getExecuter(String httpUrl, String baseBody) {
        return new GettingCouponsExecuter(httpUrl, baseBody, this);
    }

    @Override
    protected void onFinish(Object object) {
        if (object != null) {
            ResponseResult responseResult = (ResponseResult)object;
            int state = responseResult.getState();
            String remark = responseResult.getRemark();
            // The unchecked cast runs for every state, so the data must be an ArrayList or null
            // even on failure.
            ArrayList<Coupon> data = (ArrayList) responseResult.getData();
            if (state == 0) {
                sendMessage(0, remark, data);
            } else if(state == 3 || state == 21 || state == 20) {
                onFail(9);
                return;
            } else {
                sendMessage(1, remark, null);
            }
        } else {
            onFail(1);
        }
        if (taskListener != null) {
            taskListener.onTaskFinish(this, null);
        }
    }

    @Override
    protected void sendMessage(int status, String remark, Object data) {
        if (handler != null) {
            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("status", status);
            b.putString("remark", remark);
            // Failure sends null, which is stored as a null list under data.
            b.putParcelableArrayList("data", (ArrayList) data);
            msg.setData(b);
            msg.what = MessageWhats.WHAT_GETTING_PROMOTIONS;
            handler.sendMessage(msg);
        }
    }

    /**
     * Progress, pause and destroy events need no handling for this request.
     */
    @Override
    protected void onProgress(int progress) {

    }

    @Override
    protected void onPause(boolean flag) {

    }

    @Override
    protected void onDestroy() {

    }
}

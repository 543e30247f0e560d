/*
 * Gates phone calls and location access behind runtime permissions. On API 23 and above, a missing
 * permission triggers a request under one of the two request codes. The activity must then forward
 * its result to onRequestPermissionsResult, which finishes the call or notifies the listener. On
 * older versions, or when the permission is already granted, the action happens at once. The
 * number and listener are kept in fields so the deferred result can use them.
 */
package com.box.yyej.base.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.box.yyej.base.ui.BaseActivity;

public class RequestPermissionsPresenter {

    /**
     * These codes identify which pending request a result belongs to. They must differ from other
     * request codes the activity uses, since unmatched codes are left unhandled here.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 9201;
    public static final int REQUEST_CODE_ASK_LOCATION = 9202;

    private BaseActivity activity;
    private String mobile;
    private OnRequestPermissionsListener listener;

    public RequestPermissionsPresenter(BaseActivity activity) {
        this.activity = activity;
        if (activity == null) Log.e("RequestPermissions", "the activity is null");
    }

    /**
     * Storing the number first lets a later grant dial it. A second call before the result arrives
     * overwrites it.
     */
    public void onCallPhone(String mobile) {
        this.mobile = mobile;
        if (Build.VERSION.SDK_INT >= 23) {
            int checkPermission =
                    ContextCompat.checkSelfPermission(
                            activity, Manifest.permission.CALL_PHONE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[] {Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_CALL_PHONE);
            } else {
                Intent intent = callPhone(mobile);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = callPhone(mobile);
            activity.startActivity(intent);
        }
    }

    /**
     * A null listener is logged and nothing is requested.
     */
    public void onLocation(OnRequestPermissionsListener listener) {
        this.listener = listener;
        if (listener == null) {
            Log.e("RequestPermissions", "the listener is null");
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                int checkPermission =
                        ContextCompat.checkSelfPermission(
                                activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CODE_ASK_LOCATION);
                } else {
                    listener.onReceivePermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } else {
                listener.onReceivePermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * Returns true when the code is one of these two, so the caller can skip its own handling. A
     * denied or empty result, as when the permission dialog is interrupted, shows a toast instead
     * of acting.
     */
    public boolean onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        boolean intercept = true;
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = callPhone(this.mobile);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "未授权打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_ASK_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listener.onReceivePermissions(Manifest.permission.ACCESS_FINE_LOCATION);
                } else {
                    Toast.makeText(activity, "未授权定位权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                intercept = false;
                break;
        }

        return intercept;
    }

    /**
     * Builds an ACTION_CALL intent for tel: plus the number. It dials directly instead of opening
     * the dialer, which is why CALL_PHONE is required.
     */
    private Intent callPhone(String mobile) {
        Uri uri = Uri.parse("tel:" + mobile);
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        return intent;
    }

    public interface OnRequestPermissionsListener {
        void onReceivePermissions(String permission);
    }
}

/*
 * Runs a single high-accuracy location fix with address lookup. The constructor starts the client,
 * and the first callback turns the result into an Address. It records the coordinates on the saved
 * user, reports the Address to the listener and then tears the client down. A failed fix shows the
 * error text and reports null.
 */
package com.box.yyej.base.presenter;

import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.utils.ToastUtil;

/** 定位功能辅助类 */
public class LocatePresenter implements AMapLocationListener {

    OnLocateListener locateListener;

    public LocatePresenter(OnLocateListener locateListener) {
        // Construction must happen on the main thread. Any other thread throws before the client
        // is created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must be main Thread");
        }
        this.locateListener = locateListener;
        // 初始化定位
        Context context = YyejApplication.getInstance();
        client = new AMapLocationClient(context);
        // 设置定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // 设置定位参数
        client.setLocationOption(mLocationOption);

        client.setLocationListener(this);

        client.startLocation();
    }

    AMapLocationClient client;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The address stays null on any nonzero error code, so listeners receive null for a failed
        // fix.
        Address address = null;
        if (amapLocation.getErrorCode() == 0) {
            address = new Address();
            address.latitude = amapLocation.getLatitude();
            address.longitude = amapLocation.getLongitude();
            address.address = amapLocation.getStreet();
            address.houseNum = amapLocation.getStreetNum();

            // When a stored user exists, the fix becomes that user's last login position and the
            // user is saved back.
            Person person = YyejApplication.getInstance().getApiMethod().getUser();
            if (person != null) {
                person.lastLoginLatitude = address.latitude;
                person.lastLoginLongitude = address.longitude;
                YyejApplication.getInstance().getApiMethod().saveUser(person);
            }
        } else {
            ToastUtil.alert(YyejApplication.getInstance(), amapLocation.getErrorInfo());
        }
        if (locateListener != null) locateListener.onLocate(address);

        // Cleanup runs after the listener for success and failure alike, so each instance yields
        // one callback. The client field is null afterwards.
        client.unRegisterLocationListener(this);
        client.stopLocation();
        client.onDestroy();
        client = null;
    }

    public interface OnLocateListener {
        void onLocate(Address address);
    }
}

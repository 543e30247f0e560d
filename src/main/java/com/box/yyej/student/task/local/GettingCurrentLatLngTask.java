/*
 * Gets the device's current position from the Baidu location SDK and reports it to a Handler. The
 * constructor configures and starts a LocationClient with this task as its listener, so
 * positioning begins at construction and onExecute does no work. Each callback either turns a fix
 * that has an address into a Site and finishes, or counts a fix without an address and gives up
 * after the eighth. Both outcomes reach the Handler through sendMessage as a WHAT_GETTING_LATLNG
 * message.
 */
package com.box.yyej.student.task.local;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.box.base.task.Task;
import com.box.yyej.sqlite.db.Site;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.system.UserManager;

public class GettingCurrentLatLngTask extends Task implements BDLocationListener {

	private Context context;
	private LocationClient locationClient;
	private int locationCount = 0;

	public GettingCurrentLatLngTask(Handler hanlder, Context context) {
		super(hanlder);
		this.context = context;

		LocationClientOption Option = new LocationClientOption();
		Option.setOpenGps(true);// 打开gps
		Option.setAddrType("all");// 返回的定位结果包含地址信息
		Option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		Option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
		Option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
		locationClient = new LocationClient(context.getApplicationContext(),
				Option);
		// The listener is registered before start so the first result already reaches
		// onReceiveLocation.
		locationClient.registerLocationListener(this);
		locationClient.start();

	}

	@Override
	protected Object onExecute() {
		return null;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Null results are ignored and do not count toward the retry limit.
		if (location != null) {
			if (location.hasAddr()) {
				Site site = new Site(location.getLongitude(),
						location.getLatitude(), location.getCity(),
						location.getAddrStr());

				onFinish(site);

				// Unregistering and stopping here keeps later periodic results from calling
				// onFinish again.
				locationClient.unRegisterLocationListener(this);
				locationClient.stop();
			} else {
				// Only non-null results without an address are counted. For example, after the
				// eighth such result locationCount is 8, which is greater than 7, so the task
				// stops and fails.
				locationCount++;
				if (locationCount > 7) {
					locationClient.unRegisterLocationListener(this);
					locationClient.stop();
					onFail(7);
				}
			}
		}

	}

	@Override
	protected void onFinish(Object obj) {
		Site site = (Site) obj;
		// The site is stored as the current site on the UserManager singleton before the Handler
		// is messaged.
		UserManager.getInstance().setCurrentSite(site);
		// Status 0 marks success; it carries no remark and has the Site as data.
		sendMessage(0, null, site);
	}

	@Override
	protected void onFail(int code) {
		// The code argument is not used; failure is always sent as status 7 with the search-error
		// text and no data.
		sendMessage(7, context.getResources().getString(R.string.tip_search_poi_error), null);
	}

	@Override
	protected void onProgress(int progress) {

	}

	@Override
	protected void onPause(boolean isCancel) {

	}

	@Override
	protected void onDestroy() {

	}

	/**
	 * Nothing is sent when no Handler was given. Receivers read the keys "status", "remark" and
	 * "data" from the Bundle.
	 */
	private void sendMessage(int code, String remark, Object data) {
		if (handler != null) {
			Message msg = Message.obtain();
			Bundle bundle = new Bundle();
			bundle.putInt("status", code);
			bundle.putString("remark", remark);
			// Data is cast to Site, so callers pass either a Site or null.
			bundle.putParcelable("data", (Site) data);
			msg.setData(bundle);
			msg.what = MessageWhats.WHAT_GETTING_LATLNG;
			handler.sendMessage(msg);
		}
	}
}

/*
 * Static helpers that read device, network, display, memory and clock information through Android
 * system services, plus SMS sending and dp-to-pixel conversion. Each method fetches its own
 * service from the passed Context and keeps no state besides the three network labels returned by
 * getNetWork.
 */
package com.box.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public class PhoneHelper {
	public static String WIFI ="WIFI";
	public static String MOBILE ="MOBILE";
	public static String OTHER ="OTHER";
	/**
	 * Falls back to defaultValue when the subscriber id is null, so callers always get a usable
	 * string if they pass one.
	 */
	public static String getIMSI(Context context,String defaultValue) {
        TelephonyManager mTelephonyMgr  =(TelephonyManager) context  .getSystemService(Context.TELEPHONY_SERVICE); 
        String imsi = mTelephonyMgr.getSubscriberId();
        if(imsi == null){
        	 imsi = defaultValue;
        }
        return imsi ;
	}
	
	/**
	 * Only SIM_STATE_READY counts; absent, locked or unknown SIM states all give false.
	 */
	public static boolean simIsAvailable(Context context) {
        TelephonyManager mTelephonyMgr  =(TelephonyManager) context  .getSystemService(Context.TELEPHONY_SERVICE); 
        return mTelephonyMgr.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Same fallback as getIMSI, applied to the device id.
	 */
	public static String getIMEI(Context context,String defaultValue) {
        TelephonyManager mTelephonyMgr  =(TelephonyManager) context  .getSystemService(Context.TELEPHONY_SERVICE); 
        String imei = mTelephonyMgr.getDeviceId();
        if(imei == null){
        	 imei = defaultValue;
        }
        return imei ;
	}

	
	public static String getOSVersion() {
		String os = android.os.Build.VERSION.RELEASE;
		return os;
	}
	
	public static String getModel() {
		String model = android.os.Build.MODEL;
		return model;
	}
	
    public static  int getSDKCode(){
	   return android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * Pixel height of the default display from the deprecated Display API, hence the suppressed
	 * warning.
	 */
	@SuppressWarnings("deprecation")
	public static int getHeight(Context context){
	   WindowManager manager =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	   Display display = manager.getDefaultDisplay();
	   int height = display.getHeight();
	   return height;

	}
	
	@SuppressWarnings("deprecation")
	public static int getWidth(Context context){
       WindowManager manager =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
       Display display = manager.getDefaultDisplay();
       int width = display.getWidth();
       return width;
	}
	
	/**
	 * 获取当前可用内存，返回数据以字节为单位。
	 * 
	 * @param context
	 *            可传入应用程序上下文。
	 * @return 当前可用内存。
	 */
	public static long getAvailableMemory(Context context) {
		long result =0;
		// A null context yields 0 instead of throwing.
		if(context!=null){
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			result =mi.availMem;
		}
		return result;
	}
	
	
	public static boolean networkIsAvailable(Context context) {
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
		// No active network gives false rather than a null dereference.
		return networkInfo != null ? networkInfo.isConnected(): false;
	}

	public static boolean sendMessage(String phone,String message)
	{
		// Null phone or message returns true without sending anything, the same value a successful
		// send returns.
		if(message==null||phone==null){
			return true;
		}
	    boolean bBusy= false;
		try {
				android.telephony.SmsManager smsMgr = android.telephony.SmsManager.getDefault();

				//长短信将被拆分成几条短信发送
				List<String> msm =smsMgr.divideMessage(message);
				// Each part goes out as a separate SMS with no sent or delivery intents, so true
				// only means no call threw.
				for (String string : msm) {
					smsMgr.sendTextMessage(phone, null, string,null, null);

				}
				
		} catch (Exception e) {
			// Any exception while splitting or sending returns false.
			return bBusy;
		}
		return true;
	}
	
	public  static int dip2px(Context context,int dipValue){
		final float scale =context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 7 dp at
		// density 1.5 gives 10.5 + 0.5 = 11.
		return  (int) (dipValue * scale + 0.5f);
	}
	
	
	public static boolean isSDCardAvailable(){
		String state=Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount or a removed card returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}
	
	
	public static boolean isWifiAvailable(Context context){
		ConnectivityManager manager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info =manager.getActiveNetworkInfo();
		return info!=null&&info.getType()==ConnectivityManager.TYPE_WIFI;
	}
	
	public static boolean isMobileAvailable(Context context){
		ConnectivityManager manager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info =manager.getActiveNetworkInfo();
		return info!=null&&info.getType()==ConnectivityManager.TYPE_MOBILE;
	}
	
	/**
	 * WIFI and MOBILE are returned for those active network types; no network or any other type
	 * falls through to OTHER.
	 */
	public static String getNetWork(Context context){
		ConnectivityManager manager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info =manager.getActiveNetworkInfo();
		if(info!=null&&info.getType()==ConnectivityManager.TYPE_WIFI){
			return WIFI;
		}else {
			if(info!=null&&info.getType()==ConnectivityManager.TYPE_MOBILE)
				return MOBILE;
		}
		return OTHER;
	}
	
	public static String getTime(){
		Time time =new Time();
		time.setToNow();
		StringBuffer buffer =new StringBuffer();
		// Minutes are zero-padded but hours are not, so 9 hours 5 minutes prints as 9:05.
		buffer.append(time.hour).append(":").append(time.minute<10?("0"+time.minute):(time.minute));
		return buffer.toString();
	}

	public static String getDate(){
		Time time =new Time();
		time.setToNow();
		StringBuffer date =new StringBuffer();
		// Time.month is zero-based, hence the +1; month and day are not padded and the fields are
		// joined with slashes as year/month/day.
		date.append(time.year)
		.append("/").append(time.month+1).append("/").append(time.monthDay);
		return date.toString();
	}
	
	public static int  getWeekDay(){
		Time time =new Time();
		time.setToNow();
		// Time.weekDay runs from 0 for Sunday to 6 for Saturday.
		return time.weekDay;
	}
	
}

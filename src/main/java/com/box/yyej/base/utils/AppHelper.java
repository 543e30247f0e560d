/*
 * Static helpers that act on other packages through the PackageManager and system intents:
 * launching, installing, uninstalling, opening the settings details, the store page, the dialer
 * and the browser, and reading an app's icon, version, size and install location. The query
 * methods share one shape: a null context or name returns a sentinel (null, 0 or -1), and any
 * exception during lookup becomes the same sentinel. Of the intent methods, only run and toMarket
 * catch ActivityNotFoundException; the others let it reach the caller. callPhone and toBrowser
 * start from the activity that ActivityManager reports as current, not from their argument.
 */
package com.box.yyej.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.List;

public class AppHelper {
    private static final String SCHEME_PACKAGE = "package";
    public static String title;
    /**
     * 运行应用
     */
    public static void run(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, so nothing happens in that case.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is swallowed, so the caller gets no signal.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {

        }
    }

    public static void install(Activity activity, String apkPath){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file Uri carries the APK MIME type so the system installer handles the view intent;
        // ActivityNotFoundException is not caught here.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


    /**
     * Same as the String overload, but takes the File directly.
     */
    public static void install(Activity activity, File apkFile){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 卸载应用程序
     */
    public static void uninstall(Activity activity, String packageName) {
        // Builds a "package:<name>" Uri, e.g. "package:com.example.app", which ACTION_DELETE uses
        // to choose the app to remove.
        Uri packageURI = Uri.fromParts(SCHEME_PACKAGE, packageName,null);
        Intent uninstallIntent =new Intent(Intent.ACTION_DELETE,packageURI);
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(uninstallIntent);
    }

    /**
     * 查看应用详情
     */
    public static void showDetails(Activity activity, String packageName){
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {// 2.3（ApiLevel 9）以上，使用SDK提供的接口
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts(SCHEME_PACKAGE, packageName, null);
            intent.setData(uri);
        } else {// 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）
            // 2.2和2.1中，InstalledAppDetails使用的APP_PKG_NAME不同。
            final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            // Below API 9 the Settings screen is addressed by explicit class name, and the package
            // travels in an extra whose key was chosen above.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        activity.startActivity(intent);
    }

    /**
     * 获取应用图标
     */
    public static Drawable getIcon(Context activity, String packageName){
        if (activity == null || packageName == null) {
            return null;
        }
        Drawable icon;
        try {
            PackageManager pm = activity.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data;
            // an unknown package throws, and the catch turns that into null.
            ApplicationInfo info = pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            icon = info.loadIcon(pm);
        } catch (Exception e) {
            icon = null;
        }
        return icon;
    }

    /**
     * 获取应用版本号
     */
    public static String getVersion(Context activity ,String packageName){
        if (activity == null || packageName == null) {
            return null;
        }
        String version;
        try {
            // versionName can itself be null, and a missing package also yields null through the
            // catch.
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            version = info.versionName;
        } catch (Exception e) {
            version = null;
        }
        return version;
    }

    /**
     * 获取应用版本码
     */
    public static int getVersionCode(Context activity ,String packageName){
        if (activity == null || packageName == null) {
            return 0;
        }
        int code;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // 0 stands for "unknown": it is returned for null arguments and for lookup failures
            // alike.
            code = info.versionCode;
        } catch (Exception e) {
            code = 0;
        }
        return code;
    }

    /**
     * 获取apk安装包的packageName
     */
    public static String getPakcageName(Context activity ,String apk){
        if (activity == null || apk == null) {
            return null;
        }
        String packageName;
        try {
            // getPackageArchiveInfo parses the APK file at this path and returns null if it
            // cannot; dereferencing that null throws, and the catch turns it into a null result.
            PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(apk,
                    PackageManager.GET_ACTIVITIES);
            packageName = info.packageName;
        } catch (Exception e) {
            packageName = null;
        }
        return packageName;
    }


    /**
     * 获取应用大小
     */
    public static int getSize(Context activity ,String packageName){
        if (activity == null || packageName == null) {
            return 0;
        }
        int size;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // The size is the byte length of the public APK file only, cast to int; File.length()
            // gives 0 for a missing file, and any failure also gives 0.
            String sourceDir = info.publicSourceDir;
            File app = new File(sourceDir);
            size = (int) app.length();
        } catch (Exception e) {
            size = 0;
        }
        return size;
    }

    /**
     * 获取应用安装位置
     */
    public static int getInstalledLocation(Context activity ,String packageName){
        if (activity == null || packageName == null) {
            return -1;
        }
        int location;
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            // Classifies by path prefix, e.g. "/data/app/x.apk" gives 0 and "/mnt/asec/x.apk"
            // gives 1; any other path, or a failed lookup, gives -1.
            if (info.publicSourceDir.startsWith("/data")) {
                location = 0;
            } else if (info.publicSourceDir.startsWith("/mnt")) {
                location = 1;
            } else {
                location = -1;
            }
        } catch (Exception e) {
            location = -1;
        }
        return location;
    }

    /**
     * 获取已安装的应用
     */
    public static List<PackageInfo> getAppsInstalled(PackageManager pm){
        if(pm == null){
            return null;
        }else{
            // A null manager gives null rather than an empty list.
            return pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        }
    }

    public static void toMarket(Activity activity,String packageName){
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent i = new Intent(Intent.ACTION_VIEW,uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(i);
        }
        catch (ActivityNotFoundException e){
            ToastUtil.alert(activity,"无法启动应用市场");
        }
    }

    /**
     * 拨打电话
     * */
    public static void callPhone(Context activity,String phone){
        // ACTION_DIAL only opens the dialer with the number filled in; nothing happens when no
        // current activity exists.
        Activity topActivity = ActivityManager.getAppManager().currentActivity();
        if(topActivity != null){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            topActivity.startActivity(intent);
        }


    }


    public static void toBrowser(Context activity, String url) {
        Activity topActivity = ActivityManager.getAppManager().currentActivity();
        if (topActivity != null) {
            // Uri.parse does not validate; if no app handles the Uri, startActivity throws
            // ActivityNotFoundException, which is not caught here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            topActivity.startActivity(intent);
        }
    }
}

/*
 * Builds the app's ready-made dialogs: the update prompt, notices, the share sheet, alert and
 * message boxes, the survey and the loading box. Each factory creates, styles and sizes a dialog
 * and returns it without showing it, so the caller must call show(). Centered dialogs share the
 * width DIALOG_WIDTH, converted for the current screen by AutoUtils.getPercentWidthSize.
 * createDownloadDialog can return null, and callers must check for that.
 */
package com.box.yyej.base.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.view.AppUpdateView;
import com.box.yyej.base.ui.view.InvestigateView;
import com.box.yyej.base.ui.view.NoticeView;
import com.box.yyej.base.ui.view.SharePanel;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.AppHelper;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 弹框创建工具（业务相关）
 */
public class DialogHelp {

    /**
     * Called when a non-forced update dialog is dismissed; a forced one closes the app instead.
     */
    public interface CallBack {
        void onDismiss();
    }

    /**
     * Width in layout-design units; AutoUtils.getPercentWidthSize turns it into real pixels before
     * it is used.
     */
    public static final int DIALOG_WIDTH = 574;

    /**
     * 创建下载提示框
     */
    public static Dialog createDownloadDialog(Activity activity, AppVersion version, boolean isMain, final CallBack callBack) {
        // A null version or a null updateRule gives null, so no dialog is shown.
        if (version != null) {
            int currentCode = AppHelper.getVersionCode(activity,
                    YyejApplication.getInstance().getCurrentPackageName());
            if (version.updateRule != null) {
                //version code save to prefs
                PreferencesUtil.putIntValue("version_code", version.updateRule.getCurrentCode());
                //是否强制更新
                boolean forciblyUpdate = currentCode <= version.updateRule.forciblyVersion;
                Dialog dialog = null;
                //显示
                AppUpdateView updateView = null;
                // The thresholds are tested in order. With forciblyVersion 10, promptVersion 20
                // and notPromptVersion 30, an installed code of 8 gives a forced dialog that
                // cannot be cancelled. A code of 15 gives a normal prompt, 25 gives a dialog only
                // when isMain is false, and 35 gives null.
                if (forciblyUpdate) {
                    dialog = new Dialog(activity);
                    updateView = new AppUpdateView(activity);
                    dialog.setCancelable(false);
                } else if (currentCode <= version.updateRule.promptVersion) {//提示更新
                    dialog = new Dialog(activity);
                    updateView = new AppUpdateView(activity);
                } else if (currentCode <= version.updateRule.notPromptVersion && !isMain) {//不提示更新，手动检查更新
                    dialog = new Dialog(activity);
                    updateView = new AppUpdateView(activity);
                } else {
                    return null;
                }
                // Final copies are needed so the anonymous listeners below can capture these
                // values.
                final Dialog currentDialog = dialog;
                updateView.setOnAppUpdateViewListener(new AppUpdateView.OnAppUpdateViewListener() {
                    @Override
                    public void onClose() {
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                    }
                });
                final AppUpdateView currentUpdateView = updateView;
                final boolean forcibly = forciblyUpdate;
                currentUpdateView.setForciblyUpdate(forcibly, version);
                // This must come before setContentView, because Android rejects window feature
                // requests made after content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets only the custom view's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(updateView);
                dialog.getWindow().setGravity(Gravity.CENTER);
                LayoutParams params = new LayoutParams(AutoUtils.getPercentWidthSize(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setLayout(params.width, params.height);
                // Dismissing stops the update view's running task first. A forced update then
                // finishes every activity, so the app cannot be used without updating; otherwise
                // the optional callBack is notified.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (currentUpdateView != null) {
                            currentUpdateView.cancelTask();
                        }
                        if (forcibly) {
                            ActivityManager.getAppManager().finishAllActivity();
                        } else {
                            if (callBack != null) {
                                callBack.onDismiss();
                            }
                        }
                    }
                });
                PreferencesUtil.getIntValue("version_code");
                return dialog;
            }
        }
        return null;
    }

    /**
     * 创建推送公告/其它公告
     */
    public static Dialog createNoticeDialog(final Context context, String title, String content, String button, View.OnClickListener listener) {
        // The dialog is final so the close listener below can dismiss it.
        final Dialog dialog = new Dialog(context);
        NoticeView noticeView = new NoticeView(context);
        noticeView.setActionListener(listener);
        noticeView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        noticeView.setContent(title, content, button);
        // Back presses and outside taps do not close the notice; its close button dismisses it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(noticeView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(AutoUtils.getPercentWidthSize(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(params.width, params.height);
        return dialog;
    }

    /**
     * 创建下载提示框
     */
    public static Dialog createDownloadDialog(Activity activity, AppVersion version,
                                              boolean isMain) {
        // A null callback means nothing is notified when a non-forced update dialog is dismissed.
        return createDownloadDialog(activity, version, isMain, null);
    }


    public static Dialog createShareDialog(Activity activity, String title, String content, String url) {
        // A null cover is passed on to SharePanel.setContent.
        return createShareDialog(activity, null, title, content, url);
    }

    /**
     * 创建弹出分享
     */
    public static Dialog createShareDialog(Activity activity, String cover, String title, String content, String url) {
        // Bottom-anchored, full-width sheet that the back key can cancel; the panel's cancel
        // action dismisses it.
        final AppCompatDialog dialog = new AppCompatDialog(activity, R.style.MaterialDialogSheet_Buttom);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SharePanel sharePanel = new SharePanel(activity);
        sharePanel.setContent(cover, title, content, url);
        sharePanel.setOnSharePanelListener(new SharePanel.OnSharePanelListener() {
            @Override
            public void onPanelCancel() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(sharePanel);
        return dialog;
    }

    /**
     * 创建简单提示框
     *
     * @param content          提示内容
     * @param positive         positive 文字
     * @param positiveListener positive 监听
     */
    public static Dialog createMessageDialog(Activity activity, String content, String positive, DialogInterface.OnClickListener positiveListener) {
        // Passing empty title and null negative text means createAlertDialog adds neither a title
        // nor a second button.
        return createAlertDialog(activity, "", content, positive, positiveListener, null, null);
    }

    /**
     * 创建提示弹框
     *
     * @param content          提示内容
     * @param positive         确定 文字
     * @param positiveListener 确定 监听
     * @param negative         取消 文字
     * @param negativeListener 取消 监听
     */
    public static Dialog createAlertDialog(Activity activity, String content, String positive, DialogInterface.OnClickListener positiveListener,
                                           String negative, DialogInterface.OnClickListener negativeListener) {
        return createAlertDialog(activity, "", content, positive, positiveListener, negative, negativeListener);
    }

    /**
     * 创建提示弹框
     *
     * @param title            标题内容
     * @param content          提示内容
     * @param positive         确定 文字
     * @param positiveListener 确定 监听
     * @param negative         取消 文字
     * @param negativeListener 取消 监听
     */
    public static Dialog createAlertDialog(Activity activity, String title, String content, String positive, DialogInterface.OnClickListener positiveListener,
                                           String negative, DialogInterface.OnClickListener negativeListener) {
        // Each title, message and button is added only when its text is non-empty. So null or ""
        // text drops that part, and a button with empty text is dropped even if it has a listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        // Window gravity and size are changed after create(), once the dialog has a window.
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(AutoUtils.getPercentWidthSize(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(params.width, params.height);
        return dialog;
    }

    /**
     * 问卷调查
     */
    public static Dialog createInvestigateDialog(Context context, String tittle, String[] questions, View.OnClickListener closeListener, InvestigateView.OnSureClickListener sureClickListener) {
        // The width comes from the content LayoutParams rather than the window layout. Outside
        // taps are ignored, but back still cancels because cancelable is left at its default.
        Dialog dialog = new AppCompatDialog(context);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        InvestigateView investigateView = new InvestigateView(context);
        investigateView.setBackgroundResource(R.drawable.shape_white_rect_8);
        investigateView.setData(tittle, questions);
        investigateView.setOnCloseClickListener(closeListener);
        investigateView.setOnSureClickListener(sureClickListener);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(AutoUtils.getPercentWidthSize(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(investigateView, params);
        return dialog;
    }

    /**
     * 创建加载提示框
     */
    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new AppCompatDialog(activity, R.style.MaterialDialogSheet_Center);
        dialog.getWindow().setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new LayoutParams(AutoUtils.getPercentWidthSize(DIALOG_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setLayout(params.width, params.height);
        // Inflating with a null root drops the layout's own root parameters, so the size comes
        // only from the window layout set above.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_loading, null);
        dialog.setContentView(view);
        return dialog;
    }
}

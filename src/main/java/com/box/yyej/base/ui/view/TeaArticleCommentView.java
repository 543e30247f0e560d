/*
 * Bottom action bar for an article seen from a teacher account, offering a comment box, a like
 * button, sharing and an order link. Comment and order clicks first send logged-out users to
 * login, then stop with a toast when the user's authStatus is not 2, and then show a complete-data
 * dialog if one is returned; only when all three checks pass do they go on. setData must run
 * before liking, commenting or sharing, since those read the stored article. Layout changes reveal
 * the soft keyboard opening or closing, and the view swaps between the action row and the edit
 * field to match.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ScreenInfo;
import com.box.yyej.base.utils.TimeUtil;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoFrameLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TeaArticleCommentView extends AutoFrameLayout implements View.OnLayoutChangeListener {
    private LinearLayout linearLayout;
    private TextView commentTv;
    private FrameLayout etFl;
    private ImageView shareIv;
    private ArticleLikeView admireTv;
    private TextView orderTv;
    private EditText editText;
    private Article article;
    /**
     * Prevents showEditText from running its setup twice; onLayoutChange clears it when the
     * keyboard closes.
     */
    private boolean showEditText;
    private Dialog shareDialog;
    private int screenHeight = 0;
    /**
     * A layout shift larger than this counts as the keyboard opening or closing; on a 1920-pixel
     * screen it is 640.
     */
    private int keyHeight = 0;

    private OnFinishCommentListener onFinishCommentListener;
    private Dialog completeDataDialog;
    public TeaArticleCommentView(Context context) {
        this(context, null);
    }
    public TeaArticleCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_article_bottom_teacher,this,true);
        screenHeight = ScreenInfo.getInstance().screenHeight;
        keyHeight = screenHeight / 3;
        // The context must be an Activity, or the cast throws. This dialog is fetched here and again
        // on each comment or order click; while it is non-null, those clicks show it instead of going on.
        completeDataDialog= YyejApplication.getInstance().getApiMethod().getCompleteDataDialog((Activity)context);
        initUI();
    }

    private void initUI(){
        etFl = (FrameLayout) findViewById(R.id.fl_et);
        commentTv = (TextView) findViewById(R.id.tv_write_comment);
        editText = (EditText) findViewById(R.id.et);
        linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        admireTv = (ArticleLikeView) findViewById(R.id.articleLikeView);
        orderTv = (TextView) findViewById(R.id.tv_order);
        // throttleFirst drops any further taps within 200 ms of the first, so one tap cannot open
        // the box twice.
        RxView.clicks(commentTv).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!YyejApplication.getInstance().isAppLogined()){
                    getContext().startActivity(YyejApplication.getInstance().getLoginIntent(getContext()));
                }else if(completeCertificate()){
                    completeDataDialog= YyejApplication.getInstance().getApiMethod().getCompleteDataDialog((Activity)getContext());
                    if(completeDataDialog!=null){
                        completeDataDialog.show();
                    }else{
                        showEditText();
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean bool = false;
                // Only the send action is handled; other actions, and empty text after its toast,
                // return false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText())) {
                        ToastUtil.alert(getContext(), R.string.alert_input_content);
                    } else {
                        bool = sendComment(v.getText().toString());
                    }
                }
                return bool;
            }
        });
        admireTv.setOnArticleLikeViewListener(new ArticleLikeView.OnArticleLikeViewListener() {
            @Override
            public boolean allowLike() {
                // Returns true only when there is a current activity, the user is logged in, no
                // complete-data dialog comes back, and the user is not a Teacher whose authStatus
                // differs from 2. Login and the dialog are started from the current activity taken
                // from ActivityManager, not from this view's context.
                boolean allowLike=false;
                Activity activity= ActivityManager.getAppManager().currentActivity();
                if(activity!=null){
                    if(!YyejApplication.getInstance().isAppLogined()){
                        activity.startActivity(YyejApplication.getInstance().getLoginIntent(getContext()));
                    }else{
                        Dialog dialog=YyejApplication.getInstance().getApiMethod().getCompleteDataDialog(activity);
                        if(dialog!=null){
                            dialog.show();
                        }else{
                            Person person =YyejApplication.getInstance().getApiMethod().getUser();
                            if((person instanceof Teacher)&&((Teacher)person).authStatus!=2){
                                ToastUtil.alert(getContext(),R.string.toast_complete_certificate);
                            }else{
                                allowLike=true;
                            }
                        }
                    }
                }
                return allowLike;
            }

            @Override
            public void onLike(final boolean like) {
                // Sends 1 to like and 0 to unlike; article must already be set through setData.
                YyejApplication.getInstance()
                        .getApiMethod()
                        .admireArticle(article.id,like?1:0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Void>(){
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The local count changes only after the server call completes, so
                                // a like takes 10 to 11 and an unlike takes it back to 10.
                                article.admireCount+=(like?1:-1);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.alert(getContext(),e.getMessage());
                                // Reports the failure back to the like view after showing the
                                // error message.
                                admireTv.failure();
                            }
                        });
            }
        });
        RxView.clicks(shareIv).throttleFirst(200,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                createShareDialog();
            }
        });
        RxView.clicks(orderTv).throttleFirst(200,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(!YyejApplication.getInstance().isAppLogined()){
                    getContext().startActivity(YyejApplication.getInstance().getLoginIntent(getContext()));
                }else if(completeCertificate()){
                    completeDataDialog= YyejApplication.getInstance().getApiMethod().getCompleteDataDialog((Activity)getContext());
                    if(completeDataDialog!=null){
                        completeDataDialog.show();
                    }else{
                        // Opens the screen through an implicit action string, so some activity
                        // must declare that action or startActivity fails.
                        Intent intent=new Intent("com.box.yyej.teacher.ui.wannafamous");
                        getContext().startActivity(intent);
                    }
                }
            }
        });
        // Registers this view for its own layout changes, which is how onLayoutChange sees the
        // keyboard.
        addOnLayoutChangeListener(this);
    }

    /**
     * Does nothing before setData. The dialog is built on the first click from that article's URL,
     * name, summary and detail link, then reused on later clicks; a blank summary is replaced by a
     * single space.
     */
    private void createShareDialog(){
        if(article!=null){
            if(shareDialog==null){
                shareDialog= DialogHelp.createShareDialog((Activity) getContext(),article.url, article.name,
                        TextUtils.isEmpty(article.summary)?" ":article.summary,
                        YyejApplication.getInstance().getArticleDetail(article.id.longValue()));
            }
            shareDialog.show();
        }
    }
    /**
     * Shows the certificate toast and returns false whenever the user's authStatus is anything
     * other than 2.
     */
    private boolean completeCertificate(){
        Teacher teacher=(Teacher)YyejApplication.getInstance().getApiMethod().getUser();
        boolean isAllow=true;
        if(teacher.authStatus!=2){
            ToastUtil.alert(getContext(),R.string.toast_complete_certificate);
            isAllow=false;
        }
        return isAllow;
    }
    /**
     * The network call runs on the io scheduler and its result arrives on the main thread. On
     * success the field is cleared, the comment is stamped with the device's current time, the
     * keyboard is toggled away and the listener is handed the comment. The method returns true at
     * once, before any result, so the editor action always counts as handled.
     */
    private boolean sendComment(String msg){
        YyejApplication.getInstance()
                .getApiMethod()
                .submitArticleComment(article.id, msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ArticleComment>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ArticleComment articleComment) {
                        super.onNext(articleComment);
                        editText.setText("");
                        articleComment.createTime= TimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                        ((InputMethodManager) getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        if (onFinishCommentListener != null) {
                            onFinishCommentListener.onFinishCommentListener(articleComment);
                        }
                    }
                });
        return true;
    }
    public void setData(Article article){
        this.article = article;
        // The button shows as liked only when admireStatus equals 1; article must not be null.
        admireTv.setLikeNum(article.admireStatus==1,article.admireCount);
    }
    private void showEditText() {
        // Hides the action row, shows the edit frame, gives the field focus and raises the
        // keyboard.
        if (!showEditText) {
            linearLayout.setVisibility(View.GONE);
            etFl.setVisibility(View.VISIBLE);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestLayout();
            editText.requestFocusFromTouch();
            ViewUtils.showInputMethod(getContext());
            showEditText = true;
        }
    }
    public OnFinishCommentListener getOnFinishCommentListener() {
        return onFinishCommentListener;
    }

    public void setOnFinishCommentListener(OnFinishCommentListener onFinishCommentListener) {
        this.onFinishCommentListener = onFinishCommentListener;
    }

    public interface OnFinishCommentListener{
        void onFinishCommentListener(ArticleComment articleComment);
    }
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped, such as during the first layout. With keyHeight 640, a bottom
        // moving from 1800 to 1000 shrinks by 800, so the keyboard counts as open and the row is
        // hidden. A shift of 640 or less changes nothing.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            linearLayout.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            linearLayout.setVisibility(View.VISIBLE);
            etFl.setVisibility(GONE);
            showEditText = false;
        }
    }
}

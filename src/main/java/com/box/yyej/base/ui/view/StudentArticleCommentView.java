/*
 * Provides the bottom bar under an article for a student, with a comment entry, a like control and
 * a share button. Tapping the comment text swaps the compact bar for an editable field and opens
 * the keyboard, and the send action posts the comment. onLayoutChange swaps the views back once
 * the view's bottom edge shows that the keyboard has closed. A like must pass login and profile
 * checks before admireArticle is called, and the share dialog is built once and then reused.
 * setData must supply the article first: liking and commenting read article.id directly, while
 * sharing does nothing until an article is set.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Person;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.view.dialog.DialogHelp;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.ScreenInfo;
import com.box.yyej.base.utils.TimeUtil;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.base.utils.ViewUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StudentArticleCommentView extends AutoLinearLayout implements View.OnLayoutChangeListener{
    private TextView commentTv;
    private ArticleLikeView admireTv;
    private ImageView shareIv;
    private LinearLayout editLl;
    /**
     * Set by setData; createShareDialog skips sharing while it is null, but onLike and sendComment
     * read its id directly.
     */
    private Article article;
    
    private EditText editTextShow;
    
    private OnFinishCommentListener onFinishCommentListener;
    /**
     * Built on the first share click and reused after that, so a later setData does not change
     * what the dialog shares.
     */
    private Dialog shareDialog;
    public StudentArticleCommentView(Context context){
        this(context, null);
    }
    public StudentArticleCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_article_bottom_student, this, true);
        // keyHeight is a third of the screen height, using integer division. A 1920 px screen
        // gives 640, so only a layout shift larger than 640 px counts as the keyboard opening or
        // closing.
        screenHeight = ScreenInfo.getInstance().screenHeight;
        keyHeight = screenHeight / 3;
        initUI();
    }
    
    private void initUI(){
        editLl = (LinearLayout) findViewById(R.id.ll_edit);
        editTextShow = (EditText) findViewById(R.id.et1);
        commentTv = (TextView) findViewById(R.id.tv_comment);
        shareIv = (ImageView) findViewById(R.id.iv_share);
        admireTv = (ArticleLikeView) findViewById(R.id.articleLikeView);
        commentTv.setOnClickListener(new OnClickListener() {//点击输入框弹出输入键盘
            @Override
            public void onClick(View v) {
                // Hides the compact bar and shows the editor, then forces focus before asking for
                // the keyboard, so the input method attaches to this field.
                editLl.setVisibility(GONE);
                editTextShow.setVisibility(VISIBLE);
                editTextShow.setFocusable(true);
                editTextShow.setFocusableInTouchMode(true);
                editTextShow.requestFocus();
                editTextShow.requestFocusFromTouch();
                ViewUtils.showInputMethod(editTextShow);
            }
        });

        editTextShow.setOnEditorActionListener(new TextView.OnEditorActionListener() {//按下键盘输出文字所调用事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. Returning false for other actions or for
                // empty text leaves the event to default handling, and empty text also shows a
                // toast.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText())){
                        ToastUtil.alert(getContext(), R.string.alert_input_content);
                        return false;
                    }else{
                        return sendComment(v.getText().toString());
                    }

                }
                return false;
            }
        });
        
        admireTv.setOnArticleLikeViewListener(new ArticleLikeView.OnArticleLikeViewListener() {
            @Override
            public boolean allowLike() {
                Activity activity;
                boolean r = false;
                if ((activity = ActivityManager.getAppManager().currentActivity()) != null) {
                    if (!YyejApplication.getInstance().isAppLogined()) {
                        activity.startActivity(YyejApplication.getInstance().getLoginIntent(getContext()));
                    } else {
                        Dialog dialog = YyejApplication.getInstance().getApiMethod().getCompleteDataDialog(activity);
                        if (dialog != null) {
                            dialog.show();
                        }else{
                            Person person = YyejApplication.getInstance().getApiMethod().getUser();
                            if (person instanceof Teacher) {
                                if (((Teacher) person).authStatus == 2) {
                                    r = true;
                                }else{
                                    ToastUtil.alert(getContext(), R.string.toast_complete_certificate);
                                }
                            }else{
                                r = true;
                            }
                        }
                    }
                }
                return r;
            }

            @Override
            public void onLike(final boolean like) {
                // Sends 1 for like and 0 for unlike on an IO thread, and handles the result on the
                // main thread.
                YyejApplication.getInstance().getApiMethod()
                        .admireArticle(article.id, like ? 1 : 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Void>(){
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The local count changes only once the request completes: +1 for
                                // a like and -1 for an unlike, so for example 5 becomes 6 after a
                                // like.
                                article.admireCount += like ? 1 : -1;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.alert(getContext(), e.getMessage());
                                admireTv.failure();
                            }
                        });
            }
        });

        RxView.clicks(shareIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        createShareDialog();
                    }
                });
        
        addOnLayoutChangeListener(this);
    }

    private void createShareDialog(){
        if (article != null) {
            if (shareDialog == null){
                // An empty summary is passed to the dialog as a single space.
                shareDialog = DialogHelp.createShareDialog((Activity) getContext(), 
                        article.url, 
                        article.name,
                        TextUtils.isEmpty(article.summary) ? " " : article.summary, 
                        YyejApplication.getInstance().getArticleDetail(article.id.longValue()));
            }
            shareDialog.show();
        }
    }
    
    
    /**
     * Always returns true, so the editor reports the send action as handled at once while the
     * request runs in the background; errors only show the server message.
     */
    private boolean sendComment(String content){
        YyejApplication.getInstance().getApiMethod()
                .submitArticleComment(article.id, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ArticleComment>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ArticleComment articleComment) {
                        super.onNext(articleComment);
                        editTextShow.setText("");
                        // On success the field is cleared and the comment is stamped with the
                        // current local time, since the view shows it before any reload.
                        articleComment.createTime = TimeUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
                        // Casts the current user to Student, so this path expects a student
                        // session.
                        articleComment.commenterName = ((Student)YyejApplication.getInstance().getApiMethod().getUser()).nickname;
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard that was open for typing; the resulting layout
                        // change then brings the compact bar back through onLayoutChange.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        if (onFinishCommentListener != null){
                            onFinishCommentListener.onFinishCommentListener(articleComment);
                        }
                    }
                });
        return true;
    }

    public void setData(Article article) {
        this.article = article;
        // admireStatus 1 means the article is already liked, so the like control starts in that
        // state with admireCount.
        admireTv.setLikeNum(article.admireStatus == 1, article.admireCount);
    }

    public OnFinishCommentListener getOnFinishCommentListener() {
        return onFinishCommentListener;
    }

    public void setOnFinishCommentListener(OnFinishCommentListener onFinishCommentListener) {
        this.onFinishCommentListener = onFinishCommentListener;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom edge moving up by more than keyHeight means the keyboard opened; for example,
        // oldBottom 1800 and bottom 1000 is a drop of 800, which is above 640. Zero values are
        // ignored, which skips the first layout pass.
        if (oldBottom != 0 && bottom != 0 &&oldBottom - bottom > keyHeight){//键盘弹出         
            editTextShow.setVisibility(VISIBLE);
            editLl.setVisibility(GONE);
        }else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight){//键盘收起    
            editTextShow.setVisibility(GONE);
            editLl.setVisibility(VISIBLE);
            commentTv.setText(editTextShow.getText());
        }
    }


    public interface OnFinishCommentListener{
        void onFinishCommentListener(ArticleComment comment);
    }

    /**
     * These initializers run right after super() and before the rest of the constructor, so the
     * zero defaults never overwrite the values the constructor computes.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
}

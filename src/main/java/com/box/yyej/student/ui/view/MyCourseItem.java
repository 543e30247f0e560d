/*
 * Timeline row of the student's course schedule, bound to a Lesson. setValue picks one of two
 * looks. A lesson without createTime is a "begin lesson" placeholder: a small gray dot and no
 * buttons. Otherwise the status chooses the icon, the message and which of the pay, refuse and
 * comment buttons show, followed by the creation time in gray. Button clicks go to the two
 * listeners with the bound lesson's id: pay sends status 3, refuse sends status 4, and comment
 * sends the lesson number.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.bean.Lesson;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 *  我的课表 items
 */
public class MyCourseItem extends AutoRelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Lesson>{

    /**
     * Kept for the setTextAppearance(Context, int) calls in setValue.
     */
    private Context mContext;
    private ImageView ivStatus;
    private TextView tvLessonInfo;
    private TextView tvComment;
    private TextView tvRefuse;
    private TextView tvPay;

    /**
     * Last bound lesson; the click handlers read its id and number, so a click needs setValue to
     * have bound a non-null lesson.
     */
    private Lesson lesson;
    private OnLessonStatusChanageListener listener;
    private OnCommentClickListener commentClickListener;
    private View lineButtom;
    private LinearLayout llInfo;

    public MyCourseItem(Context context) {
        this(context,null);
    }

    public MyCourseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attached to this layout so the findViewById calls in initUI find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_my_course,this,true);
        initUI();
    }

    private void initUI(){
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        tvLessonInfo = (TextView)findViewById(R.id.tv_lesson_info);
        tvComment = (TextView)findViewById(R.id.tv_comment);
        tvRefuse = (TextView)findViewById(R.id.tv_refuse);
        tvPay = (TextView)findViewById(R.id.tv_pay);
        lineButtom = findViewById(R.id.line_bottom);
        llInfo = (LinearLayout) findViewById(R.id.ll_info);

        // Pay asks the listener to move this lesson to status 3, the "paid, can comment" case
        // below; the row itself is not rebound here.
        RxView.clicks(tvPay)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onLessonStatusChangeListener(lesson.id,3);
                        }
                    }
                });
        // Refuse reports status 4, the refused-payment case in setValue.
        RxView.clicks(tvRefuse)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(listener!=null){
                            listener.onLessonStatusChangeListener(lesson.id,4);
                        }
                    }
                });
        // Comment uses its own listener and passes the lesson number along with the id.
        RxView.clicks(tvComment)
                .throttleFirst(200,TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if(commentClickListener!=null){
                            commentClickListener.onCommentClickListener(lesson.id,lesson.number);
                        }
                    }
                });
    }

    @Override
    public void setValue(Lesson data) {
        this.lesson = data;
        if(lesson!=null){
            // Cast requires the status icon's parent to be a LinearLayout; both branches edit
            // these params in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivStatus.getLayoutParams();
            // Null createTime marks the placeholder for a lesson not yet begun.
            if(lesson.createTime==null){//新建课
                tvLessonInfo.setText(R.string.text_begin_lesson);
                tvLessonInfo.setTextAppearance(mContext,R.style.Font_Body_Gray);
                tvComment.setVisibility(GONE);
                tvPay.setVisibility(GONE);
                tvRefuse.setVisibility(GONE);
                lineButtom.setVisibility(GONE);
                // Placeholder dot is 24 units wide at a 48-unit left margin, and the real icon is
                // 48 wide at 36; both centres land at 60 units (48+12, 36+24), so the timeline
                // stays aligned.
                layoutParams.height = AutoUtils.getPercentWidthSize(24);
                layoutParams.width = AutoUtils.getPercentWidthSize(24);
                layoutParams.leftMargin = AutoUtils.getPercentWidthSize(48);
                ivStatus.setBackgroundResource(R.drawable.shape_gray_circle);
                // Extra 96-unit bottom padding leaves room below the placeholder, which has no
                // divider or buttons.
                llInfo.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp2),0,AutoUtils.getPercentHeightSize(96));
            }else{
                // Sizes, padding, divider and text style are set again here because a recycled row
                // may have shown a placeholder before.
                layoutParams.width = AutoUtils.getPercentWidthSize(48);
                layoutParams.height = AutoUtils.getPercentWidthSize(48);
                layoutParams.leftMargin = AutoUtils.getPercentWidthSize(36);
                layoutParams.bottomMargin = 0;
                llInfo.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp2),0,getResources().getDimensionPixelSize(R.dimen.dp2));

                lineButtom.setVisibility(VISIBLE);
                tvLessonInfo.setVisibility(VISIBLE);
                tvLessonInfo.setTextAppearance(mContext,R.style.Font_Body_Gray1);

                String message  = "";
                // A status other than 2, 3, 4 or 5 leaves the message empty and keeps the icon and
                // buttons from the previous binding.
                switch (lesson.status){
                    case 2://待付款
                        message = String.format(getResources().getString(R.string.format_lesson_wait_pay),lesson.number);
                        ivStatus.setBackgroundResource(R.drawable.icon_wait_line);
                        tvRefuse.setVisibility(VISIBLE);
                        tvComment.setVisibility(GONE);
                        tvPay.setVisibility(VISIBLE);
                        break;

                    case 3://已付款，可点评
                        message = String.format(getResources().getString(R.string.format_paid_number),lesson.number);
                        ivStatus.setBackgroundResource(R.drawable.icon_done_line);
                        tvRefuse.setVisibility(GONE);
                        // Status 3 shows the comment button only when showComment is set on the
                        // lesson.
                        tvComment.setVisibility(lesson.showComment?VISIBLE:GONE);
                        tvPay.setVisibility(GONE);
                        break;

                    // Status 5 uses the same text and icon as 3 but never offers a comment.
                    case 5://已付款
                        message = String.format(getResources().getString(R.string.format_paid_number),lesson.number);
                        ivStatus.setBackgroundResource(R.drawable.icon_done_line);
                        tvRefuse.setVisibility(GONE);
                        tvComment.setVisibility(GONE);
                        tvPay.setVisibility(GONE);
                        break;

                    case 4://拒绝付款
                        message = getResources().getString(R.string.text_refuse_pay);
                        ivStatus.setBackgroundResource(R.drawable.icon_refuse_line);
                        tvRefuse.setVisibility(GONE);
                        tvComment.setVisibility(GONE);
                        tvPay.setVisibility(GONE);
                        break;

                    default:
                        break;
                }

                StringBuilder messageBuilder = new StringBuilder();
                // Only status 2 puts the time on its own line under the "wait pay" message, since
                // that case also shows two buttons; other statuses keep it on the same line.
                if(lesson.status == 2)
                messageBuilder.append("\n");
                // A {0} slot follows two spaces, and messageBuilder holds what fills it;
                // formatStyle receives both with the gray color and caption text size. Example:
                // status 3 gives "<paid text>  {0}" with createTime as the argument.
                message += "  {0}";
                messageBuilder.append(lesson.createTime);
                SpannableStringBuilder stringBuilder = StringHelper.formatStyle(Color.parseColor("#999999"),getResources().getDimensionPixelSize(R.dimen.caption),message,messageBuilder);
                tvLessonInfo.setText(stringBuilder);
            }
        }
    }

    @Override
    public Lesson getValue() {
        return lesson;
    }

    public OnLessonStatusChanageListener getListener() {
        return listener;
    }

    public void setListener(OnLessonStatusChanageListener listener) {
        this.listener = listener;
    }

    public OnCommentClickListener getCommentClickListener() {
        return commentClickListener;
    }

    public void setCommentClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }


    /**
     * 当课程状态改变的时候 回调
     */
    public interface OnLessonStatusChanageListener{
        /**
         * status is the value the row requests: 3 from the pay button, 4 from refuse.
         */
        void onLessonStatusChangeListener(long lessonId,int status);
    }

    /**
     * 当点评按钮点击了 回调
     */
    public interface OnCommentClickListener{
        /**
         * number is the bound lesson's number field, passed unchanged.
         */
        void onCommentClickListener(long lessonId,int number);
    }
}

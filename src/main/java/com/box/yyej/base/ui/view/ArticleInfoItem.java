/*
 * Detail header for one Article, built in code as a RelativeLayout. It stacks a title, a type tag
 * with the date beside it, a framed summary, a WebView holding the HTML content and a hidden
 * teacher card, each placed below the one before through generated view ids. setData fills these
 * views and reveals the teacher card when the article has a teacher. Tapping that card starts a
 * teacher-detail intent carrying the id given to setTeacherId, which is separate from setData, so
 * callers set both.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.utils.StringHelper;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 资讯信息
 */
public class ArticleInfoItem extends RelativeLayout {
    private TextView titleTv;
    private TextView tagTv;
    private TextView dateTv;
    private TextView resumeTv;
    private WebView webView;
    private SimpleTeacherItem teacherItem;

    private Context mContext;
    /**
     * Tag labels indexed directly by article.type, so every type passed to setData must be a valid
     * index into this array.
     */
    private String[] tagArray;

    /**
     * Teacher id for the card's intent. It defaults to 0 until setTeacherId runs and is read only
     * on tap, so it may be set before or after setData.
     */
    private long id;

    public ArticleInfoItem(Context context) {
        this(context, null);
    }

    public ArticleInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        tagArray = getResources().getStringArray(R.array.article_type_content_array);

        initUI();
    }


    private void initUI() {

        LayoutParams params0 = new LayoutParams(-1, -2);


        // RelativeLayout rules refer to siblings by id, so each generated id must stay paired with
        // its setId call. titleId1 ends up on the WebView, and the teacher card is placed below
        // it.
        int titleId = StringHelper.generateViewId();
        int tagId = StringHelper.generateViewId();
        int dateId = StringHelper.generateViewId();
        int resumeId = StringHelper.generateViewId();
        int titleId1 = StringHelper.generateViewId();


        titleTv = new TextView(mContext);
        titleTv.setId(titleId);
        titleTv.setTextAppearance(mContext, R.style.Font_Title_Black);
        titleTv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp16), getResources().getDimensionPixelSize(R.dimen.dp16), getResources().getDimensionPixelSize(R.dimen.dp8), getResources().getDimensionPixelSize(R.dimen.dp8));
        addView(titleTv, params0);

        LayoutParams params = new LayoutParams(-2, -2);
        // The tag starts on the line below the title, indented by the same 16dp as the title's
        // left padding.
        params.addRule(RelativeLayout.BELOW, titleId);
        params.leftMargin =getResources().getDimensionPixelSize(R.dimen.dp16);
        tagTv = new TextView(mContext);
        tagTv.setId(tagId);
        tagTv.setGravity(Gravity.CENTER);
        tagTv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp8), getResources().getDimensionPixelSize(R.dimen.dp2), getResources().getDimensionPixelSize(R.dimen.dp8), getResources().getDimensionPixelSize(R.dimen.dp2));
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.caption));
        addView(tagTv, params);


        LayoutParams params1 = new LayoutParams(-2, -2);
        dateTv = new TextView(mContext);
        dateTv.setId(dateId);
        dateTv.setGravity(Gravity.CENTER);
        dateTv.setTextAppearance(mContext, R.style.Font_Caption_Gray1);
        params1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp4);
        // Aligning its top and bottom to the tag gives the date the tag's height, and
        // Gravity.CENTER then centres the date text beside the tag.
        params1.addRule(ALIGN_TOP, tagId);
        params1.addRule(ALIGN_BOTTOM, tagId);
        params1.addRule(RIGHT_OF, tagId);
        addView(dateTv, params1);


        LayoutParams params2 = new LayoutParams(-1, -2);
        resumeTv = new TextView(mContext);
        resumeTv.setId(resumeId);
        resumeTv.setTextAppearance(mContext, R.style.Font_Body_Gray1);
        resumeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_top_bottom_frame));
        resumeTv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp16), getResources().getDimensionPixelSize(R.dimen.dp8), getResources().getDimensionPixelSize(R.dimen.dp16), getResources().getDimensionPixelSize(R.dimen.dp16));
        // The date shares the tag's bottom edge, so placing the summary below the date also places
        // it below the tag.
        params2.addRule(RelativeLayout.BELOW, dateId);
        params2.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        params2.topMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        params2.rightMargin= getResources().getDimensionPixelSize(R.dimen.dp16);
        addView(resumeTv, params2);


        LayoutParams params1_1 = new LayoutParams(-2, -2);
        webView = new WebView(mContext);
        params1_1.topMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        params1_1.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        params1_1.rightMargin= getResources().getDimensionPixelSize(R.dimen.dp16);
        webView.setId(titleId1);
        webView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp16));
        // Placed below the summary, so the HTML body follows the framed summary.
        params1_1.addRule(RelativeLayout.BELOW, resumeId);

        addView(webView, params1_1);

        teacherItem = new SimpleTeacherItem(getContext());
        LayoutParams params4 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins and the BELOW rule below are changed on this same params object, which
        // addView then uses.
        teacherItem.setLayoutParams(params4);
        ((LayoutParams) teacherItem.getLayoutParams()).leftMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        ((LayoutParams) teacherItem.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        ((LayoutParams) teacherItem.getLayoutParams()).bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        ((LayoutParams) teacherItem.getLayoutParams()).rightMargin= getResources().getDimensionPixelSize(R.dimen.dp16);
        ((LayoutParams) teacherItem.getLayoutParams()).addRule(RelativeLayout.BELOW,titleId1);
        // Hidden until setData finds a teacher on the article.
        teacherItem.setVisibility(GONE);
        addView(teacherItem);


        RxView.clicks(teacherItem)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Implicit intent that is resolved by whichever activity declares this
                        // action.
                        Intent intent = new Intent("com.box.yyej.teacherDetail");
                        intent.putExtra("id", id);
                        mContext.startActivity(intent);

                    }
                });

    }

    public void setData(Article article) {

        // A null article leaves every view as it was.
        if (article != null) {

            titleTv.setText(article.name);
            // For example, type 2 shows tagArray[2] and then falls into the red case below.
            tagTv.setText(tagArray[article.type]);

            // Only types 1 to 3 set a colour and background. Any other type keeps whatever tag
            // styling the view already had.
            switch (article.type) {

                case 1://视频

                    tagTv.setTextColor(Color.parseColor("#55AAFF"));
                    tagTv.setBackgroundResource(R.drawable.shape_stroke_blue_30);
                    break;

                case 2://文字
                    tagTv.setTextColor(Color.parseColor("#FF7373"));
                    tagTv.setBackgroundResource(R.drawable.shape_stroke_red_30);
                    break;

                case 3://图片
                    tagTv.setTextColor(Color.parseColor("#FF8C28"));
                    tagTv.setBackgroundResource(R.drawable.shape_stroke_orage_30);
                    break;
            }

            dateTv.setText(article.createTime);
            resumeTv.setText(article.summary);
            // With a null encoding, loadData treats the content as plain (not base64) text, and
            // the charset comes from the mime type.
            webView.loadData(article.content, "text/html; charset=UTF-8", null);

            if (article.teacher != null) {
                teacherItem.setValue(article.teacher);
                teacherItem.setVisibility(VISIBLE);
            }

        }


    }


    public void setTeacherId(long id) {
        this.id = id;
    }
}

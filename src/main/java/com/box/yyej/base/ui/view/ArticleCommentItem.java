/*
 * Row view for one ArticleComment in a recycler list. It inflates its layout once, and setValue
 * fills in the commenter's avatar, name, reformatted date and comment text.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.ArticleComment;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.TimeUtil;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 资讯评论
 */
public class ArticleCommentItem extends RelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<ArticleComment> {

    private ArticleComment value;

    private ImageLoaderView avatarIv;

    private TextView nameTv;
    private TextView dateTv;
    private TextView msgTv;

    /**
     * Kept from the constructor but not read anywhere in this class.
     */
    private Context mContext;

    public ArticleCommentItem(Context context) {
        this(context, null);
    }

    public ArticleCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.item_article_comment, this);

        initUI();
    }


    private void initUI() {

        avatarIv = (ImageLoaderView) findViewById(R.id.iv_avatar);
        nameTv = (TextView) findViewById(R.id.tv_name);
        dateTv = (TextView) findViewById(R.id.tv_date);
        msgTv = (TextView) findViewById(R.id.tv_msg);

        // Resizes the avatar by the AutoUtils screen-percentage rules, since the inflated layout
        // values alone are not scaled.
        AutoUtils.autoSize(avatarIv);

    }

    @Override
    public void setValue(ArticleComment value) {

        // A null value is ignored, so the row keeps its previous content and getValue still
        // returns the earlier comment.
        if (value != null) {
            this.value = value;

            avatarIv.loadImage(value.commenterImg);

            nameTv.setText(value.commenterName);
            // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and then rendered again by
            // TimeUtil.dateToStr, so its stored format must match that pattern.
            dateTv.setText(TimeUtil.dateToStr(TimeUtil.parseDate(value.createTime, "yyyy-MM-dd HH:mm:ss")));
            msgTv.setText(value.content);
        }
    }

    @Override
    public ArticleComment getValue() {
        return value;
    }
}

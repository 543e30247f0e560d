/*
 * Recycler row for one Article. It inflates a cover image, video marker, title, like and comment
 * counts and time, and setValue binds them. setFrame switches between a plain white background and
 * a framed one and passes the frame value on to the cover image.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.base.utils.compat.UtilCompat;

/**
 * 资讯
 */
public class ArticleItem extends FrameLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Article> {

    public ImageLoaderView coverIv;

    private ImageView isVideoIv;

    private TextView titleTv;

    private TextView articleLikeTv;

    private TextView commentNumTv;

    private TextView timeTv;

    public Article value;

    /**
     * Read by the constructor and by setFrame. Only setFrame ever changes it.
     */
    protected int frame;

    public ArticleItem(Context context) {
        this(context, null);
    }

    public ArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // RecyclerView params with width MATCH_PARENT (-1) and height WRAP_CONTENT (-2), so the
        // row fills the list's width.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        LayoutInflater.from(context).inflate(R.layout.item_article, this);
        setBackgroundColor(Color.WHITE);

        coverIv = (ImageLoaderView) findViewById(R.id.coverIv);

        // frame is still 0 here, because nothing has set it yet. setFrame later reapplies the real
        // value to the cover.
        coverIv.setPicFrame(frame);

        isVideoIv = (ImageView) findViewById(R.id.isVideoIv);
        titleTv = (TextView) findViewById(R.id.titleTv);

        articleLikeTv = (TextView) findViewById(R.id.articleLikeTv);
        commentNumTv = (TextView) findViewById(R.id.commentNumTv);

        timeTv = (TextView) findViewById(R.id.timeTv);
    }


    @Override
    public void setValue(Article value) {

        this.value = value;

        coverIv.loadImage(value.url);
        // Using the image url as the transition name gives each cover a distinct shared-element
        // name.
        UtilCompat.setTransitionName(coverIv,value.url);
        titleTv.setText(value.name);

        // type 1: video article
        if (value.type == 1) {
            isVideoIv.setVisibility(VISIBLE);
        }

        // String concatenation turns the counts into text. A bare int passed to setText would be
        // treated as a string resource id.
        articleLikeTv.setText(value.admireCount + "");
        commentNumTv.setText(value.commentCount + "");
        timeTv.setText(value.createTime);
    }

    @Override
    public Article getValue() {
        return value;
    }

    public void setFrame(int frame) {
        this.frame = frame;

        // Frame 0 means a plain white background; any other value uses the framed article
        // background.
        if (frame == 0) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundResource(R.drawable.shape_article_bg);
        }

        coverIv.setPicFrame(frame);
    }
}

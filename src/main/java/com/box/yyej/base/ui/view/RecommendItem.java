/*
 * An article card inflated into this RelativeLayout. It implements RecyclerViewControl so a list
 * adapter can bind an Article with setValue and read it back with getValue. setValue loads the
 * cover image from the article's url and fills the title and summary. The time and view-count
 * labels get fixed text whatever the article.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;

public class RecommendItem extends RelativeLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<Article>{
    public RecommendItem(Context context) {
        this(context, null);
    }

    public RecommendItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_recommend,this);
        coverIv = (ImageLoaderView) findViewById(R.id.coverIv);
        titleTv = (TextView) findViewById(R.id.titleTv);
        contentTv = (TextView) findViewById(R.id.contentTv);
        timeTv = (TextView) findViewById(R.id.timeTv);
        lookTv = (TextView) findViewById(R.id.lookTv);
    }

    /**
     * The last bound article, returned by getValue; it is null until setValue is first called.
     */
    public Article value;
    ImageLoaderView coverIv;
    TextView titleTv;
    TextView contentTv;
    TextView timeTv;
    TextView lookTv;


    @Override
    public void setValue(Article article) {
        this.value= article;
        coverIv.loadImage(article.url);
        titleTv.setText(article.name);
        contentTv.setText(article.summary);
        timeTv.setText("明天结束");
        lookTv.setText("2000");
    }

    @Override
    public Article getValue() {
        return value;
    }
}

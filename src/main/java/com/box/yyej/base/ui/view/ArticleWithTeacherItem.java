/*
 * An article row that also shows the article's teacher in a SimpleTeacherItem, which is hidden
 * when the article has no teacher. Clicks on the teacher block go to the listener with the teacher
 * of the article currently bound.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Article;
import com.box.yyej.base.db.bean.Teacher;

/**
 * 带有老师信息的文章Item
 */
public class ArticleWithTeacherItem extends ArticleItem {

    private SimpleTeacherItem simpleTeacherItem;

    OnArticleWithTeacherListener teacherListener;

    public ArticleWithTeacherItem(Context context) {
        this(context, null);
    }

    public ArticleWithTeacherItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewStub vs = (ViewStub) findViewById(R.id.teacherVs);
        // The stub from ArticleItem's layout is inflated once, in the constructor, so each
        // instance owns one teacher view for its whole life.
        simpleTeacherItem = (SimpleTeacherItem) vs.inflate();
        simpleTeacherItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teacherListener != null) {
                    // value is read at click time, so a recycled row reports the teacher of its
                    // current article. A hidden (GONE) teacher view receives no clicks.
                    teacherListener.onTeacherClick(value.teacher);
                }
            }
        });
    }

    @Override
    public void setValue(Article article) {
        super.setValue(article);
        if (article.teacher != null) {
            simpleTeacherItem.setValue(article.teacher);
            simpleTeacherItem.setVisibility(VISIBLE);
        } else {
            // GONE also removes the space the teacher block would take.
            simpleTeacherItem.setVisibility(GONE);
        }
    }

    public void setOnArticleWithTeacherListener(OnArticleWithTeacherListener l) {
        teacherListener = l;
    }

    public interface OnArticleWithTeacherListener {
        void onTeacherClick(Teacher teacher);
    }
}

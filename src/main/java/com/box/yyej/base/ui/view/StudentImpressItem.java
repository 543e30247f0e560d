/*
 * Shows a student-impression block: a one-row grid of up to eight student avatars above a flow of
 * up to six tag chips, each labelled with its count. The constructor inflates the layout, finds
 * both containers and attaches a grid adapter that builds one image cell per avatar URL. Each
 * setData call rebuilds both parts from a StudentImpression, and a null argument leaves the views
 * as they were.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.StudentImpression;
import com.box.yyej.base.bean.TagStat;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentImpressItem extends LinearLayout {
    private FlowLayout tagGroup;
    private RecyclerView recyclerView;
    /**
     * Cap on tag chips; with ten tags, only the first six in list order are shown.
     */
    private static final int MAX_IMPRESSES=6;
    private CommonRecyclerViewAdapter mAdapter;
    public StudentImpressItem(Context context) {
        this(context,null);
    }

    public StudentImpressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.item_student_impress,this,true);
        tagGroup=(FlowLayout)findViewById(R.id.tagGrop);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        // Eight columns, each avatar taking one span, so the eight-avatar cap in setData fits
        // exactly one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),8));
        mAdapter= new CommonRecyclerViewAdapter<String>(context,new ArrayList()) {
            @Override
            public View instantingGenerics(int type){
                // Each cell is a framed square, 55 units on a side, scaled to the screen width by
                // AutoUtils.
                ImageLoaderView imageLoaderView=new ImageLoaderView(recyclerView.getContext());
                RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                imageLoaderView.setClearTag("teacherDetail");
                imageLoaderView.setLayoutParams(params);
                imageLoaderView.setFixedHeight(AutoUtils.getPercentWidthSize(55));
                imageLoaderView.setFixedWidth(AutoUtils.getPercentWidthSize(55));
                imageLoaderView.setPicFrame(1);
                return imageLoaderView;
            }

            @Override
            protected void handleItem(View holder, int position) {
                super.handleItem(holder, position);
                ImageLoaderView imageLoaderView=(ImageLoaderView)holder;
                // Loads the URL at this position, with the avatar drawable passed as the default
                // image.
                imageLoaderView.loadImage(getItem(position),R.drawable.avatar);

            }
        };
        recyclerView.setAdapter(mAdapter);

    }
    public void setData(StudentImpression studentImpression){
        if(studentImpression!=null){
            List<Student> students=studentImpression.students;
            List<String> headPhotoUrls=new ArrayList<>();
            if(students!=null){
                for(Student student:students){
                    // Stops collecting once eight URLs are gathered, matching the grid width; a
                    // null students list gives an empty grid.
                    if(headPhotoUrls.size()==8){
                        break;
                    }
                    headPhotoUrls.add(student.headPhoto);
                }
            }

            // Clears first and then adds, so each call should show only the current students
            // rather than appending to earlier ones.
            mAdapter.notifyClear();
            mAdapter.notifyAddAll(headPhotoUrls);

            List<TagStat> stats=studentImpression.tags;
            List<String> nameList=new ArrayList<>();
            if(stats!=null){
                for(TagStat stat:stats){
                    StringBuilder stringBuilder=new StringBuilder();
                    // A tag named "X" with count 3 becomes the label "X(3)".
                    stringBuilder.append(stat.tagName).append("(").append(stat.count).append(")");
                    nameList.add(stringBuilder.toString());
                }
            }
            // Chips are rebuilt from scratch on every call, so none from an earlier call stay.
            tagGroup.removeAllViews();
            for(int i=0;i<nameList.size()&&i<MAX_IMPRESSES;i++){
                tagGroup.addView(createHotTagView(nameList.get(i)),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
    /**
     * Builds a white, centred caption-size chip; the size is already in pixels, so COMPLEX_UNIT_PX
     * avoids scaling it twice, and the params given at addView replace the ones set here.
     */
    private View createHotTagView(String keyword){
        TextView textView=new TextView(getContext());
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.caption));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shape_impress_tag);
        textView.setPadding(AutoUtils.getPercentHeightSize(24),AutoUtils.getPercentHeightSize(12),AutoUtils.getPercentHeightSize(24),AutoUtils.getPercentHeightSize(12));
        textView.setText(keyword);
        return textView;
    }
}

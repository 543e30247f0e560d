/*
 * Collapsible section showing a title row and, beneath it, a list of address strings, each drawn
 * with a location icon. init builds every child view in code, and RelativeLayout rules tie them
 * together through the ids tv_title, content and line, so those ids must stay assigned. The
 * constructor reads info_title and info_status from the AreaInfoView styleable after init, because
 * both handlers use views that init creates. Tapping the title calls changeTextStatus, which
 * expands or collapses the content with an animation and swaps the arrow and background.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class AddressInfoView extends RelativeLayout implements View.OnClickListener{
    private TextView titleTv;
    private View line;
    private  RelativeLayout contentRl;
    private Drawable closeDrawable;
    private Drawable showDrawable;
    private ImageView ivArrow;
    private ListViewInScrollView lv;

    public AddressInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AreaInfoView);
        // Only attributes present in the XML are visited; getIndex maps each one to its styleable
        // index.
        final int N = ta.length();
        for(int i=0;i<N;i++){
            if (R.styleable.AreaInfoView_info_title == ta.getIndex(i)) {
                titleTv.setText(ta.getString(R.styleable.AreaInfoView_info_title));
            } else if (R.styleable.AreaInfoView_info_status == ta.getIndex(i)) {
                // The status is compared with View.VISIBLE in changeTextStatus; any other value
                // collapses the section.
                changeTextStatus(ta.getInt(R.styleable.AreaInfoView_info_status, 0));
            }
        }
        if (ta != null) {
            ta.recycle();
        }

    }

    private void init(){
        titleTv = new TextView(getContext());
        titleTv.setId(R.id.tv_title);
        titleTv.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(),100));
        lp1.leftMargin = ViewTransformUtil.layoutWidth(getContext(),32);
        titleTv.setLayoutParams(lp1);
        titleTv.setOnClickListener(this);
        addView(titleTv);
        // Content holder for the divider and the list; collapsing it hides both.
        contentRl = new RelativeLayout(getContext());
        contentRl.setId(R.id.content);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp2.addRule(BELOW,R.id.tv_title);
        contentRl.setLayoutParams(lp2);
        addView(contentRl);
        line = new View(getContext());
        line.setId(R.id.line);
        line.setBackgroundColor(Color.parseColor("#cccccc"));
        // Each child gets a new LayoutParams object; lp1 and lp2 are only reused as variable
        // names.
        lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        lp1.leftMargin = ViewTransformUtil.layoutWidth(getContext(),20);
        line.setLayoutParams(lp1);
        contentRl.addView(line);
        lv = new ListViewInScrollView(getContext(),null);
        lv.setPadding(ViewTransformUtil.layoutWidth(getContext(),32),0,ViewTransformUtil.layoutWidth(getContext(),32),0);
        lp2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp2.addRule(BELOW,R.id.line);
        lv.setLayoutParams(lp2);
        contentRl.addView(lv);
        // Bottom divider, kept under the content holder by the BELOW rule on R.id.content.
        View line1 = new View(getContext());
        line1.setBackgroundColor(Color.parseColor("#cccccc"));
        lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,1);
        lp1.addRule(BELOW,R.id.content);
        line1.setLayoutParams(lp1);
        addView(line1);
        showDrawable = ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.detail_arrow_up);
        closeDrawable = ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.detail_arrow_down);
        ivArrow = new ImageView(getContext());
        lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp1.rightMargin = ViewTransformUtil.layoutWidth(getContext(),20);
        // Aligned to the title's right, top and bottom edges, so the arrow spans the title row's
        // height at its right end, inset by the right margin.
        lp1.addRule(ALIGN_RIGHT,R.id.tv_title);
        lp1.addRule(ALIGN_BOTTOM,R.id.tv_title);
        lp1.addRule(ALIGN_TOP,R.id.tv_title);
        ivArrow.setLayoutParams(lp1);
        addView(ivArrow);
    }

    /**
     * Each call replaces the list's adapter with a new one over the given array.
     */
    public void setAddressArray(String[] array){
        AddressAdapter adapter = new AddressAdapter(getContext(),array);
        lv.setAdapter(adapter);
    }


    private class AddressAdapter extends ArrayAdapter<String> {

        public AddressAdapter(Context context, String[] objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, so a recycled convertView is reused and only its text is
            // reset. Styling and the location icon are applied once, when a row is created.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setSingleLine(true);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                int pdh = ViewTransformUtil.layoutHeigt(getContext(), 20);
                tv.setPadding(0, pdh, 0, pdh);
                tv.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(getContext(), R.drawable.teacher_list_icon_location), null, null, null);
            }
            tv.setText(getItem(position));

            return tv;
        }
    }

    private void changeTextStatus(int doStatus){
        // VISIBLE opens the section with the up arrow and a light gray background; any other value
        // closes it with the down arrow and white.
        if (doStatus == View.VISIBLE) {
            ivArrow.setImageDrawable(showDrawable);
            setBackgroundColor(Color.parseColor("#f9f9f9"));
            ViewAnimationUtil.expand(contentRl);
        } else {
            ivArrow.setImageDrawable(closeDrawable);
            setBackgroundColor(Color.parseColor("#ffffff"));
            ViewAnimationUtil.collapse(contentRl);
        }
    }

    @Override
    public void onClick(View v) {
        // The content holder's current visibility, not a stored flag, decides which way the toggle
        // goes.
        if(contentRl.getVisibility() == View.VISIBLE){

            changeTextStatus(GONE);
        }else{
            changeTextStatus(View.VISIBLE);
        }
    }
}

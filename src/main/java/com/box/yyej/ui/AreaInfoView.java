/*
 * Collapsible section inflated from panel_area_view: a title row with an arrow, and under it a
 * content holder with a divider and a list of strings shown through AreaInfoAdapter. A tap on the
 * title animates the content open or closed and swaps the arrow and background. A tap on a list
 * row reports its position to the registered listener. setArray fills the list with real entries,
 * setNOArray fills it with one placeholder text, and both resize the list after the data change.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.base.utils.ListViewUtil;
import com.box.base.utils.ViewAnimationUtil;
import com.box.yyej.R;
import com.box.yyej.ui.adapter.AreaInfoAdapter;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public class AreaInfoView extends RelativeLayout implements
         AdapterView.OnItemClickListener,View.OnClickListener
{
    private TextView titleTv;
    //箭头图标
    private ImageView jtIv;
    //分割线
    private View fgxView;
    private RelativeLayout contenetRL;
    private ListView infosLv;
    private AreaInfoAdapter adapter;
    private ArrayList<CharSequence> strs = new ArrayList<CharSequence>();
    //    伸缩状态 默认是隐藏状态
    private int infoStatus = View.GONE;
    /**
     * hideBm is the down arrow for the closed state; showBm is the up arrow for the open state.
     */
    private Bitmap hideBm, showBm;
    private View lineBottom;
    
    private OnAreaInfoClickListener listener;

    public AreaInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.panel_area_view, this);
        
        titleTv=(TextView) findViewById(R.id.tv_area_title);
        titleTv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 32), 0, 0, 0);
        titleTv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 100);
        jtIv = (ImageView) findViewById(R.id.iv_jt);
        jtIv.setPadding(0, 0, ViewTransformUtil.layoutWidth(getContext(), 20), 0);
        fgxView = findViewById(R.id.fgx);
        infosLv = (ListView) findViewById(R.id.lv_infos);
        infosLv.setPadding(ViewTransformUtil.layoutWidth(getContext(), 30), 0, 0, 0);
        adapter = new AreaInfoAdapter(context, strs);
        infosLv.setAdapter(adapter);
        infosLv.setOnItemClickListener(this);
        contenetRL = (RelativeLayout) findViewById(R.id.rl_content);
        lineBottom = findViewById(R.id.line_bottom);
        hideBm = ViewTransformUtil.getTransformBitmap(context, R.drawable.detail_arrow_down);
        showBm = ViewTransformUtil.getTransformBitmap(context, R.drawable.detail_arrow_up);
        // The background starts white; only an open state switches it to #f9f9f9.
        setBackgroundColor(Color.parseColor("#ffffff"));
        titleTv.setOnClickListener(this);
        
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AreaInfoView);
        final int N = ta.length();
        for (int i = 0; i < N; i++) {
            if (R.styleable.AreaInfoView_info_title == ta.getIndex(i)) {
                titleTv.setText(ta.getString(R.styleable.AreaInfoView_info_title));
            } else if (R.styleable.AreaInfoView_info_status == ta.getIndex(i)) {
                // info_status is applied to the content (the divider and the list), the arrow and
                // the background in one step, so a tap on the title toggles it.
                infoStatus = ta.getInt(R.styleable.AreaInfoView_info_status, View.GONE);
                contenetRL.setVisibility(infoStatus);
                fgxView.setVisibility(infoStatus);
                jtIv.setImageBitmap(infoStatus==View.GONE?hideBm:showBm);
                if(infoStatus==View.VISIBLE){
                    setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
            }
        }
        if (ta != null) {
            ta.recycle();
        }
    }
    
    public void setTitle(String title){
        titleTv.setText(title);
    };
    
    public void setInfoStatus(int status){
        this.infoStatus = status;
        // Only the list's visibility changes here; the content holder and the divider keep theirs.
        infosLv.setVisibility(infoStatus);
        if(status==View.VISIBLE){
            jtIv.setImageBitmap(showBm);
            // When a list is present the open state uses the gray background; a null list keeps it
            // white and hides the divider.
            if(strs==null){
                setBackgroundColor(Color.parseColor("#ffffff"));
                fgxView.setVisibility(View.GONE);
            }else{
                setBackgroundColor(Color.parseColor("#f9f9f9"));

            }
        }else{
            jtIv.setImageBitmap(hideBm);
            setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }
    /**
     * Replaces the rows with arrays and marks the adapter as holding real content. infoStatus is
     * set to VISIBLE, but no view's visibility changes here.
     */
    public void setArray(ArrayList<CharSequence> arrays)
    {
        strs = arrays;
        infoStatus = View.VISIBLE;
        adapter.clear();
        adapter.addAll(arrays);
        adapter.setHasContent(true);
        adapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so ListViewUtil sizes infosLv from its new children.
        ListViewUtil.setListViewHeightBaseOnChildren(infosLv);
    }

    /**
     * Shows value as the single row and sets hasContent to false; strs keeps its previous list.
     */
    public void setNOArray(CharSequence value){
        adapter.clear();
        infoStatus = View.VISIBLE;
        adapter.add(value);
        adapter.setHasContent(false);
        adapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBaseOnChildren(infosLv);
    }
    
    /**
     * Positions are row indexes in the adapter, so after setNOArray a tap on the placeholder
     * reports 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        if(listener!=null){
            listener.onAreaInfoClick(position);
        }
        
    }
    public void setOnAreaInfoClickListener(OnAreaInfoClickListener listener){
        this.listener = listener;
    }
    
    public interface OnAreaInfoClickListener{
        public void onAreaInfoClick(int position);
    }

    @Override
    public void onClick(View v)
    {
        // The content holder's current visibility decides the direction, matching how the
        // info_status attribute was applied. setInfoStatus changes only the list, which this check
        // does not see.
        if(contenetRL.getVisibility()==View.VISIBLE){
            jtIv.setImageBitmap(hideBm);
            setBackgroundColor(Color.parseColor("#ffffff"));
            ViewAnimationUtil.collapse(contenetRL);
        }else{
            jtIv.setImageBitmap(showBm);
            ViewAnimationUtil.expand(contenetRL);
            setBackgroundColor(Color.parseColor("#f9f9f9"));
        }
        
    }
}

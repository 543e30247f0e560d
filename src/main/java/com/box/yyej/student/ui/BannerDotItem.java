/*
 * Shows one indicator dot and swaps its background between the banner_dot_on and banner_dot
 * drawables when setDotSelected is called. The constructor inflates the dot layout, injects ll_dot
 * and caches Resources, and setDotSelected needs all three steps done first.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BannerDotItem extends LinearLayout {

    @ViewInject(id = R.id.ll_dot, width = 15, height = 15)
    @MarginsInject(left = 4, right = 4)
    private LinearLayout ll_dot;

    private Resources res;
    
    private boolean dotSelected;

    public BannerDotItem(Context context, AttributeSet attrs) {
	super(context, attrs);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.item_banner_dot, this);
	// Injection must come after inflate, because ll_dot is looked up in the layout just added to
	// this view.
	ViewUtils.inject(this);
	res = context.getResources();
    }

    public void setDotSelected(boolean dotSelected){
	this.dotSelected = dotSelected;
	if(this.dotSelected){
	    ll_dot.setBackgroundDrawable(res.getDrawable(R.drawable.banner_dot_on));
	}else{
	    ll_dot.setBackgroundDrawable(res.getDrawable(R.drawable.banner_dot));
	}
	
    }

}

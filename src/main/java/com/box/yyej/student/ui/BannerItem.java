/*
 * Inflates a banner layout and loads an image from a URI into its content view. It also holds an
 * Action that callers read back with getAction; the view itself never acts on it.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.box.yyej.data.Action;
import com.box.yyej.student.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BannerItem extends LinearLayout {

    @ViewInject(id = R.id.ll_banner_content, height = 270)
    private LinearLayout ll_banner_content;

    private String uri;
    private Action action;

    public BannerItem(Context context) {
	super(context);
	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	inflater.inflate(R.layout.item_banner, this);
	ViewUtils.inject(this);
    }

    public void setUri(String uri) {
	this.uri = uri;
	// A new BitmapUtils is built on every call and loads the image at this.uri into
	// ll_banner_content.
	BitmapUtils bitmapUtils = new BitmapUtils(getContext());
	bitmapUtils.display(ll_banner_content, this.uri);
    }
    
    public void setAction(Action action){
	this.action=action;
    }
    
    public Action getAction(){
	return action;
    }

}

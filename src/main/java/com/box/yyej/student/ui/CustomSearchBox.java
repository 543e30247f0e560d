/*
 * Inflates custom_search_box into this layout, then xUtils injection binds the search icon (also
 * giving it its drawable), the label and the edit field by id. The container itself is made
 * focusable.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CustomSearchBox extends RelativeLayout {
	@ImgViewInject(id = R.id.iv_search, src = R.drawable.home_icon_search)
	private ImageView imageView;
	@ViewInject(id = R.id.tv_search)
	private TextView textView;
	@ViewInject(id = R.id.et_search)
	private EditText editText;
	
	public CustomSearchBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.custom_search_box, this);
		// Injection must follow inflation, because the ids are looked up among the children just
		// inflated.
		ViewUtils.inject(this);
		
		// Both flags are set so the container can take focus in touch mode as well.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

}

/*
 * Shows a full-screen card for a teacher being called: avatar, name and up to two info lines, all
 * read from the launching intent's extras, plus a button that closes the screen. The views are
 * bound through the injection annotations, and initData fills them from the extras.
 */
package com.box.yyej.student.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.student.R;
import com.box.yyej.ui.SelectableRoundedImageView;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

public class CallingTeacherActivity extends BaseActivity{
	private String url;
	private String name;
	private String msg;
	
	@MarginsInject(top=130)
	@ViewInject(id=R.id.iv_avatar)
	private SelectableRoundedImageView avatarIV;
	
	@ViewInject(id=R.id.tv_name_title)
	private TextView nameTitleTv;
	
	@ViewInject(id=R.id.tv_name)
	private TextView nameTv;
	
	@MarginsInject(top=100)
	@ViewInject(id=R.id.tv_info_one)
	private TextView infoOneTv;
	
	@ViewInject(id=R.id.tv_info_two)
	private TextView infoTwoTv;
	
	@MarginsInject(bottom=81)
	@ViewInject(width=405,id=R.id.tv_call_info)
	private TextView callInfoIv;
	
	@ViewInject(width=405,height=90,id=R.id.bt_back)
	private Button backBt;
	

	@Override
	protected int getLayoutId() {
		return R.layout.page_call_teacher;
	}

	@Override
	public void initView() {
		// Translucent status and navigation bar flags exist only from API 19 (KitKat), so older
		// devices keep the default bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//透明状态栏   
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//透明导航栏    
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}
	@OnClick(R.id.bt_back)
	private void onbackClick(View v){
		MyActivityManager.getAppManager().finishActivity(this);
	}
	
	@Override
	public void initData() {
		// Without extras, url, name and msg stay null, and the info lines are left unset further
		// down.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			url = bundle.getString("url");
			name = bundle.getString("name");
			msg = bundle.getString("msg");
		}
		// The avatar is resized to 180 by 180 layout units scaled by ViewTransformUtil and then
		// center-cropped to fill that square. The teacher placeholder shows while the image loads.
		Picasso.with(this).load(url)
				.resize(ViewTransformUtil.layoutWidth(this, 180), ViewTransformUtil.layoutHeigt(this, 180))
				.centerCrop()
				.placeholder(R.drawable.default_avatar_teacher)
				.into(avatarIV);
		
		nameTitleTv.setText(R.string.text_yyej_teacher);
		nameTv.setText(name);
		if(msg!=null){
			// The split uses the full-width Chinese comma. For example "A，B，C" puts A in the first
			// line and B in the second, and C is not shown. Text without that comma goes whole
			// into the first line.
			String[] infoArray = msg.split("，");
			infoOneTv.setText(infoArray[0]);
			if(infoArray.length>1)
				infoTwoTv.setText(infoArray[1]);
		}
	}
}

/*
 * A photo action sheet with take-photo, pick-from-album, view-photo and cancel buttons. The
 * constructor wires one shared click listener to all four buttons, so that listener has to tell
 * them apart by view id. setHasPicture shows the view-photo button only when a picture exists.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SelectedPicPopuwindowItem extends RelativeLayout {
	@ViewInject(height = 490, id = R.id.selectedLL)
	private LinearLayout selectedLL;

	@MarginsInject(top = 40)
	@ViewInject(height = 86, id = R.id.takePicBtn, width = 560)
	private Button takePicBtn;// 拍照

	@MarginsInject(top = 10)
	@ViewInject(height = 86, id = R.id.pickerBtn, width = 560)
	private Button pickerBtn;// 相册

	@MarginsInject(top = 10)
	@ViewInject(height = 86, id = R.id.viewPicBtn, width = 560)
	private Button viewPicBtn;// 查看照片

	@MarginsInject(top = 40)
	@ViewInject(height = 86, id = R.id.cancelBtn, width = 560)
	private Button cancelBtn;// 取消

	private boolean hasPicture;// 是否有照片

	public SelectedPicPopuwindowItem(Context context,
			OnClickListener onClickListener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.page_selected_pic, this);
		// Listeners are attached only after injection; before it the button fields are still null.
		ViewUtils.inject(this);

		takePicBtn.setOnClickListener(onClickListener);// 拍照
		pickerBtn.setOnClickListener(onClickListener);// 相册
		viewPicBtn.setOnClickListener(onClickListener);// 查看照片
		cancelBtn.setOnClickListener(onClickListener);// 取消
	}

	/**
	 * true makes the view-photo button visible, false sets it to GONE so it takes no space in the
	 * sheet. Until this is called, its visibility is whatever the layout sets.
	 */
	public void setHasPicture(boolean hasPicture) {
		this.hasPicture = hasPicture;
		if (this.hasPicture)
			viewPicBtn.setVisibility(View.VISIBLE);
		else
			viewPicBtn.setVisibility(View.GONE);
	}

}

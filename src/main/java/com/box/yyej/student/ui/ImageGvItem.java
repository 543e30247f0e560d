/*
 * A grid cell that inflates item_image_list, injects its one square image view and, in setValue,
 * loads the given path into that view through the application's shared BitmapUtils, using
 * center-crop scaling.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.box.base.application.BoxApplication;
import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ImageGvItem extends RelativeLayout {

	@MarginsInject(left = 8, top = 8, bottom = 8)
	@ViewInject(id = R.id.iv_photo_shows, width = 168, height = 168)
	private ImageView ivPhotoShowsIv;

	public ImageGvItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_image_list, this);
		ViewUtils.inject(this);
		layoutUi();
	}

	private void layoutUi() {

	}

	public void setValue(String path) throws Exception {

		BoxApplication.getBitmapUtils().display(ivPhotoShowsIv, path);
		// The scale type is set after the load is requested, so it applies to whatever bitmap the
		// loader later puts into the view.
		ivPhotoShowsIv.setScaleType(ImageView.ScaleType.CENTER_CROP);


	}

}

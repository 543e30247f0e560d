/*
 * Loads the image named by the "path" extra into a clip view and crops it when the use button is
 * tapped. The crop is written back to that same path, and the path is returned as the activity
 * result.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.base.utils.PhoneHelper;
import com.box.yyej.student.R;
import com.box.yyej.ui.ClipImageView;
import com.box.yyej.ui.ClipView;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ImageTools;
import com.solderex.library.utils.MyActivityManager;

import java.io.IOException;

public class CropActivity extends BaseActivity {

	@ViewInject(id = R.id.cropTitlebar)
	private Titlebar cropTitlebar;

	@ViewInject(height = 1008, id = R.id.clipview)
	private ClipView clipview;
	@PaddingInject(right = 34)
	@ViewInject(id = R.id.useTV)
	private TextView useTV;
	@ViewInject(height = 1008, id = R.id.cropCIV)
	private ClipImageView cropCIV;

	private String path;
	private Bitmap bitmap;

	@Override
	protected int getLayoutId() {
		return R.layout.page_crop;
	}

	@Override
	public void initView() {
	
	}

	@Override
	public void initData() {
		path = getIntent().getStringExtra("path");
		// Decodes the image in RGB_565, bounded by the screen width and height.
		cropCIV.setImageBitmap(ImageTools.getBitmap(path,
				Bitmap.Config.RGB_565, true, true,
				PhoneHelper.getWidth(this), PhoneHelper.getHeight(this)));
		
	}

	@OnClick(R.id.useTV)
	private void onUseTVClick(View view) {
		try {
			Bitmap bitmap = cropCIV.clip();
			// Overwrites the source file with the cropped bitmap.
			ImageTools.saveBitmap(path, bitmap);
			Intent intent = new Intent();
			intent.putExtra("path", path);
			setResult(RESULT_OK, intent);
			MyActivityManager.getAppManager().finishActivity(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

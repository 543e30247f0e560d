/*
 * Horizontal, centred row that shows one certification badge image. Each position from 0 to 4 has
 * its own badge drawable. The approve type decides how the badge is drawn: 2 and 1 combine it with
 * one of two mask drawables, and any other value shows the plain drawable. setApproveType reads
 * the stored position, so setPosition has to be called first.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ImageTools;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 认证标志
 */
public class ApproveItem extends LinearLayout {

	/**
	 * The badge's size is given to the injector as 51*2 by 47*2 design units.
	 */
	@ViewInject(id = R.id.iv_approve, width = 51 * 2, height = 47 * 2)
	private ImageView approveIv;
	private Resources res;
	private int position;
	private Byte approveType;

	public ApproveItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.item_approve, this);
		res = context.getResources();
		ViewUtils.inject(this);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);

	}

	public void setApproveType(Byte approveType) {
		this.approveType = approveType;
		// approveType must not be null, because it is unboxed to byte here.
		initApproveType(position, approveType);
	}

	public Byte getApproveType() {
		return approveType;
	}

	/**
	 * This only stores the position. The image changes only on the next setApproveType call.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Positions outside 0 to 4 leave the current image untouched.
	 */
	private void initApproveType(int position, byte approveType) {
		switch (position) {
		case 0:
			setBitmap(approveType, R.drawable.detail_rz1);
			break;
		case 1:
			setBitmap(approveType, R.drawable.detail_rz2);
			break;
		case 2:
			setBitmap(approveType, R.drawable.detail_rz3);
			break;
		case 3:
			setBitmap(approveType, R.drawable.detail_rz4);
			break;
		case 4:
			setBitmap(approveType, R.drawable.detail_rz5);
			break;
		default:
			break;
		}
	}

	private void setBitmap(byte approveType, int resId) {
		// For example, type 2 at position 0 combines detail_rz1 with detail_rz_mask through
		// ImageTools.toConformBitmap. Both bitmaps first go through
		// ViewTransformUtil.getTransformBitmap.
		if (approveType == 2) {
			approveIv.setImageBitmap(ImageTools.toConformBitmap(
					ViewTransformUtil.getTransformBitmap(getContext(), resId),
					ViewTransformUtil.getTransformBitmap(getContext(),
							R.drawable.detail_rz_mask)));
		} else if (approveType == 1) {
			approveIv.setImageBitmap(ImageTools.toConformBitmap(
					ViewTransformUtil.getTransformBitmap(getContext(), resId),
					ViewTransformUtil.getTransformBitmap(getContext(),
							R.drawable.detail_rz_mask_2)));
		} else {
			// Every other type, including 0, shows the resource drawable directly, without the
			// bitmap transform.
			Drawable drawable = res.getDrawable(resId);
			approveIv.setImageDrawable(drawable);
		}
	}

}

/*
 * Sizes each photo tile for a staggered grid and loads its thumbnail. The item at position 0 spans
 * all columns at a fixed scaled height, and every other item gets a height derived from the screen
 * width. The photo and position are kept so callers can read them back.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.utils.ImageLoader;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.ScreenUtils;

public class PhotoImageView extends ImageLoaderView {
	public static final String CLEAR_TAG_TEACHER_PHOTOS="clear_tag_teacher_photos";
	private Photo photo;
	private int position;

	public PhotoImageView(Context context) {
		this(context, null);
	}

	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(1, 1, 1, 1);
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		setClearTag(CLEAR_TAG_TEACHER_PHOTOS);
	}

	public void setValue(Photo photo, int position) {
		this.photo = photo;
		this.position = position;
		int[] size = ScreenUtils.getScreenSize(getContext(), false);
		int screenWidth = size[0];
		
		
		// Full span stretches the first photo across every column of the
		// StaggeredGridLayoutManager, with its height scaled by AutoUtils from 561.
		if (position == 0) {//第一张照片特殊处理
			StaggeredGridLayoutManager.LayoutParams  params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(561));
			params.setFullSpan(true);
			setLayoutParams(params);
		} else {
			int width = photo.width;
			int height = 0;
			int vHeight;
			if (width != 0 && height != 0) {
				float scale = screenWidth / width;
				vHeight = (int) (scale * height);
			} else {
				// Falls back to a 4:3 tile; on a 1080-pixel-wide screen the height is 1080 * 3 / 4
				// = 810, and multiplying before dividing keeps the integer result exact here.
				vHeight = screenWidth * 3 / 4;
			}
			StaggeredGridLayoutManager.LayoutParams  params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, vHeight);

			setLayoutParams(params);
		}

		// The thumbnail URL is loaded for every position, including the full-width first tile.
		ImageLoader.getInstance(getContext()).load(this, photo.getThumbnailUrl());
	}

	public Photo getValue() {
		return photo;
	}

	public int getPosition() {
		return position;
	}
}

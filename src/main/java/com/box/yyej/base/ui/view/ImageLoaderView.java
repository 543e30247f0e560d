/*
 * Fresco drawee view whose size, placeholder, frame, scale type and loading options come from
 * custom XML attributes and are exposed through getters. The constructor reads the attributes,
 * derives a fixed pixel size in calculateWH, and loads pic_res at once when it is given. onMeasure
 * then forces that size whenever both sides are known. The loadImage methods delegate to
 * ImageLoader, and the url variants remember the last url for getUrl.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.box.yyej.base.R;
import com.box.yyej.base.utils.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import javax.annotation.Nullable;

public class ImageLoaderView extends SimpleDraweeView {
	/**
	 * Named values for picFrame, which holds -1 when pic_frame is not set.
	 */
	public static final int FRAME_CIRCLE = 1;
	public static final int FRAME_ROUND_RECT = 2;
	public static final int FRAME_TOP_ROUND_RECT = 3;

	/**
	 * Fixed size in pixels once calculateWH has run; 0 or less means no fixed size on that side.
	 */
	protected int width;
	protected int height;
	private String url;
	private int placeholderRes;
	private int picFrame;
	private int picScaleType;
	public int focusPointX;
	public int focusPointY;
	private boolean noDefaultPic;
	private boolean useProgress;
	private String clearTag;

	public ImageLoaderView(Context context) {
		this(context, null);
	}

	public ImageLoaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			TypedArray attributes = getContext().obtainStyledAttributes(attrs,
					R.styleable.ImageLoaderView);
			// 设置imageView的默认资源
			int resId = attributes.getResourceId(
					R.styleable.ImageLoaderView_pic_res, -1);
			placeholderRes = attributes.getResourceId(
					R.styleable.ImageLoaderView_placeholder, -1);
			width = attributes.getInteger(
					R.styleable.ImageLoaderView_pic_width, 0);
			height = attributes.getInteger(
					R.styleable.ImageLoaderView_pic_height, 0);
			focusPointX = attributes.getInteger(
					R.styleable.ImageLoaderView_focus_point_x, -1);
			focusPointY = attributes.getInteger(
					R.styleable.ImageLoaderView_focus_point_y, -1);
			picFrame = attributes.getInteger(
					R.styleable.ImageLoaderView_pic_frame, -1);
			clearTag = attributes
					.getString(R.styleable.ImageLoaderView_clear_tag);
			noDefaultPic = attributes.getBoolean(
					R.styleable.ImageLoaderView_no_default_pic, false);
			useProgress = attributes
					.getBoolean(R.styleable.ImageLoaderView_useProgress, false);
			boolean useResize = attributes.getBoolean(
					R.styleable.ImageLoaderView_useResize, true);
			picScaleType = attributes.getInteger(
					R.styleable.ImageLoaderView_picScaleType, -1);
			float aspectRatio = attributes.getFloat(
					R.styleable.ImageLoaderView_imageAspectRatio, 0f);
			attributes.recycle();
			// resId is passed so that a view without a full size can take the drawable's own size.
			calculateWH(resId, aspectRatio, useResize);
			if (resId != -1) {
				ImageLoader.getInstance(getContext()).load(this, resId);
			}
		}
	}

	// 计算宽度和高度
	private void calculateWH(int resId, float aspectRatio, boolean useResize) {
		//如果设置了宽度或高度，都要按 屏幕屏幕进行等比换算
		if ( width > 0 || height > 0) {
			// Both sides are converted from design units with the width-based AutoUtils helper.
			width = AutoUtils.getPercentWidthSize(width);
			height = AutoUtils.getPercentWidthSize(height);
		}

		// With one side given and imageAspectRatio set, the other side is derived from the ratio
		// of width to height. Example: a scaled width of 300 with ratio 1.5 gives height 200, and
		// a scaled height of 200 with ratio 1.5 gives width 300.
		if (width > 0 && height <= 0 && aspectRatio > 0f) {
			height = (int) (width / aspectRatio);
		}
		if (height > 0 && width <= 0 && aspectRatio > 0f) {
			width = (int) (height * aspectRatio);
		}
		// 默认使用图片对应drawable的宽高
		if ((width <= 0 || height <= 0) && resId != -1 && useResize) {
			Log.e("ImageLoaderView",
					"the ImageLoaderView must set width and height");
			//按drawable的固有大小显示
			Drawable d = ContextCompat.getDrawable(getContext(), resId);
			width = d.getIntrinsicWidth();
			height = d.getIntrinsicHeight();
			// The drawable was loaded only to read its size, so its callback is dropped.
			d.setCallback(null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Exact specs are used only when both sides are fixed; inside this branch each ternary
		// takes its fixed side.
		if (width > 0 && height > 0) {
			int wSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width,
					MeasureSpec.EXACTLY) : widthMeasureSpec;
			int hSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY) : heightMeasureSpec;
			super.onMeasure(wSpec, hSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Records the url so getUrl reports the last one requested.
	 */
	public void loadImage(String url) {
		this.url = url;
		ImageLoader.getInstance(getContext()).load(this, url);
	}

	public void loadImage(String url,int placeholderRes) {
		this.url = url;
		ImageLoader.getInstance(getContext()).load(this, url,placeholderRes);
	}

	/**
	 * Resource loads leave the stored url unchanged.
	 */
	public void loadImage(int resId) {
		ImageLoader.getInstance(getContext()).load(this, resId);
	}

	public String getUrl() {
		return url;
	}

	public String getClearTag() {
		return clearTag;
	}

	public void setClearTag(String clearTag) {
		this.clearTag = clearTag;
	}

	public int getPicFrame() {
		return picFrame;
	}

	public void setPicFrame(int picFrame) {
		this.picFrame = picFrame;
	}

	public int getFixedWidth() {
		return width;
	}

	public int getFixedHeight() {
		return height;
	}

	/**
	 * Takes pixels directly, skipping the scaling in calculateWH, and since no layout is requested
	 * it applies at the next measure pass.
	 */
	public void setFixedHeight(int fixedHeight) {
		this.height = fixedHeight;
	}

	public void setFixedWidth(int fixedWidth) {
		this.width = fixedWidth;
	}

	public int getPlaceholderRes() {
		return placeholderRes;
	}

	public void setNoDefaultPic(boolean noDefaultPic) {
		this.noDefaultPic = noDefaultPic;
	}

	public boolean isNoDefaultPic() {
		return noDefaultPic;
	}

	public boolean isUseProgress() {
		return useProgress;
	}

	public void setUseProgress(boolean useProgress) {
		this.useProgress = useProgress;
	}

	public void setPicScaleType(int picScaleType) {
		this.picScaleType = picScaleType;
	}

	/**
	 * 获取 ScaleType
	 */
	public ScalingUtils.ScaleType getPicScaleType() {
		// Returns null when picScaleType is -1, the value held when no scale type was set.
		return getScaleTypeFromXml(picScaleType);
	}

	/**
	 * xml 属性转为 ScaleType
	 */
	@Nullable
	private static ScalingUtils.ScaleType getScaleTypeFromXml(int scaleTypeId) {
		// Maps 0 to 7 onto Fresco scale types in the order of this switch, and -1 means unset. Any
		// other value throws, including one passed to setPicScaleType.
		switch (scaleTypeId) {
		case -1:
			return null;
		case 0:
			return ScalingUtils.ScaleType.FIT_XY;
		case 1:
			return ScalingUtils.ScaleType.FIT_START;
		case 2:
			return ScalingUtils.ScaleType.FIT_CENTER;
		case 3:
			return ScalingUtils.ScaleType.FIT_END;
		case 4:
			return ScalingUtils.ScaleType.CENTER;
		case 5:
			return ScalingUtils.ScaleType.CENTER_INSIDE;
		case 6:
			return ScalingUtils.ScaleType.CENTER_CROP;
		case 7:
			return ScalingUtils.ScaleType.FOCUS_CROP;
		default:
			throw new RuntimeException("XML attribute not specified!");
		}
	}

}

/*
 * Converts sizes given in design pixels into screen pixels using the scale factors and reference
 * sizes held in ScreenUtil, and writes the results into a view's layout parameters. The
 * layoutParams overloads route AbsListView.LayoutParams and all other params to two private
 * methods that apply the same sizing rules. The deprecated helpers form a chain: getStateImg
 * decodes each resource through getTransformDrawable, which wraps getTransformBitmap. That method
 * decodes the bounds first, computes a target size, then either decodes a subsampled image through
 * decodeSampledBitmapFromResource and calculateInSampleSize, or decodes the full image and
 * rescales it.
 */
package com.solderex.library.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.lidroid.xutils.util.LogUtils;

/**
 * 描述：该类提供方法utils，为应用中的图片文件及图片对象进行修改大小以及加载显示的功能
 *
 */
public class ViewTransformUtil {
	/**
	 * A width equal to ScreenUtil.originalImageWidth maps to the full screen width; any other
	 * width is scaled and rounded up, for example a factor of 1.5 turns 101 into ceil(151.5) =
	 * 152.
	 */
	public static int layoutWidth(Context context, int imgWidth) {
		int nWidth = (imgWidth == ScreenUtil.originalImageWidth) ? ScreenUtil.screenWidth
				: (int) Math.ceil(ScreenUtil.screenWidthPercentage * imgWidth);
		return nWidth;
	}

	/**
	 * Works like layoutWidth, but uses the height reference and the height factor.
	 */
	public static int layoutHeigt(Context context, int imgHeight) {
		int nHeight = (imgHeight == ScreenUtil.originalImageHeight) ? ScreenUtil.screenHeight
				: (int) Math.ceil(ScreenUtil.screenHeightPercentage
						* imgHeight);
		return nHeight;
	}

	/**
	 * 布局处理 修改layoutWidth和layoutHeight大小
	 * 
	 * @param view
	 * @param layoutWidth
	 * @param layoutHeight
	 */
	public static void layoutParams(View view, int layoutWidth, int layoutHeight) {
		// A view with no params fails the instanceof test and goes to the ViewGroup path, which
		// then creates new params.
		if (view.getLayoutParams() instanceof AbsListView.LayoutParams) {
			processAbsListLayoutParams(view,
					(AbsListView.LayoutParams) view.getLayoutParams(),
					layoutWidth, layoutHeight);
		} else {
			processViewGroupLayoutParams(view, view.getLayoutParams(),
					layoutWidth, layoutHeight);
		}
	}

	/**
	 * 布局处理 修改layoutWidth和layoutHeight大小
	 * 
	 * @param view
	 * @param lp
	 * @param layoutWidth
	 * @param layoutHeight
	 */
	public static void layoutParams(View view, ViewGroup.LayoutParams lp,
			int layoutWidth, int layoutHeight) {
		processViewGroupLayoutParams(view, lp, layoutWidth, layoutHeight);
	}

	/**
	 * 布局处理 修改layoutWidth和layoutHeight大小
	 * 
	 * @param view
	 * @param lp
	 * @param layoutWidth
	 * @param layoutHeight
	 */
	public static void layoutParams(View view,
			AbsListView.LayoutParams lp, int layoutWidth, int layoutHeight) {
		processAbsListLayoutParams(view, lp, layoutWidth, layoutHeight);
	}

	private static void processViewGroupLayoutParams(View view, ViewGroup.LayoutParams lp,
			int layoutWidth, int layoutHeight) {
		// New params start from the raw values; positive values are then replaced by scaled ones
		// below.
		if (null == lp) {
			lp = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
		}

		// Equal positive sizes are both scaled by the width factor so the square stays square;
		// with width factor 1.5 and height factor 1.2, 100x100 becomes 150x150.
		if (layoutWidth == layoutHeight && layoutWidth > 0) {
			layoutWidth = lp.width = lp.height = (int) Math
					.ceil(ScreenUtil.screenWidthPercentage * layoutWidth);
		} else {
			// MATCH_PARENT and WRAP_CONTENT pass through unchanged, positive sizes are scaled, and
			// zero or other negative values leave the existing width as it was.
			switch (layoutWidth) {
			case -1: // android.view.ViewGroup.LayoutParams.MATCH_PARENT
				lp.width = layoutWidth;
				break;
			case -2: // android.view.ViewGroup.LayoutParams.WRAP_CONTENT
				lp.width = layoutWidth;
				break;
			default:
				if (layoutWidth > 0) {
					lp.width = (int) Math
							.ceil(ScreenUtil.screenWidthPercentage
									* layoutWidth);
				}
				break;
			}

			switch (layoutHeight) {
			case -1: // android.view.ViewGroup.LayoutParams.MATCH_PARENT
				lp.height = layoutHeight;
				break;
			case -2: // android.view.ViewGroup.LayoutParams.WRAP_CONTENT
				lp.height = layoutHeight;
				break;
			default:
				if (layoutHeight > 0) {
					lp.height = (int) Math
							.ceil(ScreenUtil.screenHeightPercentage
									* layoutHeight);
				}
				break;
			}
		}
		// The params object is set back on the view so the new size is applied even when it was
		// freshly created.
		view.setLayoutParams(lp);
	}

	/**
	 * Uses the same rules as processViewGroupLayoutParams, but keeps the AbsListView.LayoutParams
	 * type that list item views carry.
	 */
	private static void processAbsListLayoutParams(View view, AbsListView.LayoutParams lp,
			int layoutWidth, int layoutHeight) {
		if (null == lp) {
			lp = new AbsListView.LayoutParams(layoutWidth, layoutHeight);
		}

		if (layoutWidth == layoutHeight && layoutWidth > 0) {
			layoutWidth = lp.width = lp.height = (int) Math
					.ceil(ScreenUtil.screenWidthPercentage * layoutWidth);
		} else {
			switch (layoutWidth) {
			case -1: // android.view.ViewGroup.LayoutParams.MATCH_PARENT
				lp.width = layoutWidth;
				break;
			case -2: // android.view.ViewGroup.LayoutParams.WRAP_CONTENT
				lp.width = layoutWidth;
				break;
			default:
				if (layoutWidth > 0) {
					lp.width = (int) Math
							.ceil(ScreenUtil.screenWidthPercentage
									* layoutWidth);
				}
				break;
			}

			switch (layoutHeight) {
			case -1: // android.view.ViewGroup.LayoutParams.MATCH_PARENT
				lp.height = layoutHeight;
				break;
			case -2: // android.view.ViewGroup.LayoutParams.WRAP_CONTENT
				lp.height = layoutHeight;
				break;
			default:
				if (layoutHeight > 0) {
					lp.height = (int) Math
							.ceil(ScreenUtil.screenHeightPercentage
									* layoutHeight);
				}
				break;
			}
		}
		view.setLayoutParams(lp);
	}

	@Deprecated
	public static Bitmap getTransformBitmap(Context context, int resId) {
		Bitmap resultBitmap = null;
		BitmapFactory.Options options = null;
		try {
			options = new BitmapFactory.Options();
			// This first pass only fills outWidth and outHeight; no pixels are decoded.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resId, options);
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}

		if (null == options) {
			return null;
		}

		int mWidth, mHeight;

		// Square images scale both sides by the width factor; other images go through layoutWidth
		// and layoutHeigt.
		if (options.outWidth == options.outHeight) {
			mWidth = mHeight = (int) Math.ceil(ScreenUtil.screenWidthPercentage
					* options.outWidth);
		} else {
			mWidth = layoutWidth(context, options.outWidth);
			mHeight = layoutHeigt(context, options.outHeight);
		}

		// When the target is wider than the source, the image is subsampled and not rescaled
		// afterward. Otherwise it is scaled to mWidth, and the height follows the width ratio: for
		// a 400x300 image with mWidth 200, the ratio is 2.0 and the height is 150.
		boolean isFrugalMemory = options.outWidth < mWidth;
		try {
			if (isFrugalMemory) {
				resultBitmap = decodeSampledBitmapFromResource(
						context.getResources(), resId, mWidth, mHeight);

			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), resId);
				double widthPercentage = (options.outWidth * 1.0) / mWidth;

				resultBitmap = Bitmap.createScaledBitmap(bitmap, mWidth,
						(int) Math.floor(options.outHeight / widthPercentage),
						true);
				// createScaledBitmap can return the same object when the size is unchanged, so the
				// source is recycled only when it differs from the result.
				if (!bitmap.isRecycled() && resultBitmap != bitmap) {
					bitmap.recycle();
				}
			}
		} catch (Exception e) {
			LogUtils.e(e.getMessage(), e);
		}
		// The result is null if any decode or scale step threw an exception.
		return resultBitmap;
	}

	@Deprecated
	public static Drawable getTransformDrawable(Context context, int resId) {
		Bitmap bitmap = getTransformBitmap(context, resId);
		if (bitmap == null) {
			return null;
		}

		Drawable resultDawable = new BitmapDrawable(context.getResources(),
				bitmap);
		// The bounds match the bitmap's pixel size, so the drawable has that intrinsic extent
		// wherever it is drawn.
		resultDawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return resultDawable;
	}

	@Deprecated
	public static StateListDrawable getStateImg(Context context,
			Integer normalImgId, Integer selectedImgId, Integer pressedImgId) {
		Drawable normalDrawable = getTransformDrawable(context, normalImgId);
		Drawable selectedDrawable = getTransformDrawable(context, selectedImgId);
		Drawable pressedDrawable = getTransformDrawable(context, pressedImgId);
		return getStateImg(context, normalDrawable, selectedDrawable, pressedDrawable);
	}

	@Deprecated
	public static StateListDrawable getStateImg(Context context,
			Drawable normalDrawable, Drawable selectedDrawable, Drawable pressedDrawable) {
		// A StateListDrawable uses the first state set that matches, so the pressed state comes
		// first, the selected image serves the focused, checked and selected states, and the empty
		// set added last is the fallback.
		StateListDrawable stalistDrawable = new StateListDrawable();
		stalistDrawable.addState(new int[] {
				android.R.attr.state_pressed, android.R.attr.state_enabled },
				pressedDrawable);
		stalistDrawable.addState(new int[] {
				android.R.attr.state_focused, android.R.attr.state_enabled },
				selectedDrawable);
		stalistDrawable.addState(new int[] {
				android.R.attr.state_checked, android.R.attr.state_enabled },
				selectedDrawable);
		stalistDrawable.addState(new int[] {
				android.R.attr.state_selected, android.R.attr.state_enabled },
				selectedDrawable);

		stalistDrawable.addState(new int[] {}, normalDrawable);
		return stalistDrawable;
	}

	@Deprecated
	public static ColorStateList getTextStateColor(Integer normalColorId,
			Integer selectedColorId, Integer pressedColorId) {
		// The values are stored as given, as colors, and matched first to last, so the pressed
		// state wins over selected and checked, and the empty set is the default.
		return new ColorStateList(new int[][] { { android.R.attr.state_pressed },
				{ android.R.attr.state_selected }, { android.R.attr.state_checked },
				new int[] {} }, new int[] { pressedColorId, selectedColorId,
				selectedColorId, normalColorId });
	}

	/**
	 * 按计算出的缩放值加载图片
	 * 
	 * @param res
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	@Deprecated
	private static Bitmap decodeSampledBitmapFromResource(Resources res,
			int resId, int reqWidth, int reqHeight) {
		// 获取原始的图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds pass gives the source size needed to choose a sample size before any pixels
		// are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// 计算缩放值
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// 按缩放值加载图片
		options.inJustDecodeBounds = false;
		// With inJustDecodeBounds cleared, this pass decodes pixels at the chosen inSampleSize.
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * 计算图片的缩放比例
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	@Deprecated
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// 图片的大小
		final int height = options.outHeight;
		final int width = options.outWidth;
		// The size stays 1 unless a side exceeds the request; then the shorter side's ratio is
		// rounded. For 1200x800 with a 300x300 request, round(800/300) = 3. Rounding can give 0,
		// which the decoder treats as 1.
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {

			// 按较短边的比例缩小
			if (width > height) {
				inSampleSize = Math.round((float) height / reqHeight);
			} else {
				inSampleSize = Math.round((float) width / reqWidth);
			}
		}
		return inSampleSize;
	}
}

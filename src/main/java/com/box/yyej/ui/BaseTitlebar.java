/*
 * A reusable title bar layout: the constructor inflates a title text and a back icon, sizes both
 * to the scaled TITLEBAR_HEIGHT, and reads the title, back-icon visibility and a permission value
 * from XML attributes. Background calls are redirected to the title view rather than the bar
 * itself. Back presses come either from the icon or from an activity passing itself in, and both
 * go through onBackPressed. It first asks an OnSaveBeforeListener whether there is something to
 * save, then either shows a confirmation dialog or finishes the activity, handing off to an
 * OnNeedTipSavePressListener when one is set. Extra views can be docked at the right edge or below
 * the title.
 */
package com.box.yyej.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.solderex.library.utils.MyActivityManager;
import com.solderex.library.utils.ViewTransformUtil;

/**
 * 公用标题栏
 */
public class BaseTitlebar extends RelativeLayout implements View.OnClickListener {
	/**
	 * Design-unit height passed to ViewTransformUtil.layoutHeigt for the title, the back icon and
	 * any view added with addViewToRight, so all of them share one scaled height.
	 */
	public static final int TITLEBAR_HEIGHT = 96;

	/**
	 * Values for the verifyPermission XML attribute, handed to verifyPermissionLayout;
	 * PERMISSION_NONE is the default when the attribute is absent.
	 */
	public static final int PERMISSION_NONE = 0;
	public static final int PERMISSION_ALL = 1;
	public static final int PERMISSION_PUBLISH_COURSE = 2;
	public static final int PERMISSION_BASE_INFO = 3;
	public static final int PERMISSION_CERTIFICATE_INFO = 4;
	public static final int PERMISSION_PUBLISH_STUDY_NOTICE = 5;

	private TextView mTitleTextView;
	private ImageView backIv;

	private Drawable backgroundDrawable;

	/**
	 * Overwritten at the start of every onBackPressed from the OnSaveBeforeListener result, so a
	 * value set through setNeedTipSave only lasts until the next back press.
	 */
	private boolean isNeedTipSave;

	private OnSaveBeforeListener onSaveBeforeListener;
	private OnNeedTipSavePressListener onNeedTipSavePressListener;

	public BaseTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_titlebar, this);
		mTitleTextView = (TextView)findViewById(R.id.titlebar_title);
		mTitleTextView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, TITLEBAR_HEIGHT);
		// backgroundDrawable holds a drawable given to setBackgroundDrawable while mTitleTextView
		// was still null; it is applied here once the title view exists.
		if (backgroundDrawable != null) {
			mTitleTextView.setBackgroundDrawable(backgroundDrawable);
		}
		backIv = (ImageView)findViewById(R.id.iv_back);
		backIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, TITLEBAR_HEIGHT);
		backIv.setOnClickListener(this);
		backIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(context, R.drawable.btn_back));
		// Padding of 16 scaled width units on both sides widens the icon's clickable area without
		// changing its height.
		int padding = ViewTransformUtil.layoutWidth(context, 16);
		backIv.setPadding(padding, 0, padding, 0);

		// 从XML布局中获取属性值
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);
		mTitleTextView.setText(ta.getString(R.styleable.Titlebar_barTitle));
		backIv.setVisibility(ta.getBoolean(R.styleable.Titlebar_hasBack, false) ? View.VISIBLE : View.GONE);
		int permission = ta.getInt(R.styleable.Titlebar_verifyPermission, PERMISSION_NONE);
		// verifyPermissionLayout has an empty body in this class, so the permission value changes
		// nothing unless the method is overridden.
		verifyPermissionLayout(permission);
		if (ta != null)
			ta.recycle();
	}

	@Override
	public void setBackgroundColor(int color) {
		if (mTitleTextView != null) {
			mTitleTextView.setBackgroundColor(color);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		if (mTitleTextView != null) {
			mTitleTextView.setBackgroundDrawable(d);
		} else {
			this.backgroundDrawable = d;
		}
	}

	// 权限
	public void verifyPermissionLayout(int permission) {
	}

	public TextView getTitleTextView() {
		return mTitleTextView;
	}

	public ImageView getBackIcn() {
		return backIv;
	}

	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public void setTitle(int titleRsid) {
		mTitleTextView.setText(titleRsid);
	}

	public String getTitle() {
		return mTitleTextView.getText().toString();
	}

	public void setTitle(CharSequence title) {
		mTitleTextView.setText(title);
	}

	public void setBackBtnState(boolean hasBack) {
		backIv.setVisibility(hasBack ? View.VISIBLE : View.GONE);
	}

	/**
	 * backBtn的OnClickListener
	 */
	public void setBackClickListener(View.OnClickListener l) {
		// Replaces this bar as the icon's listener, so an icon tap no longer reaches onClick, and
		// therefore no longer triggers onBackPressed or its save prompt.
		backIv.setOnClickListener(l);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// No activity is passed, so the no-prompt path finishes through
			// MyActivityManager.finishActivity() without an argument.
			onBackPressed(null);
			break;
		default:
			break;
		}
	}

	/**
	 * 返回键响应
	 */
	public void onBackPressed(final Activity activity) {
		// With no OnSaveBeforeListener the flag becomes false and the dialog is skipped.
		setNeedTipSave(onSaveBeforeListener != null ? onSaveBeforeListener.saveBefore() : false);

		if (isNeedTipSave) {
			ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getContext());
			builder.setTitle(R.string.tip_need_save_title);
			builder.setMessage(R.string.tip_need_save_context);
			builder.setPositiveButton(R.string.text_sure, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// When a listener is set, confirming leaves dismissing the dialog and leaving
					// the screen to it; without one, the dialog is cancelled and the current
					// activity is finished.
					if (onNeedTipSavePressListener != null) {
						onNeedTipSavePressListener.sureSave(dialog);
					} else {
						dialog.cancel();
						MyActivityManager.getAppManager().finishActivity();
					}
				}
			});

			builder.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (onNeedTipSavePressListener != null) {
						onNeedTipSavePressListener.cancelSave(dialog);
					} else {
						dialog.cancel();
					}
				}
			});
			builder.create().show();
		} else {
			// Nothing to save: a listener's sureSave receives null because no dialog exists;
			// otherwise the given activity is finished, or the manager's current one when activity
			// is null.
			if (onNeedTipSavePressListener != null) {
				onNeedTipSavePressListener.sureSave(null);
			} else if (activity != null) {
				MyActivityManager.getAppManager().finishActivity(activity);
			} else {
				MyActivityManager.getAppManager().finishActivity();
			}
		}

	}

	public void addViewToRight(View view) {
		// An existing LayoutParams is cast to RelativeLayout.LayoutParams, so the view must carry
		// that type or none; a missing one becomes WRAP_CONTENT in both dimensions, and the height
		// is then forced to the bar height.
		LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.height = ViewTransformUtil.layoutHeigt(getContext(), TITLEBAR_HEIGHT);
		addView(view, layoutParams);
	}

	public void addViewToBottom(View view) {
		LayoutParams layoutParams = (LayoutParams)view.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		// Anchors the view under the title text so it sits below the bar row rather than over it.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.titlebar_title);
		addView(view, layoutParams);
	}

	public boolean isNeedTipSave() {
		return isNeedTipSave;
	}

	public void setNeedTipSave(boolean isNeedTipSave) {
		this.isNeedTipSave = isNeedTipSave;
	}

	public void setOnSaveBeforeListener(OnSaveBeforeListener onSaveBeforeListener) {
		this.onSaveBeforeListener = onSaveBeforeListener;
	}

	public void setOnNeedTipSavePressListener(OnNeedTipSavePressListener onNeedTipSavePressListener) {
		this.onNeedTipSavePressListener = onNeedTipSavePressListener;
	}

	public interface OnSaveBeforeListener {
		public boolean saveBefore();
	}

	public interface OnNeedTipSavePressListener {
		public void sureSave(DialogInterface dialog);

		public void cancelSave(DialogInterface dialog);
	}
}

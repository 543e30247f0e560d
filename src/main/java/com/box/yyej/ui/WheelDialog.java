/*
 * Builds a dialog pinned to the bottom of the screen with one WheelView, a shrink arrow and a
 * divider, and defines the view-type constants that the other wheel dialogs and text views share.
 * A caller sets the array, start position, an optional visible-item count, the view type and
 * listeners on the Builder, then calls create(), which inflates the layout and applies them. The
 * selection listener is handed straight to the WheelView, so callers receive the raw wheel index.
 */
package com.box.yyej.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class WheelDialog extends Dialog {

	public WheelDialog(Context context) {
		super(context);
	}

	public WheelDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Keeps the views made by the last create(), and each call replaces them.
	 */
	public static class Builder {
		private Context context;
		private int viewType = VIEW_TYPE_STUDENT;
		private WheelView wheelView;
		private ImageView shrinkIv;
		private OnClickListener shrinkButtonClickListener;
		private String[] array;
		private int position;
		private WheelView.OnSelectedListener selectedListener;
		/**
		 * Stays 0 unless set, and 0 keeps the wheel's own visible count.
		 */
		private int visibleItems;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setArray(String[] array) {
			this.array = array;
			return this;
		}

		public Builder setArray(int array) {
			this.array = context.getResources().getStringArray(array);
			return this;
		}

		public Builder setArray(String[] array, int position) {
			this.array = array;
			this.position = position;
			return this;
		}

		public Builder setNegativeButton(OnClickListener listener) {
			this.shrinkButtonClickListener = listener;
			return this;
		}

		public Builder setOnSelectedListener(WheelView.OnSelectedListener listener) {
			this.selectedListener = listener;
			return this;
		}

		public Builder setViewType(int viewType) {
			this.viewType = viewType;
			return this;
		}
		
		/**
		 * Returns void, so unlike the other setters it cannot be chained.
		 */
		public void setVisibleItems(int visibleItems){
			this.visibleItems=visibleItems;
		}

		@SuppressWarnings("deprecation")
		public WheelDialog create() {
			final WheelDialog dialog = new WheelDialog(context,
					R.style.WheelDialog);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			LayoutParams params = dialogWindow.getAttributes();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.panel_wheel_view, null);

			wheelView = ((WheelView) view.findViewById(R.id.wheel_view));
			shrinkIv = (ImageView) view.findViewById(R.id.iv_shrink);

			View bjsView = view.findViewById(R.id.bjs);
			LayoutParams bjsParams = bjsView.getLayoutParams();
			// The highlight strip is exactly one item high.
			bjsParams.height = wheelView.getItemHeight();

			// viewType 1 (VIEW_TYPE_STUDENT) selects the student arrow and divider color, and any
			// other value selects the teacher ones.
			Bitmap bitmap_shrink = ViewTransformUtil.getTransformBitmap(context,
					viewType == 1 ? R.drawable.pop_btn_arrow_down_student
							: R.drawable.pop_btn_arrow_down_teacher);
			View view_fgx = view.findViewById(R.id.fgx);
			view_fgx.setBackgroundColor(Color.parseColor(viewType == 1 ? "#f16637"
					: "#3cbed7"));

			shrinkIv.setImageBitmap(bitmap_shrink);
			shrinkIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (shrinkButtonClickListener != null) {
						shrinkButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			
			// Applied before setValue and before the window height is read from the wheel.
			if(visibleItems>0){
				wheelView.setVisibleItems(visibleItems);
			}

			wheelView.setValue(array, position);

			if (selectedListener != null) {
				wheelView.setOnSelectedListener(selectedListener);
			}

			// Window height is the wheel height plus the arrow bitmap height plus 6.
			params.height = wheelView.getmViewHeight()
					+ bitmap_shrink.getHeight() + 6;

			dialog.setContentView(view);
			return dialog;
		}
	}

	/**
	 * The builders compare viewType against the literal 1, so these values must stay as they are.
	 */
	public static final int VIEW_TYPE_STUDENT = 1;
	public static final int VIEW_TYPE_TEACHER = 2;

}

/*
 * Builds a dialog pinned to the bottom of the screen with two WheelViews, where a pick on the left
 * wheel goes to an onLeftItemSelectedListener and a pick on the right wheel goes to an
 * OnSelectedListener. A caller sets arrays, start positions, view type and listeners on the
 * Builder, then calls create(). create() inflates the layout, sizes the highlight strip and the
 * window, and wires up the wheels. The Builder keeps the wheels from its latest create(), so
 * setRightArray can refill the right wheel of that dialog in place, and it works only after
 * create() has run.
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

/**
 * Dialog subclass with no behavior of its own; all of its content is built by Builder.create().
 */
public class WheelCascadeDialog extends Dialog {

	public WheelCascadeDialog(Context context) {
		super(context);
	}

	public WheelCascadeDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the configuration and the views made by the last create(), so each new create()
	 * replaces wheelViewLeft, wheelViewRight and shrinkIv.
	 */
	public static class Builder {
		private Context context;
		private int viewType = WheelDialog.VIEW_TYPE_STUDENT;
		private WheelView wheelViewLeft;
		private WheelView wheelViewRight;
		private ImageView shrinkIv;
		private OnClickListener shrinkButtonClickListener;
		private String[] arrayLeft;
		private String[] arrayRight;
		private OnSelectedListener listener;
		/**
		 * Both start at 0 unless the four-argument setArray sets them.
		 */
		private int positionLeft, positionRight;
		private String leftTitle;
		private String rightTitle;
		private onLeftItemSelectedListener leItemSelectedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setArray(String[] array) {
			this.arrayLeft = array;
			return this;
		}

		/**
		 * Takes a string-array resource id and replaces only the left array.
		 */
		public Builder setArray(int array) {
			this.arrayLeft = context.getResources().getStringArray(array);
			return this;
		}

		public Builder setArray(String[] arrayLeft, String[] arrayRight,
				int positionLeft, int positionRight) {
			this.arrayLeft = arrayLeft;
			this.arrayRight = arrayRight;
			this.positionLeft = positionLeft;
			this.positionRight = positionRight;
			return this;
		}

		/**
		 * Refills the right wheel of an already created dialog and clamps the wheel's current
		 * position to the new last index, e.g. position 7 with a 3-item array becomes 2. An empty
		 * array makes the clamped position -1. positionRight is not updated, so a later create()
		 * starts from the value stored earlier.
		 */
		public Builder setRightArray(String[] array) {
			this.arrayRight = array;
			if (wheelViewRight.position >= array.length) {
				wheelViewRight.setValue(array, array.length - 1);
				wheelViewRight.position = array.length - 1;
			} else {
				wheelViewRight.setValue(array, wheelViewRight.position);
			}
			return this;
		}

		public Builder setTitle(String leftTitle, String rightTitle) {
			this.leftTitle = leftTitle;
			this.rightTitle = rightTitle;
			return this;
		}

		/**
		 * The listener is fired by the shrink arrow image with BUTTON_NEGATIVE, because the layout
		 * has no real dialog button.
		 */
		public Builder setNegativeButton(OnClickListener listener) {
			this.shrinkButtonClickListener = listener;
			return this;
		}

		public Builder setOnSelectedListener(OnSelectedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setOnLeftItemSelectedListener(
				onLeftItemSelectedListener listener) {
			this.leItemSelectedListener = listener;
			return this;
		}

		public Builder setViewType(int viewType) {
			this.viewType = viewType;
			return this;
		}

		@SuppressWarnings("deprecation")
		public WheelCascadeDialog create() {
			final WheelCascadeDialog dialog = new WheelCascadeDialog(context,
					R.style.WheelDialog);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			LayoutParams params = dialogWindow.getAttributes();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.panel_wheel_two_select_view,
					null);

			wheelViewLeft = ((WheelView) view.findViewById(R.id.wheel_view_left));
			wheelViewRight = ((WheelView) view
					.findViewById(R.id.wheel_view_right));
			shrinkIv = (ImageView) view.findViewById(R.id.iv_shrink);

			View bjsView = view.findViewById(R.id.bjs);
			LayoutParams bjsParams = bjsView.getLayoutParams();

			// Highlight strip height is 1.2 times the wheel height divided by its visible items,
			// e.g. 300 * 1.2 = 360 over 5 items gives 72, before layoutHeigt scales it. The count
			// is the wheel's inflated value, because setVisibleItems(5) only runs further down.
			int height = Math.round(wheelViewLeft.getmViewHeight() * 1.2F)
					/ wheelViewLeft.getVisibleItems();
			bjsParams.height = ViewTransformUtil.layoutHeigt(context, height);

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

			wheelViewLeft.setValue(arrayLeft, positionLeft);
			// The position field is what the selection callbacks and setRightArray read back, so
			// it is kept equal to the start index passed to setValue.
			wheelViewLeft.position = positionLeft;
			wheelViewRight.setValue(arrayRight, positionRight);
			wheelViewRight.position = positionRight;
			wheelViewLeft.setVisibleItems(5);
			wheelViewRight.setVisibleItems(5);
			wheelViewLeft.setCyclic(false);
			wheelViewRight.setCyclic(false);

			// Both wheel listeners are installed only when the right-wheel listener is set, so
			// without it left picks never reach leItemSelectedListener either.
			if (listener != null) {
				wheelViewLeft
						.setOnSelectedListener(new WheelView.OnSelectedListener() {
							@Override
							public void onSelected(int position) {
								// Only records and reports the left index, and refilling the right
								// wheel is left to the listener, e.g. through setRightArray.
								wheelViewLeft.position = position;
								if (leItemSelectedListener != null) {
									leItemSelectedListener
											.onLeftSelected(wheelViewLeft.position);
								}

							}
						});
				wheelViewRight
						.setOnSelectedListener(new WheelView.OnSelectedListener() {
							@Override
							public void onSelected(int position) {
								wheelViewRight.position = position;

								if (listener != null) {
									listener.onSelected(wheelViewRight.position);
								}

							}
						});
			}

			// Window height is the wheel height plus the arrow bitmap height plus 6.
			params.height = wheelViewLeft.getmViewHeight()
					+ bitmap_shrink.getHeight() + 6;

			dialog.setContentView(view);
			return dialog;
		}
	}

	public interface OnSelectedListener {
		void onSelected(int position);
	}

	public interface onLeftItemSelectedListener {
		void onLeftSelected(int position);
	}

}

/*
 * Builds a dialog pinned to the bottom of the screen with two cyclic WheelViews and reports their
 * picks together as a (left, right) pair through OnSelectedListener. The Builder gathers arrays,
 * start positions, view type and the listener, and create() inflates the two-wheel layout, sizes
 * the highlight strip and the window, and wires up both wheels. Each wheel's callback writes its
 * own position field and then reads both, so every report pairs the new index with the other
 * wheel's latest one. reSetArray can be called before or after create() and refreshes the wheels
 * once they exist.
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

public class WheelDialogTwoSelect extends Dialog {

	public WheelDialogTwoSelect(Context context) {
		super(context);
	}

	public WheelDialogTwoSelect(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Keeps the wheels from the last create(), so reSetArray acts on the dialog made most
	 * recently.
	 */
	public static class Builder {
		private Context context;
		private int viewType = WheelDialog.VIEW_TYPE_STUDENT;
		private WheelView wheelViewLeft,wheelViewRight;
		private ImageView shrinkIv;
		private OnClickListener shrinkButtonClickListener;
		private String[] arrayLeft;
		private String[] arrayRight;
		private OnSelectedListener listener;
		private int positionLeft,positionRight;
		private String leftTitle;
		private String rightTitle;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setArray(String[] array) {
			this.arrayLeft = array;
			return this;
		}

		public Builder setArray(int array) {
			this.arrayLeft = context.getResources().getStringArray(array);
			return this;
		}

		public Builder setArray(String[] arrayLeft, String[] arrayRight,int positionLeft,int positionRight) {
			this.arrayLeft = arrayLeft;
			this.arrayRight = arrayRight;
			this.positionLeft=positionLeft;
			this.positionRight=positionRight;
			return this;
		}
		/**
		 * The stored fields also seed the next create(), so one call affects both the open dialog
		 * and any later one.
		 */
		public Builder reSetArray(String[] arrayLeft, String[] arrayRight,int positionLeft,int positionRight) {
			this.arrayLeft = arrayLeft;
			this.arrayRight = arrayRight;
			this.positionLeft=positionLeft;
			this.positionRight=positionRight;
			if (wheelViewLeft!=null){
				wheelViewLeft.position=positionLeft;
			}
			if (wheelViewRight!=null){
				wheelViewRight.position=positionRight;
			}
			// the wheels exist only after create() has been called
			if (wheelViewLeft!=null){
				wheelViewLeft.setValue(arrayLeft, positionLeft);
			}
			if (wheelViewRight!=null){
				wheelViewRight.setValue(arrayRight, positionRight);
			}
			return this;
		}

		public Builder setTitle(String leftTitle, String rightTitle) {
			this.leftTitle = leftTitle;
			this.rightTitle = rightTitle;
			return this;
		}

		public Builder setNegativeButton(OnClickListener listener) {
			this.shrinkButtonClickListener = listener;
			return this;
		}

		public Builder setOnSelectedListener(OnSelectedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder setViewType(int viewType) {
			this.viewType = viewType;
			return this;
		}

		@SuppressWarnings("deprecation")
		public WheelDialogTwoSelect create() {
			final WheelDialogTwoSelect dialog = new WheelDialogTwoSelect(context,
					R.style.WheelDialog);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			LayoutParams params = dialogWindow.getAttributes();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.panel_wheel_two_select_view, null);

			wheelViewLeft = ((WheelView) view.findViewById(R.id.wheel_view_left));
			wheelViewRight = ((WheelView) view.findViewById(R.id.wheel_view_right));
			shrinkIv = (ImageView) view.findViewById(R.id.iv_shrink);

			View bjsView = view.findViewById(R.id.bjs);
			LayoutParams bjsParams = bjsView.getLayoutParams();

			// Highlight strip height is 1.2 times the wheel height divided by its visible items,
			// e.g. 300 * 1.2 = 360 over 5 items gives 72, before layoutHeigt scales it. The count
			// is the wheel's inflated value, because setVisibleItems(5) only runs further down.
			int height=Math.round(wheelViewLeft.getmViewHeight()*1.2f)/wheelViewLeft.getVisibleItems();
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
			wheelViewLeft.position=positionLeft;
			wheelViewRight.setValue(arrayRight, positionRight);
			wheelViewRight.position=positionRight;
			wheelViewLeft.setVisibleItems(5);
			wheelViewRight.setVisibleItems(5);
			// Both wheels wrap around, which WheelCascadeDialog does not do.
			wheelViewLeft.setCyclic(true);
			wheelViewRight.setCyclic(true);

			// Without a listener neither wheel gets a callback, so the position fields keep their
			// start values.
			if (listener != null) {
				wheelViewLeft.setOnSelectedListener(new WheelView.OnSelectedListener() {
							@Override
							public void onSelected(int position) {
								wheelViewLeft.position = position;
								// Reads the right wheel's stored position, so the pair holds the
								// last right pick, or its start index if the right wheel has not
								// been picked yet.
								listener.onSelected(wheelViewLeft.position,wheelViewRight.position);
							}
						});
				wheelViewRight.setOnSelectedListener(new WheelView.OnSelectedListener() {
							@Override
							public void onSelected(int position) {
								wheelViewRight.position = position;
								listener.onSelected(wheelViewLeft.position,wheelViewRight.position);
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
		void onSelected(int positionLeft,int positionRight);
	}

}

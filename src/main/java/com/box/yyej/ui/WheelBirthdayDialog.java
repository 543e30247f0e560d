/*
 * A dialog anchored to the bottom of the screen, with three wheels for year, month and day,
 * assembled by the nested Builder. Callers set arrays, start positions, view type and listeners on
 * the Builder and then call create. create inflates the layout, sizes it from the year wheel's
 * height, fills and configures the wheels, and wires each wheel to report all three current
 * positions. The Builder keeps the wheels from its latest create, which the two-array setArray
 * needs in order to refresh month and day while the dialog is showing.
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
import android.view.Window;
import android.widget.ImageView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class WheelBirthdayDialog extends Dialog {

	public WheelBirthdayDialog(Context context) {
		super(context);
	}

	public WheelBirthdayDialog(Context context, int theme) {
		super(context, theme);

	}

	public static class Builder {
		private Context context;
		private String[] arrayYear;
		private String[] arrayDate;
		private String[] arrayMonth;
		private int positionYear;
		private int positionMonth;
		private int positionDate;
		private DialogInterface.OnClickListener shrinkButtonClickListener;//收缩按钮监听
		private int viewType = 1;
		private OnSelectedListener listener;
		/**
		 * Assigned only in create; each create replaces them with the wheels of the new dialog.
		 */
		private WheelView wheelViewYear;
		private WheelView wheelViewMonth;
		private WheelView wheelViewDate;
		private ImageView shrinkIv;
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setArray(String[] arrayYear,String[] arrayMonth,String[] arrayDate,int positionYear ,int positionMonth,int positionDate){
			this.arrayYear = arrayYear;
			this.arrayMonth = arrayMonth;
			this.arrayDate = arrayDate;
			this.positionDate = positionDate;
			this.positionMonth = positionMonth;
			this.positionYear = positionYear;
			return this;
		}
		/**
		 * Unlike the six-argument setArray, this writes directly into existing wheels, so create
		 * must have run first. Each wheel keeps its position if it still fits and otherwise moves
		 * to the last item, e.g. position 11 with a 6-entry array becomes 5.
		 */
		public Builder setArray(String[] arrayMonth,String[] arrayDate){
			this.arrayDate = arrayDate;
			this.arrayMonth = arrayMonth;
			if(wheelViewMonth.position>=arrayMonth.length){
				wheelViewMonth.setValue(arrayMonth, arrayMonth.length-1);
				wheelViewMonth.position = arrayMonth.length-1;
			}else{
				wheelViewMonth.setValue(arrayMonth,wheelViewMonth.position);
			}

			if(wheelViewDate.position>=arrayDate.length){
				wheelViewDate.setValue(arrayDate, arrayDate.length-1);
				wheelViewDate.position = arrayDate.length-1;
			}else{
				wheelViewDate.setValue(arrayDate,wheelViewDate.position);
			}
			return this;
		}
		public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
			this.shrinkButtonClickListener = listener;
			return this;
		}

		public Builder setOnSelectedListener(OnSelectedListener listener){
			this.listener = listener;
			return this;
		}
		public Builder setViewType(int viewType){
			this.viewType = viewType;
			return this;
		}
		public WheelBirthdayDialog create() {
			//产生引用
			final WheelBirthdayDialog dialog = new WheelBirthdayDialog(context, R.style.WheelDialog);
			//底部滚线位置
			Window dialogWindow =dialog.getWindow();
			// Gravity BOTTOM pins the panel to the bottom of the screen. params is fetched here,
			// but its height is set only after the wheels are configured.
			dialogWindow.setGravity(Gravity.BOTTOM);
			android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.panel_wheel_birthday_view, null);
			//轮子控件
			wheelViewYear = (WheelView)view.findViewById(R.id.wheel_view_year);
			wheelViewMonth = (WheelView)view.findViewById(R.id.wheel_view_month);
			wheelViewDate = (WheelView)view.findViewById(R.id.wheel_view_date);
			shrinkIv = (ImageView)view.findViewById(R.id.iv_shrink);
			View bjs = view.findViewById(R.id.bjs);
			
			//-----------------------------------容器尺寸设置-----------------------------------------------
			//容器总高度
			int totalHeight = wheelViewYear.getmViewHeight();
			// The strip height is 1.2 times the year wheel's view height divided by its visible
			// item count, before scaling. For example, 500 × 1.2 = 600, and 600 over 5 items gives
			// 120. The count is read before setVisibleItems(5) below, so it is the wheel's earlier
			// value.
			bjs.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, Math.round(totalHeight*1.2f)/wheelViewYear.getVisibleItems());
			//图片
			Bitmap bitmap = ViewTransformUtil.getTransformBitmap(context,viewType == 1?R.drawable.pop_btn_arrow_down_student:R.drawable.pop_btn_arrow_down_teacher);
			view.findViewById(R.id.fgx).setBackgroundColor(Color.parseColor(viewType == 1?"#f16637":"#3cbed7"));
			shrinkIv.setImageBitmap(bitmap);
			
			shrinkIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(shrinkButtonClickListener!=null){
						// -2 equals DialogInterface.BUTTON_NEGATIVE, so the listener sees a
						// negative-button press.
						shrinkButtonClickListener.onClick(dialog, -2);
					}
				}
			});
			// Each wheel gets both setValue and a direct write of position, because the selection
			// callbacks and the two-array setArray read the position field.
			wheelViewYear.setValue(arrayYear,positionYear);
			wheelViewYear.position = positionYear;

			wheelViewMonth.setValue(arrayMonth,positionMonth);
			wheelViewMonth.position = positionMonth;

			wheelViewDate.setValue(arrayDate,positionDate);
			wheelViewDate.position = positionDate;
			
			wheelViewYear.setVisibleItems(5);
			wheelViewMonth.setVisibleItems(5);
			wheelViewDate.setVisibleItems(5);

			wheelViewYear.setCyclic(true);
			wheelViewMonth.setCyclic(true);
			wheelViewDate.setCyclic(true);
			// Without a selection listener the wheels get no callbacks at all. Each callback
			// stores its own wheel's new position first and then reports all three, so a change on
			// one wheel passes the other two unchanged.
			if(listener!=null){
				wheelViewYear.setOnSelectedListener(new WheelView.OnSelectedListener() {
					@Override
					public void onSelected(int position) {
						wheelViewYear.position = position;
						listener.onSelected(wheelViewYear.position,wheelViewMonth.position,wheelViewDate.position);
					}
				});
				wheelViewMonth.setOnSelectedListener(new WheelView.OnSelectedListener() {
					@Override
					public void onSelected(int position) {
						wheelViewMonth.position = position;
						listener.onSelected(wheelViewYear.position,wheelViewMonth.position,wheelViewDate.position);
					}
				});
				wheelViewDate.setOnSelectedListener(new WheelView.OnSelectedListener() {
					@Override
					public void onSelected(int position) {
						wheelViewDate.position = position;
						listener.onSelected(wheelViewYear.position,wheelViewMonth.position,wheelViewDate.position);
					}
				});
			}
			
			//--------------------------容器总高度的设置----------------------------------------------------------
			
			params.height = totalHeight + bitmap.getHeight()+6;//轮子的总高度 +图标的高度 +分割线的高度 
			dialog.setContentView(view);
			return dialog;
		}
	}
	/**
	 * Receives the year, month and day indices, in that order, after a change on any wheel.
	 */
	public interface OnSelectedListener{
		void onSelected(int year,int month,int date);
	}
}

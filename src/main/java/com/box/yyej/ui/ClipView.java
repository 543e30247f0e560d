/*
 * Draws a crop guide: a translucent black mask over the view except a centered square window, then
 * a 2-pixel white outline around that window. The square's side is the view width minus
 * BORDERDISTANCE on each side, and it is centered vertically.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
	public static final int BORDERDISTANCE = 50;
	private Paint mPaint = new Paint();
	public ClipView(Context context) {
		this(context, null);
	}

	public ClipView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		// For a 600 by 1000 view the side is 500, so the window spans x 50 to 550 and y 250 to
		// 750. The four rectangles cover above, below, left and right of it without overlapping.
		int borderlength = width-2*BORDERDISTANCE;
		//画半透明遮罩
		mPaint.setColor(0xaa000000);
		canvas.drawRect(0, 0, width, (height-borderlength)/2, mPaint);
		canvas.drawRect(0, (height+borderlength)/2, width, height, mPaint);
		canvas.drawRect(0,(height-borderlength)/2,BORDERDISTANCE,(height+borderlength)/2,mPaint);
		canvas.drawRect(borderlength+BORDERDISTANCE,(height-borderlength)/2,width,(height+borderlength)/2,mPaint);
		//画边框
		mPaint.setColor(0xffffffff);
		mPaint.setStrokeWidth(2);
		canvas.drawLine(BORDERDISTANCE, (height-borderlength)/2, width-BORDERDISTANCE, (height-borderlength)/2, mPaint);
		canvas.drawLine(BORDERDISTANCE, (height+borderlength)/2, width-BORDERDISTANCE, (height+borderlength)/2, mPaint);
		canvas.drawLine(BORDERDISTANCE, (height-borderlength)/2, BORDERDISTANCE, (height+borderlength)/2, mPaint);
		canvas.drawLine(width-BORDERDISTANCE, (height-borderlength)/2, width-BORDERDISTANCE, (height+borderlength)/2, mPaint);
	}
}

/*
 * Shows an image cropped to a rounded shape, with an optional white ring whose width is frameSize
 * pixels, read from XML. Both the bitmap setter and the resource setter pass through
 * toRoundCorner. That method paints the shape on a new transparent square bitmap, keeps only the
 * source pixels inside it, and then strokes the ring. When frameSize is negative or the bitmap has
 * no size, the source is returned unchanged.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class RoundImageView extends ImageView {
	
	/**
	 * Border width in pixels. It pads the output on every side, and a value of 0 draws no ring.
	 */
	private int frameSize = 0;
	
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView);
		int mCount = ta.length();
		for (int i = 0; i < mCount; i++) {
			// Only the frameSize attribute is read; any other index in the array is skipped.
			if (R.styleable.RoundImageView_frameSize == ta.getIndex(i)) {
				frameSize =  ta.getInteger(R.styleable.RoundImageView_frameSize, 0);
			} 
		}
		if (ta != null) {
			ta.recycle();
		}
	}


	@Override
	public void setImageBitmap(Bitmap bm) {
		// A null bitmap is ignored, so the view keeps whatever image it already had.
		if(bm != null){
			super.setImageBitmap(toRoundCorner(bm));
		}
	}
	
	
	@Override
	public void setImageResource(int resId) {
		
		// Resource images go through the scaling helper first, then get the same crop and ring as
		// bitmaps.
		super.setImageBitmap(toRoundCorner(ViewTransformUtil.getTransformBitmap(getContext(), resId)));
	}



	private Bitmap toRoundCorner(Bitmap bitmap) {
		Bitmap output = null;
		if(!(frameSize >=0) || bitmap.getWidth() + bitmap.getHeight() <= 0){
			output = bitmap;
		}else{
			// The output is square, and both of its sides come from the source width plus a margin
			// of frameSize on each side; for example, width 100 with frameSize 4 gives 108x108.
			output = Bitmap.createBitmap(bitmap.getWidth()+frameSize*2, bitmap.getWidth()+frameSize*2,  
	                Bitmap.Config.ARGB_8888);  
	        Canvas canvas = new Canvas(output);  
	  
	        final Paint paint = new Paint();  
	        final Rect rect = new Rect(frameSize, frameSize, output.getWidth() - frameSize, output.getWidth() - frameSize);  
	        final RectF rectF = new RectF(rect);  
	        // Integer division happens before the float cast: with side 108 and frameSize 4,
	        // (108-4)/2 = 52, against a 100-pixel inner square.
	        final float roundPx = (output.getWidth() -frameSize)/2; 
	  
	        paint.setAntiAlias(true);  
	        canvas.drawARGB(0, 0, 0, 0);  
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
	  
	        // SRC_IN keeps the source pixels only where the shape drawn above covers the canvas,
	        // so everything outside it stays transparent.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	        canvas.drawBitmap(bitmap, frameSize, frameSize, paint);
	        if(frameSize > 0){
		        Paint p = new Paint();  
		        p.setAntiAlias(true);  
		        p.setStrokeWidth(frameSize+1);  
		        p.setStyle(Paint.Style.STROKE);  
		        p.setColor(Color.WHITE);  
		        // The stroke is centred on the radius. With side 108 and frameSize 4, the radius
		        // is 51 and the 5-pixel stroke spans about 48.5 to 53.5 from the centre at 54.
		        canvas.drawCircle(output.getWidth()/2, output.getWidth()/2, (output.getWidth()-frameSize)/2-1, p);  
	        }
		}
		
		return output;  
    }  
}

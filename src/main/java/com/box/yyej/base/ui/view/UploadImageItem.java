/*
 * Panel of three full-width white text rows (take photo, from gallery and cancel) stacked on a
 * light gray background. Each row carries a resource id, so the single listener given to
 * setClickListener can tell them apart by view id.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;

/** 上传图片的item */

public class UploadImageItem extends LinearLayout{

    private Context mContext;
    private TextView takePhotoTv;
    private TextView galleryTv;
    private TextView cancelTv;

    public UploadImageItem(Context context){
        this(context, null);
    }
    public UploadImageItem(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        // The gray shows only in the gaps left between the white rows.
        setBackgroundColor(Color.parseColor("#f0f0f0"));
        setOrientation(VERTICAL);
        initUI();
    }

    private void initUI(){
        // Each row gets a new LayoutParams because a child keeps the params object it was added
        // with, and the rows need different margins.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        takePhotoTv = new TextView(mContext);
        // R.id.takePhoto lets a shared listener recognise this row through getId().
        takePhotoTv.setId(R.id.takePhoto);
        // Every row uses 12dp vertical padding, which sets its tap height around the text.
        takePhotoTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12),0, getResources().getDimensionPixelSize(R.dimen.dp12));
        takePhotoTv.setBackgroundColor(Color.WHITE);
        takePhotoTv.setTextAppearance(mContext, R.style.Font_Subhead_Black);
        takePhotoTv.setGravity(Gravity.CENTER);
        takePhotoTv.setText(R.string.text_take_photo);
        addView(takePhotoTv, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        galleryTv = new TextView(mContext);
        galleryTv.setId(R.id.fromGallery);
        galleryTv.setBackgroundColor(Color.WHITE);
        galleryTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12),0, getResources().getDimensionPixelSize(R.dimen.dp12));
        galleryTv.setTextAppearance(mContext, R.style.Font_Subhead_Black);
        galleryTv.setGravity(Gravity.CENTER);
        galleryTv.setText(R.string.text_from_gallery);
        // The 1-pixel top margin lets the gray background show as a thin line between the first
        // two rows. The 12dp bottom margin opens a wider gray gap above the cancel row.
        layoutParams.topMargin = 1;
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp12);
        addView(galleryTv, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cancelTv = new TextView(mContext);
        cancelTv.setBackgroundColor(Color.WHITE);
        cancelTv.setId(R.id.cancel);
        cancelTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp12),0, getResources().getDimensionPixelSize(R.dimen.dp12));
        cancelTv.setTextAppearance(mContext, R.style.Font_Subhead_Black);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setText(R.string.cancel);
        addView(cancelTv, layoutParams);
    }

    /**
     * One listener serves all three rows. The ids R.id.takePhoto, R.id.fromGallery and R.id.cancel
     * let it tell which row was tapped.
     */
    public void setClickListener(View.OnClickListener clickListener){
        takePhotoTv.setOnClickListener(clickListener);
        galleryTv.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);
    }
}

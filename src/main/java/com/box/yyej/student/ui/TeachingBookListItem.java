/*
 * Shows one teaching book in a recycler list. The constructor inflates the row and injects the
 * annotated views. setValue loads the cover with Picasso and fills the name, introduction and a
 * difficulty rating bar. onMeasure fixes the row height.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.sqlite.db.TeachingBook;
import com.box.yyej.student.R;
import com.box.yyej.ui.CommentRatingBar;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

public class TeachingBookListItem extends RelativeLayout implements RecyclerViewAdapter.RecyclerViewControl<TeachingBook>{

	@ViewInject(id=R.id.tv_name)
	private TextView nameTv;
	@ViewInject(height=90, id=R.id.tv_introduction)
	private TextView introductionTv;
	@ViewInject(id=R.id.rb_difficulty)
	private CommentRatingBar difficultyRb;
	@ViewInject(width=160, height=200, id=R.id.coverIv)
	private ImageView coverIv;
	/**
	 * Last book given to setValue; setValue reads the cover URL from this field after assigning
	 * it.
	 */
	public TeachingBook teachingBook;
	private Context context;

	public TeachingBookListItem(Context context)  {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.item_teaching_book_list, this);
		ViewUtils.inject(view);
	}

	@Override
	public void setValue(TeachingBook value) {
		teachingBook = value;
		coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The teacher avatar drawable is shown as the placeholder while the cover loads.
		Picasso.with(getContext()).load(teachingBook.getCoverImageUrl()).placeholder(R.drawable.default_avatar_teacher).into(coverIv);
		nameTv.setText(value.getName());
		introductionTv.setText(value.getIntroduction());
		// Difficulty is truncated to int. The star count rounds half of it up and the rating is
		// half of it: 7 gives 4 stars rated 3.5, 6 gives 3 stars rated 3.
		int difficulty = (int) value.getDifficulty();
		difficultyRb.setNumStars(difficulty/2+difficulty%2);
		difficultyRb.setRating(difficulty/2f);
	 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Forces an exact height from ViewTransformUtil.layoutHeigt for 250 and leaves the width
		// to the parent.
		super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 250),MeasureSpec.EXACTLY));
	}
}

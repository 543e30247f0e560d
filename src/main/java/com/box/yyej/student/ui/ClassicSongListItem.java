/*
 * One RecyclerView row for a classic song: cover, name, singer, introduction and play count. The
 * adapter builds it with the Context constructor and passes each song to setValue. setValue keeps
 * the song in a public field and fills the injected views, and onMeasure forces a fixed row
 * height.
 */
package com.box.yyej.student.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.sqlite.db.ClassicsSong;
import com.box.yyej.student.R;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;

public class ClassicSongListItem extends RelativeLayout implements
		RecyclerViewAdapter.RecyclerViewControl<ClassicsSong> {

	public ClassicsSong classicsSong;

	/**
	 * The cover's size is injected as 100*2 by 55*2 design units.
	 */
	@ViewInject(width = 100 * 2, height = 55 * 2, id = R.id.coverIv)
	private ImageView headIconTv;
	@ViewInject(id = R.id.tv_music_name)
	private TextView musicNameTv;
	@ViewInject(id = R.id.tv_composer)
	private TextView composerTv;
	@ViewInject(id = R.id.tv_introduction)
	private TextView introductionTv;
	@ViewInject(width = 10 * 2, height = 8 * 2, id = R.id.iv_playCount)
	private ImageView playCountIv;
	@ViewInject(id = R.id.tv_playCount)
	private TextView playCountTv;

	private Context context;

	public ClassicSongListItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.item_classic_song_list, this);
		// inflate with this as root returns this, so injecting into the returned view binds this
		// item's fields.
		ViewUtils.inject(view);
	}

	@Override
	public void setValue(ClassicsSong classicsSong) {
		// classicsSong must not be null; its getters are called right away.
		this.classicsSong = classicsSong;
		headIconTv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Picasso shows the teacher avatar placeholder until the cover URL loads into the cropped
		// image view.
		Picasso.with(getContext()).load(classicsSong.getSongCoverUrl())
				.placeholder(R.drawable.default_avatar_teacher)
				.into(headIconTv);
		musicNameTv.setText(classicsSong.getSongName());
		composerTv.setText(classicsSong.getSinger());
		introductionTv.setText(classicsSong.getIntro());
		// The count is turned into a String, because setText(int) would treat the number as a
		// resource id.
		playCountTv.setText(String.valueOf(classicsSong.getPlayCount()));
	}

	/**
	 * The height spec from the parent is replaced by EXACTLY 80*2 design units, converted by
	 * layoutHeigt. The width spec passes through unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 固定高度
		int minHeight = MeasureSpec.makeMeasureSpec(
				ViewTransformUtil.layoutHeigt(getContext(), 80 * 2),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, minHeight);
	}

}

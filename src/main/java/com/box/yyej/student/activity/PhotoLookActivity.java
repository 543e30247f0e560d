/*
 * Shows a teacher's media as a four-column grid of images and opens a full-screen viewer on tap.
 * initView reads the "teacherId" extra, builds the grid and adapter, and starts
 * GettingMediaListTask. Its reply reaches processMessage and, unless status is 1, replaces
 * photoLookList through loadData. The adapter binds each cell from photoLookList by position and
 * tags the view with that position, which the click listener uses to pass the whole list and the
 * index to the viewer.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.data.Media;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingMediaListTask;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class PhotoLookActivity extends BaseActivity {

	@ViewInject(id = R.id.id_recyclerview)
	private RecyclerView recyclerView;

	private String teacherId;
	private RecyclerViewAdapter<Media> photoLookAdapter;
	private List<Media> photoLookList = new ArrayList<>();

	@Override
	protected int getLayoutId() {
		return R.layout.page_image_look;
	}

	@Override
	public void initView() {
		teacherId = getIntent().getStringExtra("teacherId");
		recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Each cell gets a dp4 gap on its top and left only, so the items carry no right
				// or bottom gap.
				int gap = getResources().getDimensionPixelSize(R.dimen.dp4);
				outRect.set(gap, gap, 0, 0);
			}
		});
		// The adapter starts with its own empty list while handleItem reads photoLookList, so
		// loadData has to hand the same list to the adapter to keep counts and contents in step.
		photoLookAdapter = new RecyclerViewAdapter<Media>(this, new ArrayList<>()) {
			@Override
			public ImageView instantingGenerics() {
				ImageView imageView = new ImageView(getBaseContext()) {
					@Override
					protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						// Width comes from the grid column, but height is forced to 168 design
						// units converted by layoutHeigt, so every cell has the same height
						// whatever the image size.
						super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 168), MeasureSpec.EXACTLY));
					}
				};
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				return imageView;
			}

			@Override
			protected void handleItem(View view, int position) {
				super.handleItem(view, position);
				ImageView imageView = (ImageView) view;
				Media media = photoLookList.get(position);
				String url = media.getUrl();
				RequestCreator creator;
				// A null or empty url loads banner_default directly; otherwise banner_default
				// serves as both placeholder and error image.
				if (!TextUtils.isEmpty(url)) {
					creator = Picasso.with(getBaseContext()).load(url)
							.placeholder(R.drawable.banner_default)
							.error(R.drawable.banner_default);
				} else {
					creator = Picasso.with(getBaseContext())
							.load(R.drawable.banner_default);
				}
				creator.fit().centerCrop().into(imageView);
				// The position tag is what the click listener reads to pick the start image.
				imageView.setTag(position);
			}
		};
		recyclerView.setAdapter(photoLookAdapter);
		photoLookAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				// A view that was never bound has no tag and is ignored.
				if (null != view.getTag()) {
					int position = (int) view.getTag();
					imageBrower(position, (ArrayList<Media>) photoLookList);
				}
			}
		});

		// Runs after teacherId is read above, since the task needs it; the media list reply is
		// handled in processMessage.
		GettingMediaListTask task = new GettingMediaListTask(handler, teacherId,
				0, this);
		task.execute();
	}

	@Override
	public void initData() {

	}

	@Override
	public void processMessage(Message msg) {
		if (msg != null) {
			int what = msg.what;
			Bundle data = msg.getData();
			if (data != null) {
				int status = data.getInt("status");
				data.getString("remark");
				// Status 1 is dropped as a failure, and a null or empty list leaves the current
				// grid as it is.
				if (status != 1) {
					switch (what) {
					case MessageWhats.WHAT_GET_MEIDA_LIST:
						List<Media> list = data
								.getParcelableArrayList("data");
						if (list != null && list.size() > 0) {
							loadData(list);
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param dataList
	 */
	private void loadData(List<Media> dataList) {
		// Clears and refills the list that handleItem reads, then hands it to the adapter.
		photoLookList.clear();
		photoLookList.addAll(dataList);
		photoLookAdapter.notifyAddAll(photoLookList);
	}

	/** 图片浏览 */
	protected void imageBrower(final int position, final ArrayList<Media> list) {
		// Targets the PhotoLookActivity in com.box.yyej.activity, not this class, passing the list
		// as "medias" and the tapped position as "image_index".
		Intent intent = new Intent(this, com.box.yyej.activity.PhotoLookActivity.class);	
		intent.putExtra("medias", list);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}
}

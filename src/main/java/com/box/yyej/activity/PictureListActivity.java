/*
 * Shows a grid of Media images passed in the intent under "mediaList", with the column count taken
 * from "showNum" (2 by default) and an optional title. Each cell loads its image URL, and tapping
 * a cell opens PhotoLookActivity with the whole list and the tapped position. All setup happens in
 * initView, so initData has nothing left to do.
 */
package com.box.yyej.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.R;
import com.box.yyej.data.Media;
import com.box.yyej.ui.BaseTitlebar;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * 类描述：图片列表
 */
public class PictureListActivity extends BaseActivity {
    private BaseTitlebar titlebar;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.page_picture_list;
    }

    @Override
    public void initView() {
        // The adapter callbacks below capture this list and read items from it by position.
        final ArrayList<Media> list = getIntent().getParcelableArrayListExtra("mediaList");
        int showNum = getIntent().getIntExtra("showNum", 2);
        String title = getIntent().getStringExtra("title");
        titlebar = (BaseTitlebar) findViewById(R.id.titlebar);
        if (!TextUtils.isEmpty(title)) {
            titlebar.setTitle(title);
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a dp8 gap on the left and top of each cell only, with no right or bottom
                // offset.
                int padding = getResources().getDimensionPixelSize(R.dimen.dp8);
                outRect.set(padding, padding, 0, 0);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, showNum));

        RecyclerViewAdapter<Media> adapter = new RecyclerViewAdapter<Media>(PictureListActivity.this, list) {
            @Override
            public ImageView instantingGenerics() {
                ImageView imageView = new ImageView(getBaseContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Fixes each cell's height at a scaled 180 whatever height the grid
                        // offers, while keeping the given width.
                        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewTransformUtil.layoutHeigt(getContext(), 180), MeasureSpec.EXACTLY));
                    }
                };
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);
                ImageView imageView = (ImageView) view;
                Media media = list.get(position);
                String url = media.getUrl();
                RequestCreator requestCreator;
                // A non-empty URL is loaded by Picasso from the string; an empty one shows the
                // upload icon.
                if (!TextUtils.isEmpty(url)) {
                    requestCreator = Picasso.with(getBaseContext()).load(url).placeholder(R.drawable.banner_default).error(R.drawable.banner_default);
                } else {
                    requestCreator = Picasso.with(getBaseContext()).load(R.drawable.album_btn_upload);
                }
                requestCreator.fit().centerCrop().into(imageView);
                // The position is stored as the tag so the click handler can pass it as the
                // viewer's starting index.
                imageView.setTag(position);
            }
        };
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (view.getTag() != null) {
                    Intent intent = new Intent(getBaseContext(), PhotoLookActivity.class);
                    intent.putExtra("medias", list);
                    // The tag is the Integer position set in handleItem, and the viewer receives
                    // it together with the full media list.
                    intent.putExtra("image_index", (Integer) view.getTag());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }
}

/*
 * Shows a swipeable full-screen gallery of images whose addresses come from the launching Intent.
 * onCreate fills urls from the optional "urls" string list and then from the optional "medias"
 * list. It then builds a ViewPager in code and gives it an adapter whose pages are ImageViews
 * loaded through Picasso. Tapping any page finishes the activity, and the pager opens on the page
 * named by the "image_index" extra.
 */
package com.box.yyej.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.box.yyej.data.Media;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 左右翻看一组图片：图片地址在 extra "urls"（字符串）或 "medias"（Media），从第 "image_index" 张开始；点图片关闭
 */
public class PhotoLookActivity extends Activity {

    /**
     * Filled once in onCreate before the adapter is set and never changed afterwards, so getCount
     * and instantiateItem always see the same list.
     */
    private final ArrayList<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("urls");
        if (given != null) {
            // When both extras are present, the "urls" entries come first and the Media addresses
            // follow, so image_index counts across the combined list; e.g. 2 urls and 3 medias
            // make index 2 the first Media image.
            urls.addAll(given);
        }
        ArrayList<Media> medias = getIntent().getParcelableArrayListExtra("medias");
        if (medias != null) {
            for (Media media : medias) {
                urls.add(media.getUrl());
            }
        }
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(PhotoLookActivity.this);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String url = urls.get(position);
                // A null or empty address leaves the page as a blank ImageView instead of handing
                // it to Picasso.
                if (url != null && url.length() > 0) {
                    Picasso.with(PhotoLookActivity.this).load(url).into(view);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page has to be added to the container before it is returned, because
                // isViewFromObject matches a page to its key by identity with this same view.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the index refers to real pages; without the extra the pager
        // starts on page 0.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}

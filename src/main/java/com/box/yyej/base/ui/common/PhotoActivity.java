/*
 * Pages through a list of photos full screen. The intent's "data" list becomes one PhotoFragment
 * page per photo, each page getting its photo under the same "data" key, and the pager opens at
 * the "position" extra.
 */
package com.box.yyej.base.ui.common;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.box.yyej.base.R;
import com.box.yyej.base.bean.Photo;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.common.fragment.PhotoFragment;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItem;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItemAdapter;
import com.box.yyej.base.ui.view.viewpager.FragmentPagerItems;

import java.util.List;

public class PhotoActivity extends BaseActivity {


    private ViewPager viewPager;
    private int position;
    private List<Photo> photos;
    private FragmentPagerItemAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        FragmentPagerItems items = new FragmentPagerItems(this);


        Bundle bundle = getIntent().getExtras();
        photos = bundle.getParcelableArrayList("data");
        position = bundle.getInt("position");

        for (Photo photo : photos) {
            FragmentPagerItem item;
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("data", photo);
            // An empty title is given to each page.
            item = FragmentPagerItem.of("", PhotoFragment.class, bundle1);
            items.add(item);
        }

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);
        // Position is the index into the photo list. If the extra is absent, getInt yields 0 and
        // the first photo is shown.
        viewPager.setCurrentItem(position);
    }

}

/*
 * Row view for one search suggestion, inflated from item_baidu_search and laid out horizontally
 * with its children centred vertically. setValue shows the entry's city in the short-address text
 * and its name in the address text, and shows the home icon only for home entries.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.box.yyej.R;
import com.solderex.library.utils.ViewTransformUtil;

public class BaiduSearchItem extends LinearLayout {
    private TextView shortAddressTv;
    private ImageView homeIv;
    private TextView addressTv;

    public BaiduSearchItem(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_baidu_search, this);

        homeIv = (ImageView) findViewById(R.id.iv_home);
        // The icon bitmap is set once here through ViewTransformUtil, and setValue only toggles
        // its visibility.
        homeIv.setImageBitmap(ViewTransformUtil.getTransformBitmap(getContext(), R.drawable.addr_icon_home));
        shortAddressTv = (TextView) findViewById(R.id.tv_short_address);
        addressTv = (TextView) findViewById(R.id.tv_address);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setValue(PoiInfo info, boolean isHome) {
        // A null entry leaves the previous texts and icon state in place.
        if (info != null) {
            shortAddressTv.setText(info.city);
            addressTv.setText(info.name);

            if (isHome) {
                homeIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so the texts line up with those of home rows.
                homeIv.setVisibility(View.INVISIBLE);
            }
        }
    }
}

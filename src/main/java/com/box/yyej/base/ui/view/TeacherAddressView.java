/*
 * Shows a teacher's addresses as a map preview above a numbered list. The constructor builds both
 * children and an empty list adapter once. setData feeds the same address list to both: each entry
 * becomes a LatLng for the map and a row in the list, and a tap on the map opens
 * MapAddressActivity with the whole list. The host passes its saved-state bundle through setBundle
 * and its destruction through onDestroy, and these go on to the map view's onCreate and onDestroy.
 */
package com.box.yyej.base.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.box.yyej.base.R;
import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.ui.common.MapAddressActivity;
import com.box.yyej.base.utils.ActivityManager;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/** 老师地址信息view */

public class TeacherAddressView extends LinearLayout{
    private Context mContext;
    private RecyclerView recyclerView;
    private CommonRecyclerViewAdapter<Address> mAdapter;
    private LayoutInflater layoutInflater;

    private MapImageView mapImageView;

    public TeacherAddressView(Context context) {
        this(context, null);
    }

    public TeacherAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
        initUI();
    }

    private void initUI() {
        layoutInflater = LayoutInflater.from(getContext());

        // The map height is 280 in AutoUtils' percent-height units, converted to pixels. It has
        // 24dp side margins and 16dp above.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(280));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp24);
        layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp24);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
        mapImageView = new MapImageView(mContext);
        addView(mapImageView, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dp8);
        recyclerView = new RecyclerView(mContext);
        addView(recyclerView, layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list, and rows only appear once setData adds addresses.
        mAdapter = new CommonRecyclerViewAdapter<Address>(mContext, new ArrayList<Address>()) {
            @Override
            public View instantingGenerics(int viewType) {
                // Each row is built in code with the number badge at child 0 and the address text
                // at child 1. handleItem reads them back by those indexes, so the addView order
                // here must stay as it is.
                LinearLayout itemVg = new LinearLayout(mContext);
                int padding = getResources().getDimensionPixelSize(R.dimen.dp24);
                itemVg.setPadding(padding, 0, padding, 0);
                itemVg.setOrientation(HORIZONTAL);

                // The badge is inflated with a null parent, so the layout root's own layout
                // attributes are not applied. It is then added with the row's default LinearLayout
                // parameters.
                TextView numberTv = (TextView) layoutInflater.inflate(R.layout.view_map_markey, null);
                int offset = getResources().getDimensionPixelOffset(R.dimen.dp18);
                numberTv.setTag(1);
                itemVg.addView(numberTv);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp4);
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp16);
                TextView addressTv = new TextView(mContext);
                addressTv.setTag(2);
                addressTv.setTextAppearance(mContext, R.style.Font_Body_Gray1);
                itemVg.addView(addressTv, layoutParams);

                return itemVg;
            }

            @Override
            protected void handleItem(View view, int position) {
                super.handleItem(view, position);

                LinearLayout itemVg = (LinearLayout) view;
                TextView numberTv = (TextView) itemVg.getChildAt(0);
                TextView addressTv = (TextView) itemVg.getChildAt(1);

                // Positions are zero-based, so position 0 shows as 1. The numbering follows the
                // same order as the LatLng list given to the map.
                numberTv.setText(String.valueOf(position + 1));
                StringBuilder stringBuilder = new StringBuilder();
                // Builds "[area]address". For example, area "A" and address "B" become "[A]B".
                stringBuilder.append("[").append(getItem(position).area).append("]").append(getItem(position).address);
                addressTv.setText(stringBuilder);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    public void setBundle(Bundle bundle) {
        mapImageView.onCreate(bundle);
    }

    public void onDestroy() {
        mapImageView.onDestroy();
    }

    public void setData(final List<Address> addresses) {
        // A null or empty list returns at once. The map points, tap listener and rows from any
        // earlier call stay as they were.
        if (addresses==null || addresses.isEmpty()) {
            return;
        }
        ArrayList<LatLng> latLngs = new ArrayList<LatLng>();
        // One LatLng per address, in list order, so the map view receives one point for each
        // listed row.
        for (Address address : addresses) {
            latLngs.add(new LatLng(address.latitude, address.longitude));

        }
        mapImageView.setLatLngBounds(latLngs);
        mapImageView.setOnMapImageListener(new MapImageView.OnMapImageListener() {
            @Override
            public void onMapImage() {
                // The activity is started from ActivityManager's current activity rather than from
                // this view. If there is no current activity, the tap does nothing.
                Activity curActivity = ActivityManager.getAppManager().currentActivity();
                if (curActivity!=null) {
                    Intent intent = new Intent(getContext(), MapAddressActivity.class);
                    // The same list object given to setData is sent as a parcelable array extra
                    // under the key "array_address".
                    intent.putParcelableArrayListExtra("array_address", (ArrayList<? extends Parcelable>) addresses);
                    curActivity.startActivity(intent);
                }
            }
        });

        // Clearing before adding replaces the rows from a previous setData call instead of
        // appending to them.
        mAdapter.notifyClear();
        mAdapter.notifyAddAll(addresses);
    }
}

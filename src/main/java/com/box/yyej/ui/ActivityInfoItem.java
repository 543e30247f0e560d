/*
 * Renders one activity entry as a horizontal row: a cover image beside a block with title, time,
 * intro text and a "new" marker. The constructor inflates the row layout into this view and sizes
 * the cover once. setValue then fills the widgets from an ActivityInfo each time the row is bound,
 * so it may run many times on one instance.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.ActivityInfo;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ActivityInfoItem extends LinearLayout implements RecyclerViewAdapter.RecyclerViewControl<ActivityInfo> {
    private PercentRelativeLayout contentRrl;
    private ImageView coverIv;
    private TextView timeTv;
    private TextView contentTv;
    private ImageView newIv;
    /**
     * Last ActivityInfo passed to setValue; null until the first bind.
     */
    public ActivityInfo value;
    private TextView titleTv;

    public ActivityInfoItem(Context context) {
        this(context, null);
    }

    public ActivityInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.item_activity_info, this);
        int dp8 = getResources().getDimensionPixelSize(R.dimen.dp8);
        setPadding(0, dp8, 0, dp8);
        setOrientation(HORIZONTAL);
        contentRrl = (PercentRelativeLayout) view.findViewById(R.id.contentRrl);
        coverIv = (ImageView) view.findViewById(R.id.coverIv);
        timeTv = (TextView) view.findViewById(R.id.timeTv);
        contentTv = (TextView) view.findViewById(R.id.contentTv);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        newIv = (ImageView) view.findViewById(R.id.newIv);
        // The cover size comes from 228 by 128 design units converted by ViewTransformUtil. The
        // text block then gets the same height so both columns line up.
        coverIv.getLayoutParams().width = ViewTransformUtil.layoutWidth(getContext(), 228);
        coverIv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(getContext(), 128);
        contentRrl.getLayoutParams().height = coverIv.getLayoutParams().height;
    }

    @Override
    public void setValue(ActivityInfo activityInfo) {
        this.value = activityInfo;
        RequestCreator rc;
        // A non-empty URL loads over the network, with banner_default shown while loading and on
        // failure. An empty or null URL loads banner_default directly, so a reused row does not
        // keep a previous cover.
        if(!TextUtils.isEmpty(activityInfo.getCoverImageUrl())){
            rc = Picasso.with(getContext())
                    .load(activityInfo.getCoverImageUrl())
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default);
        }else {
            rc = Picasso.with(getContext())
                    .load(R.drawable.banner_default);
        }
        // fit() defers loading until coverIv has been measured and resizes the image to its
        // bounds; centerCrop then fills those bounds without distortion.
        rc.fit().centerCrop().into(coverIv);
        timeTv.setText(activityInfo.getInfotime());
        contentTv.setText(activityInfo.getIntro());
        titleTv.setText(activityInfo.getTitle());
        // GONE rather than INVISIBLE, so the marker takes no space when the flag is false.
        newIv.setVisibility(activityInfo.isNewFlag()?VISIBLE:GONE);
    }
}

/*
 * Builds a vertical row for a map point of interest: the title with a location icon, and the
 * district name below, indented by the icon width plus its padding so both texts line up. It is
 * bound through setValue by a shared recycler adapter. tint, noTint and hideLocateIcon switch the
 * icon and colors for the selected state or remove the icon and indent altogether.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.box.yyej.base.R;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

public class LocateTextView extends LinearLayout implements CommonRecyclerViewAdapter.RecyclerViewControl<PoiItem> {
    private TextView nameTv, districtTv;
    public PoiItem value;
    /**
     * Records whether tint was applied, so noTint only resets styles when there is something to
     * undo.
     */
    private boolean tint;

    public LocateTextView(Context context) {
        this(context, null);
    }

    public LocateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding comes from the layout scaling helper, which turns the 24-unit design size into a
        // size proportional to screen width.
        int padding = AutoUtils.getPercentWidthSize(24);
        setPadding(0, padding, 0, padding);
        nameTv = new TextView(context);
        districtTv = new TextView(context);
        nameTv.setTextAppearance(context, R.style.Font_Subhead_Black);
        districtTv.setTextAppearance(context, R.style.Font_Caption_Gray);
        nameTv.setSingleLine(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_address_normal);
        nameTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        int drawablePadding = AutoUtils.getPercentWidthSize(18);
        nameTv.setCompoundDrawablePadding(drawablePadding);
        nameTv.setGravity(Gravity.CENTER_VERTICAL);
        // District indent equals icon width plus drawable padding, so its text starts under the
        // title text rather than under the icon.
        districtTv.setPadding(drawable.getIntrinsicWidth() + drawablePadding, 0, 0, 0);
        districtTv.setSingleLine(true);
        addView(nameTv);
        addView(districtTv);
    }

    @Override
    public void setValue(PoiItem poi) {
        value = poi;
        nameTv.setText(poi.getTitle());
        districtTv.setText(poi.getAdName());
    }

    @Override
    public PoiItem getValue() {
        return value;
    }

    /**
     * Swaps in the active icon and paints both texts in the theme color; calling it twice just
     * reapplies the same state.
     */
    public void tint() {
        tint = true;
        nameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_active), null, null, null);
        nameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_app_theme));
        districtTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_app_theme));
    }

    public void noTint() {
        // Reapplying the text appearances restores the default colors that tint overrode, along
        // with the normal icon.
        if (tint) {
            nameTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_address_normal), null, null, null);
            nameTv.setTextAppearance(getContext(), R.style.Font_Subhead_Black);
            districtTv.setTextAppearance(getContext(), R.style.Font_Caption_Gray);
        }
        tint = false;
    }

    /**
     * Removes the icon, its padding and the district indent together, so both lines stay
     * left-aligned with no gap.
     */
    public void hideLocateIcon() {
        nameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        nameTv.setCompoundDrawablePadding(0);
        districtTv.setPadding(0, 0, 0, 0);
    }
}

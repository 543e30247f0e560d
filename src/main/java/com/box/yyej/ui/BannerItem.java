/*
 * Image view for one banner slide that loads its picture from a URI with Picasso, stretched to
 * fill its bounds, and carries an Action for the host to read.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.widget.ImageView;

import com.box.yyej.R;
import com.box.yyej.data.Action;
import com.squareup.picasso.Picasso;

public class BannerItem extends ImageView {
    private String uri;
    private Action action;

    public BannerItem(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setUri(String uri) {
        this.uri = uri;

        // fit() sizes the image to this view's bounds, so loading waits until the view is
        // measured, and banner_default shows while the image loads and if it fails.
        Picasso.with(getContext()).load(uri).fit().placeholder(R.drawable.banner_default)
                .error(R.drawable.banner_default).into(this);
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}

/*
 * Loads the explorer's image with Picasso, from the network when the string starts with "http" and
 * otherwise as a local file, hiding the spinner on success and showing a toast on failure.
 */
package com.box.yyej.activity;

import android.view.View;
import android.widget.ImageView;

import com.box.yyej.R;
import com.solderex.library.utils.ToastUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PictureExplorer extends PictureExplorerActivity {
    @Override
    protected void showPicture(int viewID, ImageView view, String url) {
        if (url.startsWith("http")) {
            Picasso.with(this).load(url).noFade().into(view, callback);
        } else {
            Picasso.with(this).load(new File(url)).noFade().into(view, callback);
        }
    }

    /**
     * On error the spinner stays visible and only a toast appears.
     */
    private Callback callback = new Callback() {
        @Override
        public void onSuccess() {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            ToastUtil.alert(getBaseContext(), R.string.tip_loading_fail);
        }
    };
}

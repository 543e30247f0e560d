/*
 * Shows one picture full screen, taking it from the intent in one of three forms chosen by the
 * "type" byte extra, with a URL string as the default. URL strings go to the subclass's
 * showPicture, while Uri and Bitmap data are drawn directly. Tapping the picture closes the page.
 */
package com.box.yyej.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.box.base.activity.BaseActivity;
import com.box.yyej.R;
import com.solderex.library.utils.ImageTools;
import com.solderex.library.utils.MyActivityManager;

public abstract class PictureExplorerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initData to one of the TYPE_ constants; a value outside them shows nothing.
     */
    byte type;//图片类型，0（字节）：url, 1：bitmap, 2：uri
    private ImageView picture;
    private String url;
    private Uri uri;
    Bitmap bitmap;

    public static final byte TYPE_URL = 0;
    public static final byte TYPE_BITMAP = 1;
    public static final byte TYPE_URI = 2;

    /**
     * Subclasses load the URL into the view themselves and decide when to hide progressBar.
     */
    protected abstract void showPicture(int viewID, ImageView view, String url);

    protected ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.page_picture_explorer;
    }

    @Override
    public void initView() {
        picture = (ImageView) findViewById(R.id.page_picture_explorer_img);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        picture.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getByteExtra("type", TYPE_URL);
            if (type == TYPE_URL) {
                url = intent.getStringExtra("data");
                if (url != null) {
                    showPicture(R.id.page_picture_explorer_img, picture, url);
                }
            } else if (type == TYPE_URI) {
                uri = intent.getParcelableExtra("data");
                if (uri != null) {
                    picture.setImageBitmap(decodeUriAsBitmap(uri));
                }
            } else if (type == TYPE_BITMAP) {
                bitmap = intent.getParcelableExtra("data");
                if (bitmap != null) {
                    picture.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Returns null if opening or decoding the stream throws, so initData then sets a null bitmap
     * and the view stays empty.
     */
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap;
        try {
            bitmap = ImageTools.getBitmap(this.getContentResolver()
                    .openInputStream(uri), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v == picture) {
            MyActivityManager.getAppManager().finishActivity(this);
        }
    }
}

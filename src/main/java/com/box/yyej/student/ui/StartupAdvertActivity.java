/*
 * Shows a startup advert page in a transparent WebView with the shared "HYWLModel" bridge;
 * closeActivity ends the screen, and a close with isForever 1 stores the advert id under
 * "startup_advert_id" in preferences.
 */
package com.box.yyej.student.ui;

import android.os.Bundle;

import com.box.yyej.base.storage.PreferencesUtil;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.view.MyWebView;
import com.box.yyej.student.R;
import com.box.yyej.student.action.BaseJsInterfaceObject;

public class StartupAdvertActivity extends BaseActivity {

    private int advertId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        advertId = getIntent().getIntExtra("advertId", -1);
        setContentView(R.layout.activity_startup_advert);
        MyWebView webView = (MyWebView) findViewById(R.id.advertWebView);
        webView.setBackgroundColor(0);
        webView.addJavascriptInterface(new BaseJsInterfaceObject(webView), "HYWLModel");
        if (url != null && !"".equals(url.trim())) {
            webView.init(url);
        }
    }

    public void closeActivity(int isForever) {
        // A missing "advertId" extra gives -1, so no id is stored when none was passed.
        if (isForever == 1 && advertId > 0) {
            PreferencesUtil.putIntValue("startup_advert_id", advertId);
        }
        finish();
    }
}

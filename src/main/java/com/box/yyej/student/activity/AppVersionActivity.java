/*
 * Shows version details. initData reads the numeric version code and the ClientInfo from the
 * ClientManager singleton and writes each one into its own text view, with a fixed label in front.
 */
package com.box.yyej.student.activity;

import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.data.ClientInfo;
import com.box.yyej.student.R;
import com.box.yyej.student.system.ClientManager;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 版本详情页
 */
public class AppVersionActivity extends BaseActivity {

    @ViewInject(id = R.id.titlebar)
    private Titlebar titlebar;

    @ViewInject(id = R.id.tv_version)
    private TextView versionTv;

    @ViewInject(id = R.id.client_version)
    @MarginsInject(top = 20)
    private TextView clientVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.page_app_version;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // This assumes getClientInfo never returns null, because clientInfo is dereferenced two
        // lines below with no check.
        int vNum =  ClientManager.getInstance().getClientVersionCode();
        ClientInfo clientInfo = ClientManager.getInstance().getClientInfo();
        versionTv.setText("versionCode:" + vNum);
        clientVersion.setText("clientVersion：" + clientInfo.getClientVersion());
    }
}

/*
 * Shows a panel of subjects plus a customer-service entry. Choosing a subject opens the nearby
 * teacher list for it. The kftv entry opens online service for logged-in users and a login dialog
 * for everyone else. Both the title bar's back button and the system back key leave without a
 * transition animation.
 */
package com.box.yyej.student.activity;

import android.view.View;
import android.widget.TextView;

import com.box.base.activity.BaseActivity;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.student.R;
import com.box.yyej.student.storage.SharedPreferencesUtil;
import com.box.yyej.student.ui.MoreSubjectPanel;
import com.box.yyej.student.utils.CommonTools;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.Titlebar;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.solderex.library.utils.ViewTransformUtil;

public class MoreSubjectActivity extends BaseActivity {

    @ViewInject(id = R.id.titlebar)
    private Titlebar titlebar;
    @ViewInject(id = R.id.more_subject_panel)
    private MoreSubjectPanel moreSubjectPanel;
    @ViewInject(id = R.id.tv_kf, height = 96)
    private TextView kftv;

    @Override
    protected int getLayoutId() {
        return R.layout.page_more_subject;
    }

    @Override
    public void initView() {
        kftv.setCompoundDrawablePadding(ViewTransformUtil.layoutWidth(this, 2));
        kftv.setCompoundDrawables(ViewTransformUtil.getTransformDrawable(this, R.drawable.icon_kefu),
                null, null, null);
        moreSubjectPanel.setOnSubjectItemClickListener(new MoreSubjectPanel.OnSubjectItemClickListener() {

            @Override
            public void onSubjectItemClick(Subject subject) {
                startActivity(IntentControl.toNearTeacherList(MoreSubjectActivity.this.getBaseContext(), subject));
            }
        });
        // The panel loads its own subjects once asked here, which leaves initData with nothing to
        // do.
        moreSubjectPanel.requestData();
        titlebar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routing through onBackPressed gives the title bar button the same no-animation
                // exit as the system back key.
                MoreSubjectActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.tv_kf)
    private void onKfClick(View view) {
        if (!SharedPreferencesUtil.getInstance().isLogined()) {
            CommonTools.createLoginDialog(this).show();
        } else {
            startActivity(IntentControl.toImOnlineService(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing zero for both animation resources turns off the exit transition.
        overridePendingTransition(0, 0);
    }

}

/*
 * Dialog-style screen that loads one order by the intent's "id" extra and shows it in a
 * recommendation panel where the student agrees or refuses. MainPresenter delivers the order
 * through showTeacherRecommend. The other view callbacks are left empty.
 */
package com.box.yyej.student.ui;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.StudentStat;
import com.box.yyej.base.ui.BaseActivity;
import com.box.yyej.base.ui.interf.IView;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.presenter.MainPresenter;
import com.box.yyej.student.ui.interf.IMainView;
import com.box.yyej.student.ui.view.TeacherRecommendPanel;

public class TeacherRecommendDialogActivity extends BaseActivity implements IMainView {


    @Bind(R.id.teacherRecommendPanel)
    TeacherRecommendPanel panel;

    MainPresenter presenter;
    Long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_teacher_recommend);
        ButterKnife.bind(this);
        // -1 is used when the extra is absent and is passed to loadOrder without a check.
        id =  getIntent().getLongExtra("id", -1);

        panel.setOnTeacherRecommendListener(new TeacherRecommendPanel.OnTeacherRecommendListener() {
            @Override
            public void onResult(long id, final boolean agree) {
                // This id is the panel's callback argument, which shadows the field. On success
                // the screen closes and the toast depends on agree. On failure the screen stays
                // open and shows the message.
                presenter.handleTeacherRecommend(id, agree, new IView.CallBack() {
                    @Override
                    public void onSuccess() {
                        onBackPressed();
                        ToastUtil.alert(getBaseContext(), agree?R.string.alert_success_agree_recommend:R.string.alert_success_refuse_recommend);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.alert(getBaseContext(), msg);
                    }
                });
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });
        // The presenter is created before loadOrder, and the listener reads the presenter field
        // only when a result fires.
        presenter = new MainPresenter(this);
        presenter.loadOrder(id);

    }



    @Override
    public void showVersion(AppVersion appVersion) {

    }

    @Override
    public void showStat(StudentStat studentStat) {

    }

    @Override
    public void showTeacherRecommend(Order order) {
        // A null order is treated as an already handled recommendation: a toast is shown and the
        // screen closes.
        if (order!=null){
            panel.setValue(order);
        }else {
            ToastUtil.alert(getBaseContext(), R.string.alert_success_recommend_handle);
            onBackPressed();
        }
    }
}

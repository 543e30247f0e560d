/*
 * Panel offering male, female and cancel choices for the student's gender. Male maps to 1 and
 * female to 2. Cancel reports -1 to the listener and sends nothing. A gender choice starts the
 * server update and tells the listener right away, without waiting for the response. The locally
 * stored student record is updated only when the server call emits a value.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserGenderPanel extends LinearLayout implements OnClickListener {
    public UserGenderPanel(Context context) {
        this(context, null);
    }

    public UserGenderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.panel_gender, this);

        findViewById(R.id.maleTv).setOnClickListener(this);
        findViewById(R.id.femaleTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
    }

    private OnGenderPanelListener listener;

    @Override
    public void onClick(View v) {
        // Without a listener no click has any effect, not even the server request.
        if (listener != null) {
            if (v.getId() == R.id.cancelTv) {
                listener.onGenderSelected(-1);

            } else {
                // Any view id other than cancel and male is treated as female; only the three
                // inflated buttons register this listener.
                final int genderIndex = v.getId() == R.id.maleTv ? 1 : 2;
                Subscriber<Void> s = new BaseSubscriber<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(UserGenderPanel.this.getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        Student student = StudentDbHelper.getInstance().getUser();
                        // The index is narrowed to a byte for the stored field; 1 and 2 fit
                        // unchanged.
                        student.gender = (byte) genderIndex;
                        StudentDbHelper.getInstance().saveStudent(student).subscribe();
                    }
                };
                StudentService.getInstance().createService().setUserGender(genderIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s);
                // This runs immediately after subscribing, so the listener sees the choice before
                // the request finishes, and even if the request later fails.
                listener.onGenderSelected(genderIndex);
            }
        }
    }

    public void setOnGenderPanelListener(OnGenderPanelListener l) {
        this.listener = l;
    }

    public interface OnGenderPanelListener {
        void onGenderSelected(int genderIndex);
    }
}

/*
 * Bottom panel that lets the student pick an age from a wheel and saves it. The wheel lists ages
 * from START_AGE through 99, so a wheel index maps to an age by adding START_AGE, and setAge maps
 * back by subtracting it. Confirming first notifies the listener, then sends the age to the
 * server. Only when the server call emits a value is the age written into the locally stored
 * student record. Cancelling just notifies the listener.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.rx.subscriber.BaseSubscriber;
import com.box.yyej.base.ui.view.picker.WheelPicker;
import com.box.yyej.base.utils.ToastUtil;
import com.box.yyej.student.R;
import com.box.yyej.student.api.StudentService;
import com.box.yyej.student.system.StudentDbHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAgePanel extends RelativeLayout implements OnClickListener {
    public static final int START_AGE = 3;
    private WheelPicker picker;

    public UserAgePanel(Context context) {
        this(context, null);
    }

    public UserAgePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.panel_age, this);

        findViewById(R.id.sureTv).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(this);
        picker = (WheelPicker) findViewById(R.id.wheelStraightPicker);
        List<String> array = new ArrayList<>();
        // Builds 97 labels, from 3岁 at index 0 to 99岁 at index 96.
        for (int i = START_AGE; i < 100; i++) {
            array.add(i + "岁");
        }
        picker.setItemCount(5);
        picker.setData(array);
    }

    private OnAgePanelListener listener;

    @Override
    public void onClick(View v) {
        // With no listener set, neither button does anything, including the server update.
        if (listener != null) {
            if (R.id.cancelTv == v.getId()) {
                listener.onCancel();
            } else if (R.id.sureTv == v.getId()) {
                listener.onSelected(picker.getItemIndex() + START_AGE);
                Subscriber<Void> s = new BaseSubscriber<Void>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.alert(UserAgePanel.this.getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        super.onNext(aVoid);
                        Student student = StudentDbHelper.getInstance().getUser();
                        // The age is read again from the picker when the response arrives, not
                        // taken from the value that was sent.
                        student.age = picker.getItemIndex() + START_AGE;
                        StudentDbHelper.getInstance().saveStudent(student).subscribe();
                    }
                };
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so the subscriber can show a toast and read the picker.
                StudentService.getInstance().createService().setUserAge(picker.getItemIndex() + START_AGE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s);


            }
        }
    }

    public void setAge(int age) {
        // Out-of-range ages are clamped before conversion: 1 becomes index 0 (age 3), 120 becomes
        // index 96 (age 99), and an in-range 10 becomes index 7.
        if (age < START_AGE)
            age = START_AGE;
        else if (age > 99) {
            age = 99;
        }
        picker.setItemIndex(age - START_AGE);
    }

    public void setOnAgePanelListener(OnAgePanelListener l) {
        this.listener = l;

    }

    public interface OnAgePanelListener {
        void onCancel();

        void onSelected(int age);
    }

}

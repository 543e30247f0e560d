/*
 * Confirms signing up for a lesson by showing the course subject, the avatar and a line with the
 * visit mode and unit price. When the current student has no name yet, it also asks for a real
 * name before confirming. The constructor loads the user only when the client type is 0, and
 * initUI then reads student.name to pick the layout, so a student user must be available when the
 * view is built. setData must be called before setDoorWay and before confirming, because both read
 * the stored course. The back and confirm buttons report to two separate listeners, and each click
 * stream is throttled.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.YyejApplication;
import com.box.yyej.base.bean.Course;
import com.box.yyej.base.db.bean.Student;
import com.box.yyej.base.utils.FormVerifyUtils;
import com.box.yyej.base.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class SignLessonView extends AutoLinearLayout {
    private TextView sureTv, infoTv, subjectTv, noticeTv, tipTv;
    private ImageView backIv;
    private View line;
    private EditText etName;
    private ImageLoaderView avatarIv;

    private OnCloseDialogListener listener;
    private OnSureClickListener onSureClickListener;
    /**
     * Index into visitMode_Array1 set by setDoorWay; 1 charges the plain unit price, and any other
     * value adds the home service price.
     */
    private int doorWay;
    /**
     * Current user cast to Student; it is left null when the client type is not 0.
     */
    private Student student;
    private Course course;
    public SignLessonView(Context context) {
        this(context, null);
    }

    public SignLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dialog_confirm_sign_lesson, this, true);
        setOrientation(VERTICAL);
        // 0: student client
        if (YyejApplication.getInstance().getCurrentClientType() == 0){
            student = (Student) YyejApplication.getInstance().getApiMethod().getUser();
        }
        initUI();
    }
    
    private void initUI(){
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Spacing is computed with AutoUtils percent widths, so the header gap scales with the
        // screen width.
        params1.topMargin = AutoUtils.getPercentWidthSize(60);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setPadding(0, AutoUtils.getPercentWidthSize(110),0,getResources().getDimensionPixelSize(R.dimen.dp16));
        avatarIv = (ImageLoaderView) findViewById(R.id.iv_avatar);
        backIv = (ImageView) findViewById(R.id.iv_back);
        subjectTv = (TextView) findViewById(R.id.tv_subject);
        infoTv = (TextView) findViewById(R.id.tv_info);
        line = findViewById(R.id.line);
        noticeTv = (TextView) findViewById(R.id.tv_notice);
        etName = (EditText) findViewById(R.id.et_name);
        sureTv = (TextView) findViewById(R.id.tv_sure);
        tipTv = (TextView) findViewById(R.id.tv_tip);
        
        // A student with no name gets the notice and the name field with tighter padding. A named
        // student instead has the field, the notice and the divider line hidden, with larger
        // padding to fill the space.
        if (TextUtils.isEmpty(student.name)){
            subjectTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp8),0,0);
            tipTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp16),0,getResources().getDimensionPixelSize(R.dimen.dp18));
            noticeTv.setVisibility(VISIBLE);
            etName.setVisibility(VISIBLE);
        }else {
            subjectTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp24),0,0);
            line.setVisibility(GONE);
            noticeTv.setVisibility(GONE);
            etName.setVisibility(GONE);
            tipTv.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp36),0, getResources().getDimensionPixelSize(R.dimen.dp18));
        }
        RxView.clicks(backIv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (listener != null){
                            listener.onCloseDialogListener1();
                        }
                    }
                });

        RxView.clicks(sureTv)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The name check runs on each tap. An empty or invalid entry only shows a
                        // toast and does not call the listener. A valid name is written into the
                        // shared student object before the callback, so a later tap takes the else
                        // branch without reading the field again.
                        if (TextUtils.isEmpty(student.name)){
                            String name = etName.getText().toString();
                            if (TextUtils.isEmpty(name)) {
                                ToastUtil.alert(getContext(), R.string.alert_input_real_name);
                            }else if (!FormVerifyUtils.isName(name)){
                                ToastUtil.alert(getContext(), R.string.toast_name_verify);
                            }else{
                                student.name = name;
                                if (onSureClickListener != null){
                                    // course.id comes from setData, so setData must have run
                                    // before the user can confirm.
                                    onSureClickListener.onSureClickListener(course.id, doorWay, student.name);
                                }
                            }
                        }else{
                            if (onSureClickListener != null){
                                onSureClickListener.onSureClickListener(course.id, doorWay, student.name);
                            }
                        }

                    }
                });
    }
    
    
    /**
     * Stores the visit mode, loads the avatar, and replaces the description set by setData with
     * the mode name and price. Example: with unitPrice 100 and homeServicePrice 30, doorWay 1
     * shows array entry 1 with price 100, and doorWay 0 shows entry 0 with 130.
     */
    public void setDoorWay(int doorWay, String headUrl){
        this.doorWay = doorWay;
        avatarIv.loadImage(headUrl);
        float price;
        if (doorWay == 1){
            price = course.unitPrice;
        }else{
            price = course.unitPrice + course.homeServicePrice;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // doorWay indexes the string array directly, so it must lie within the array's bounds;
        // MessageFormat inserts the float price into the unit message.
        stringBuilder.append(getResources().getStringArray(R.array.visitMode_Array1)[doorWay]).append(" ").append(MessageFormat.format(getResources().getString(R.string.message_format_lesson_unit), price));
        infoTv.setText(stringBuilder);
    }
    
    /**
     * Stores the course that setDoorWay and the confirm click read; a later setDoorWay overwrites
     * the description shown here.
     */
    public void setData(Course course){
        this.course = course;
        infoTv.setText(course.description);
        subjectTv.setText(course.subjectNickName);
    }

    public OnCloseDialogListener getListener() {
        return listener;
    }

    public void setListener(OnCloseDialogListener listener) {
        this.listener = listener;
    }

    public OnSureClickListener getOnSureClickListener() {
        return onSureClickListener;
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }


    public interface OnCloseDialogListener{
        void onCloseDialogListener1();
    }
    
    public interface OnSureClickListener{
        void onSureClickListener(long courseId, int doorWay, String pcName);
    }
}

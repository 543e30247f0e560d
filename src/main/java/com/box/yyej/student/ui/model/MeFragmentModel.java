/*
 * Observable profile model for the me tab; every setter notifies its own BR field so bound views
 * refresh one by one. Two static adapters do the display work. One loads the avatar into an
 * ImageLoaderView. The other composes an age-and-subject line on a TextView, treating age -1 as
 * unset.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.student.R;

public class MeFragmentModel extends BaseObservable {
    private String headUrl;
    private String name;
    /**
     * A value of -1 means the age is not set, which setAgeAndSubject checks.
     */
    private int age;
    private String subject;
    private float balance;
    private int couponCount;
    //待处理
    private int waithandleCount;
    //是否登录
    private boolean isLogined;

    @Bindable
    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
        notifyPropertyChanged(BR.headUrl);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
        notifyPropertyChanged(BR.age);
    }

    @Bindable
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
        notifyPropertyChanged(BR.subject);
    }

    @Bindable
    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
        notifyPropertyChanged(BR.balance);
    }

    @Bindable
    public int getWaithandleCount() {
        return waithandleCount;
    }

    public void setWaithandleCount(int waithandleCount) {
        this.waithandleCount = waithandleCount;
        notifyPropertyChanged(BR.waithandleCount);
    }

    @Bindable
    public int getCouponCount() {
        return couponCount;
    }

    /**
     * The is-prefixed getter makes the binding property id BR.logined, which setLogined notifies.
     */
    @Bindable
    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        isLogined = logined;
        notifyPropertyChanged(BR.logined);
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
        notifyPropertyChanged(BR.couponCount);
    }

    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageLoaderView imageLoaderView, String url) {
        imageLoaderView.loadImage(url);
    }


    /**
     * Runs when both the age and subject attributes are bound. If the age is set and the subject
     * is present, the line is the formatted age, then " | ", then the subject. Age -1 gives the
     * subject alone, and an empty subject gives only the formatted age.
     */
    @BindingAdapter({"age", "subject"})
    public static void setAgeAndSubject(TextView textView, int age, String subject) {
        StringBuilder stringBuilder = new StringBuilder();
        // -1 表示年龄未设置
        if (age != -1 && !TextUtils.isEmpty(subject)) {
            stringBuilder.append(String.format(textView.getResources().getString(R.string.format_age), age)).append(" | ").append(subject);
        } else if (age == -1) {
            stringBuilder.append(subject);
        } else if (TextUtils.isEmpty(subject)) {
            stringBuilder.append(String.format(textView.getResources().getString(R.string.format_age), age));
        }
        // For example, age 8 with subject piano gives the format_age result for 8 followed by " |
        // piano".
        textView.setText(stringBuilder);
    }

}

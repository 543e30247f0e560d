/*
 * Observable model for a data-binding layout. Each setter stores its value and notifies its BR id,
 * so bound views refresh when a value changes. The static imageUrl adapter lets layouts load a URL
 * into an ImageLoaderView.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;

/**
 * 课时支付成功后评价老师页面的绑定模型：老师头像、姓名、科目、课时单价和第几节课
 */
public class PaidSuccessCommentActivityModel extends BaseObservable {
    private int price;
    private String headUrl;
    private String name;
    private String subject;
    private int number;

    @Bindable
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }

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
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
        notifyPropertyChanged(BR.subject);
    }

    @Bindable
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        notifyPropertyChanged(BR.number);
    }

    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageLoaderView imageLoaderView, String url) {
        imageLoaderView.loadImage(url);
    }
}

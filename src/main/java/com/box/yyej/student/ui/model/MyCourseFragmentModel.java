/*
 * Observable model for a my-course fragment with teacher name, avatar, price, type and date. Only
 * the name and the date notify changes. The static adapter sends an avatar URL to an
 * ImageLoaderView.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;

public class MyCourseFragmentModel extends BaseObservable {
    private byte type;
    private String teaName;
    private String teaAvatarUrl;
    private int price;
    private String date;


    @Bindable
    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
        notifyPropertyChanged(BR.teaName);
    }

    public String getTeaAvatarUrl() {
        return teaAvatarUrl;
    }

    /**
     * Unlike the name and date setters, this one does not notify, so a bound avatar only updates
     * when the binding is evaluated again.
     */
    public void setTeaAvatarUrl(String teaAvatarUrl) {
        this.teaAvatarUrl = teaAvatarUrl;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }


    @Bindable
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(BR.date);
    }

    /**
     * Passes the URL unchanged to ImageLoaderView.loadImage, null included.
     */
    @BindingAdapter("teaAvatarUrl")
    public static void setTeaAvatarUrl(ImageLoaderView imageLoaderView, String url) {
        imageLoaderView.loadImage(url);
    }
}

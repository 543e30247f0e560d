/*
 * Observable data-binding model for a course detail screen, holding teacher name, avatar, price,
 * lesson count and paid amount. Only the teacher name and paid amount fire change notifications.
 * The static adapter loads an avatar URL into an ImageLoaderView.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;

public class CourseDetailActivityModel extends BaseObservable {
    private byte type;
    private String teaName;
    private String teaAvatarUrl;
    private int price;
    private int count;
    private float paidAmount;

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
     * Sets the field without notifying, so a bound layout only shows the new avatar URL when the
     * whole binding is evaluated again.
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Bindable
    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
        notifyPropertyChanged(BR.paidAmount);
    }

    /**
     * Handles the teaAvatarUrl layout attribute on an ImageLoaderView by passing the URL unchanged
     * to loadImage; it is static, as the binding library requires for adapters.
     */
    @BindingAdapter("teaAvatarUrl")
    public static void setTeaAvatarUrl(ImageLoaderView imageLoaderView, String url) {
        imageLoaderView.loadImage(url);
    }
}

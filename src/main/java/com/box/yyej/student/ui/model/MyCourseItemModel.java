/*
 * Observable model for one lesson row. The number, status and date each notify their BR field, and
 * a static adapter picks the row icon by type.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.box.yyej.student.BR;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;

public class MyCourseItemModel extends BaseObservable {

    private int number;
    private byte status;
    private String date;

    @Bindable
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        notifyPropertyChanged(BR.number);
    }

    @Bindable
    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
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
     * StringHelper.getResourcesByXml resolves the type against the myCourseIconArray resource, and
     * the result is set as the ImageView's image resource id.
     */
    @BindingAdapter("imageType")
    public static void setImageRes(ImageView imageView, byte type) {
        imageView.setImageResource(StringHelper.getResourcesByXml(imageView.getContext(), R.array.myCourseIconArray, type));
    }

}

/*
 * Observable address label for the find-teacher screen, with public longitude and latitude kept
 * alongside it.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.box.yyej.student.BR;
import com.box.yyej.base.YyejApplication;

public class FindTeacherFragmentModel extends BaseObservable {
    private String address;
    public double longitude;
    public double latitude;


    /**
     * Goes through setAddress so the initial text gets the same empty-input fallback.
     */
    public FindTeacherFragmentModel(String loadding) {
        setAddress(loadding);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    /**
     * Null or empty input falls back to the city reported by YyejApplication. Either branch then
     * notifies BR.address so the bound text refreshes.
     */
    public void setAddress(String address) {
        if (!TextUtils.isEmpty(address)) {
            this.address = address;
        } else {
            this.address = YyejApplication.getInstance().getCity();
        }
        notifyPropertyChanged(BR.address);
    }


}

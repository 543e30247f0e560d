/*
 * Lists ServiceType entries as TeachAddressItem rows of full width and a scaled height, giving
 * each row its entry and its index. A separate serviceTypes list can be stored and read back
 * through its getter and setter.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.box.yyej.data.ServiceType;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.TeachAddressItem;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.List;

/**
 * 上课区域
 */
public class TeachAddressAdapter extends ArrayAdapter<ServiceType> {
    /**
     * Separate from the adapter's own list; getView does not read it.
     */
    private List<ServiceType> serviceTypes;

    public TeachAddressAdapter(Context context, List<ServiceType> data) {
        super(context, R.layout.item_course_checkbox, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeachAddressItem item = (TeachAddressItem) convertView;
        if (null == item) {
            item = new TeachAddressItem(this.getContext(), null);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewTransformUtil.layoutHeigt(getContext(), 70)));
        }

        item.setServiceType(getItem(position));
        // Each row is told its own index, unlike TeachMethodAdapter, which passes 0 to every row.
        item.setPosition(position);

        return item;
    }

    public List<ServiceType> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(List<ServiceType> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }
}

/*
 * Shows a list of Byte approve-type values, one ApproveItem per row, and reuses a recycled row
 * when the list hands one back.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.box.yyej.student.ui.ApproveItem;

import java.util.List;

public class ApproveAdapter extends ArrayAdapter<Byte> {
    public ApproveAdapter(Context context, List<Byte> data) {
        // Resource id 0 because getView builds every row itself.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApproveItem item = (ApproveItem) convertView;

        if (null == item) {
            item = new ApproveItem(getContext(), null);
        }

        // Both position and type are set on every call, so a reused row shows only the current
        // entry.
        item.setPosition(position);
        item.setApproveType(getItem(position));

        return item;
    }

}

/*
 * Shows time-area entries in a list, one row per entry. A ViewHolder stored in each row's tag
 * means the two text views are looked up only when a row is first inflated. An entry without a
 * start date shows just its content in the date field, and one with a date shows the formatted
 * date and the content.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.ui.TimeAreaInfoView;

import java.util.ArrayList;

public class TimeAreaInfoAdapter extends ArrayAdapter<TimeAreaInfoView.TimeAreaInfoData> {

    public TimeAreaInfoAdapter(Context context, ArrayList<TimeAreaInfoView.TimeAreaInfoData> strs) {
        super(context, R.layout.item_area_view, strs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if(convertView == null){

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_time_area_view,null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }

        TimeAreaInfoView.TimeAreaInfoData data = getItem(position);

        // The content view is hidden here and made visible again in the other branch, because a
        // recycled row may come from either kind of entry.
        if(data.getStartDate() == null){

            holder.datetTv.setText(data.getContent());

            holder.contentTv.setVisibility(View.GONE);
        }
        else {

            holder.datetTv.setText(data.toDateStr());

            holder.contentTv.setText(data.getContent());

            holder.contentTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private final class ViewHolder{

        private TextView datetTv;

        private TextView contentTv;

        public ViewHolder(View view){

            datetTv = (TextView)view.findViewById(R.id.tv_date);

            contentTv = (TextView)view.findViewById(R.id.tv_content);
        }
    }
}

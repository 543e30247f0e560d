/*
 * Binds a list of Teacher entries to NearTeacherListItem rows in a RecyclerView and reports row
 * clicks through an optional listener. Callers add or clear entries through the adapter's own
 * methods, which change the shared list and then notify the view, except addAll.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.ui.NearTeacherListItem;

import java.util.ArrayList;
import java.util.List;

public class NearTeacherListAdapter extends RecyclerView.Adapter<NearTeacherListAdapter.ViewHolder> {

    private List<Teacher> data;
    private Context context;

    /**
     * Optional. While it is null, row clicks do nothing.
     */
    private OnItemClickLisntener listener;

    public OnItemClickLisntener getListener() {
        return listener;
    }

    public void setListener(OnItemClickLisntener listener) {
        this.listener = listener;
    }

    public interface OnItemClickLisntener{
        void onItemClickLisntener(Teacher teacher);
    }

    public NearTeacherListAdapter(Context context, List<Teacher> data) {
        this.data = data;
        this.context = context;
    }

    public void add(Teacher teacher){
        data.add(teacher);
        // After the append, the new entry is the last index. For example, a list of 2 becomes 3,
        // so position 2 is reported as inserted.
        this.notifyItemInserted(data.size() - 1);
    }
    public void addAll(ArrayList<Teacher> teachers){
        // No notify call is made here, so the caller must refresh the view after adding.
        data.addAll(teachers);
    }

    public void clear(){
        data.clear();
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<Teacher> getData(){
        // Returns the live list, not a copy. Changes made through it bypass the notify calls
        // above.
        return data;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.item.setValue(data.get(position));
            // A fresh click handler is attached on each bind. It looks up the teacher at the
            // position captured at bind time, when the click happens.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClickLisntener(data.get(position));
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NearTeacherListItem item = new NearTeacherListItem(context);
        return new ViewHolder(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public NearTeacherListItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder always passing a NearTeacherListItem.
            this.item = (NearTeacherListItem) itemView;
        }
    }
}

/*
 * Binds a list of RichLesson entries to a RecyclerView, one TargetTreeItem per row, and gives each
 * row the shared sign-click listener. On bind, each row is also told whether its lesson starts on
 * the same calendar day as the lesson before it, found by comparing neighbouring start times. New
 * lessons come in through addList, which edits the shared list in place and then notifies the
 * RecyclerView of the inserted range.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.box.yyej.data.RichLesson;
import com.box.yyej.student.ui.TargetTreeItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AllTableAdapter extends RecyclerView.Adapter<AllTableAdapter.AllTableViewHolder> {
    /**
     * Same list reference the caller passed in; addList changes it in place.
     */
    private List<RichLesson> data;
    private TargetTreeItem.OnSignClickListener listener;
    private Context context;

    public AllTableAdapter(List<RichLesson> data,Context context, TargetTreeItem.OnSignClickListener listener){
        this.data=data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Only position 0 prepends the new entries; any other value appends them at the end, while the
     * inserted range is reported as starting at position. A null list changes nothing and sends no
     * notice.
     */
    public void addList(ArrayList<RichLesson> list,int position){
        if(list!=null){
        if(position==0) {
            data.addAll(0, list);
        }else {
            data.addAll(list);
        }
        notifyItemRangeInserted(position, list.size());
        }
    }

    public boolean isEmpty() {
        return data.size()==0;
    }

    public RichLesson getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(AllTableViewHolder holder, int position) {
        holder.itemView.setListener(listener);
        // The first row always gets false; any other row compares its start time with the row
        // above, so lessons at 09:00 and 14:00 on the same day give the second row true.
        holder.itemView.setData(data.get(position), position == 0 ? false : compareIsSameDate(data.get(position).getStartTime(), data.get(position-1).getStartTime() ));
    }

    @Override
    public AllTableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TargetTreeItem item = new TargetTreeItem(context,null);
        AllTableViewHolder holder = new AllTableViewHolder(item);
        return holder;
    }


    /**
     * Compares year, month and day of month through the deprecated Date getters, which read in the
     * default time zone. A null datePre returns false before date is touched; date itself must be
     * non-null.
     */
    private boolean compareIsSameDate(Date date,Date datePre) {
        if (null != datePre && date.getYear() == datePre.getYear() && date.getMonth() == datePre.getMonth() && date.getDate() == datePre.getDate()) {
            return true;
        }
        return false;
    }



    public static class AllTableViewHolder extends RecyclerView.ViewHolder {

        protected TargetTreeItem itemView;

        public AllTableViewHolder(TargetTreeItem itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

}

/*
 * Binds a list of Teacher entries to a RecyclerView, one TeaRecommendItem per row. Each bound row
 * gets a click handler that passes that teacher's id to the OnItemClickListener given in the
 * constructor.
 */
package com.box.yyej.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.ui.TeaRecommendItem;

import java.util.List;

public class TeaRecommendAdapter extends RecyclerView.Adapter<TeaRecommendAdapter.TeaViewHolder> {
    private List<Teacher> data;
    private OnItemClickListener listener;
    private Context context;
    public interface OnItemClickListener {
        /**
         * Receives the id from getID of the clicked teacher.
         */
        void onItemClickListener(String id);
    }
    public TeaRecommendAdapter(Context context, List<Teacher> data, OnItemClickListener l) {
        this.data = data;
        this.context = context;
        listener = l;
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(TeaViewHolder holder, final int position) {
        Teacher teacher = data.get(position);
        holder. item.setData(teacher);

        // Set again on each bind so a recycled row reports its current position, not the one it
        // was built for.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The constructor accepts a null listener; clicks are then ignored.
                if (listener != null) {
                    // Reads the list at click time using the position captured at bind time.
                    listener.onItemClickListener(data.get(position).getID());
                }
            }
        });
    }

    @Override
    public TeaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeaRecommendItem item =new TeaRecommendItem(context,null);
        TeaViewHolder holder = new TeaViewHolder(item);
        return holder;
    }



    public static class TeaViewHolder extends RecyclerView.ViewHolder {

        protected TeaRecommendItem item;

        public TeaViewHolder(TeaRecommendItem itemView) {
            super(itemView);
            this.item = itemView;
        }
    }
}

/*
 * Binds a list of items to RecyclerView rows built by a subclass, and each row view is expected to
 * implement ViewValueControl so it can show its item. The adapter keeps its own item count in step
 * with the list. The notify methods tell the RecyclerView exactly which positions changed, while
 * the plain add, addAll and clear methods change the list and count without notifying. Clicks on a
 * row go to the item listeners as the row's current item and to the view listener as the row view.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class RecyclerAdapter<T extends View,E> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder>{

    protected Context context;
    private List<E> data;

    /**
     * Cached row count returned by getItemCount; every mutator here updates it, so the list must
     * be changed only through this adapter for the two to agree.
     */
    private int size;

    private OnItemClickListener<E> clickListener;
    private OnItemLongClickListener<E> longClickListener;
    private OnViewItemClickListener viewClickListener;

    public RecyclerAdapter(Context context, List<E> data){

        this.data = data;
        this.context = context;

        size = data.size();
    }

    public void notifyAddItem(int location,E e){

        // location must be between 0 and the current count; later items shift down by one and only
        // the new row is announced.
        data.add(location,e);

        notifyItemInserted(location);

        size++;
    }

    public void notifyAddItem(E e){

        data.add(e);

        notifyItemInserted(data.size() - 1);

        size++;
    }

    public void notifyAddAll(List<E> es){

        if(es != null && !es.isEmpty()) {

            // New items go after the counted ones: with 3 items and 2 new, they land at indexes 3
            // and 4, that range is announced, and the count becomes 5. Null or empty input changes
            // nothing.
            data.addAll(size,es);

            notifyItemRangeInserted(size,es.size());

            size = data.size();
        }
    }

    public void notifyAddAll(int location,ArrayList<E> es){

        if(es != null && !es.isEmpty()) {

            // The count is re-read from the list afterwards rather than increased by es.size().
            data.addAll(location,es);

            notifyItemRangeInserted(location,es.size());

            size = data.size();
        }
    }

    public void notifyRemoveItem(int index){

        data.remove(index);

        notifyItemRemoved(index);

        size --;
    }

    public void notifyRemoveItem(E e){

        // indexOf matches by equals, so only the first equal item is removed; an item not in the
        // list is ignored.
        int delIndex = data.indexOf(e);

        if(delIndex != -1) {

            data.remove(delIndex);

            notifyItemRemoved(delIndex);

            size --;
        }
    }

    public void notifyClear(){

        // The list is cleared first so getItemCount is already 0 when the full refresh runs.
        clear();

        notifyDataSetChanged();
    }

    /**
     * Unlike the notify methods, this does not tell the RecyclerView; the caller must notify
     * before the next layout.
     */
    public void add(E e) {
        data.add(e);
        size ++;
    }

    public void addAll(List<E> es) {
        data.addAll(es);
        size = data.size();
    }

    public void clear() {
        data.clear();
        size = 0;
    }

    public boolean isEmpty(){

        return size == 0 ? true : false;
    }

    @Override
    public int getItemCount() {

        return size;
    }

    public E getItem(int position) {

        return data.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {

            // A row view without ViewValueControl is still given listeners but keeps whatever
            // content it had; only a warning is logged.
            if(holder.item != null && holder.item instanceof ViewValueControl){

                ViewValueControl<E> valueControl = ((ViewValueControl)holder.item);

                valueControl.setValue(data.get(position));
            }
            else {

                LogUtils.w("the "+holder.item.getClass()+" need implements ViewValueControl");
            }

            // Listeners are replaced on every bind and read the holder's current adapter position
            // when clicked, so a click reports the item now at this view's position.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = holder.getAdapterPosition();

                    if(clickListener != null && pos != RecyclerView.NO_POSITION)
                        clickListener.onItemClick(data.get(pos));

                    if(viewClickListener != null)
                        viewClickListener.onItemClick(holder.item);
                }
            });

            holder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int pos = holder.getAdapterPosition();

                    // Returning false when there is no listener or the row has no adapter position
                    // leaves the long press unconsumed.
                    return longClickListener != null && pos != RecyclerView.NO_POSITION ? longClickListener.onItemLongClick(getItem(pos)) : false;
                }
            });

            // Subclass hook that runs after the value and listeners are set, with the position
            // passed to this bind.
            handleItem(holder.item,position);
        }
        catch (Exception e){

            e.printStackTrace();
        }
    }

    protected void handleItem(View view,int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType and parent are ignored, so every row is a fresh view from instantingGenerics
        // and all rows share one kind of view.
        return new ViewHolder(instantingGenerics());
    }

    /**
     * Must return a new view on each call, because each returned view becomes the root of its own
     * holder.
     */
    public abstract T instantingGenerics();

    public void setOnViewItemClickListener(OnViewItemClickListener listener){

        this.viewClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<E> listener){

        this.clickListener = listener;
    }

    public void setOnItemLongClickLisntener(OnItemLongClickListener<E> listener){

        this.longClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View item;

        public ViewHolder(View itemView) {
            super(itemView);

            this.item = itemView;
        }
    }

    public static interface OnViewItemClickListener {

        void onItemClick(View item);
    }

    public static interface OnItemClickListener<E> {

        void onItemClick(E item);
    }

    public static interface OnItemLongClickListener<E> {

        boolean onItemLongClick(E item);
    }

    /**
     * Implemented by row views to display one item; setValue runs on every bind, including when a
     * recycled view gets a different item.
     */
    public static interface ViewValueControl<E> {

        public void setValue(E e);
    }
}

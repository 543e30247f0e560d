/*
 * Binds a list of items to RecyclerView rows whose views come from a subclass and show their item
 * through RecyclerViewControl. A cached count follows the list through the add, remove, update and
 * clear methods. The notify variants also tell the RecyclerView which positions changed, while
 * add, addAll and clear do not. The click and long-click listeners receive the row view itself,
 * not an item or position, so callers must work out the item from the view.
 */
package com.box.yyej.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<E> extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{

    protected Context context;
    private List<E> data;

    /**
     * Row count returned by getItemCount; it equals the list size only while the list is changed
     * through this adapter.
     */
    private int size;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public RecyclerViewAdapter(Context context, List<E> data){

        this.data = data;
        this.context = context;

        size = data.size();
    }

    public void notifyAddItem(E e){

        data.add(e);

        notifyItemInserted(data.size() - 1);

        size++;
    }

    public void notifyAddAll(List<E> es){

        if(es != null && !es.isEmpty()) {

            // New items go after the counted ones: with 4 items and 3 new, they land at indexes 4
            // to 6, that range is announced, and the count becomes 7. Null or empty input is
            // ignored.
            data.addAll(size,es);

            notifyItemRangeInserted(size,es.size());

            size = data.size();
        }
    }

    public void notifyAddAll(int location,ArrayList<E> es){

        if(es != null && !es.isEmpty()) {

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

    public void notifyRemoveAllItem(){

        // The range uses the count taken before the list is cleared, so it covers every row that
        // was shown: 0 up to getItemCount minus one.
        notifyItemRangeRemoved(0,getItemCount());

        data.clear();

        size = 0;
    }

    public void notifyRemoveItem(E e){

        int delIndex = data.indexOf(e);

        if(delIndex != -1) {

            data.remove(delIndex);

            notifyItemRemoved(delIndex);

            size--;
        }
    }

    /**
     * index must already exist; the item is replaced, only that row is rebound, and the count is
     * unchanged.
     */
    public void notifyUpdateItem(E e,int index) {

        data.set(index,e);

        notifyItemChanged(index);
    }

    public void notifyClear(){

        // Does nothing when already empty, so no empty range is announced; otherwise the old size
        // gives the removed range before it is reset.
        if(size > 0 ) {

            data.clear();

            notifyItemRangeRemoved(0,size);

            size = 0;
        }
    }

    /**
     * Changes the list and count without notifying; the caller must tell the RecyclerView
     * afterwards.
     */
    public void add(E e) {
        data.add(e);
        size ++;
    }

    public void addAll(List<E> es) {
        data.addAll(es);
        size = data.size();
    }

    public int indexOf(E e){

        return data.indexOf(e);
    }

    public void clear() {
        data.clear();
        size = 0;
    }

    /**
     * Builds a new list of the counted items and skips nulls, so changing the returned list does
     * not touch the adapter's list.
     */
    public ArrayList<E> getData(){

        ArrayList<E> urls = new ArrayList<>();

        for(int i = 0; i < getItemCount(); i++){

            E item = getItem(i);

            if(item != null)
                urls.add(item);
        }

        return urls;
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

            // A row view without RecyclerViewControl is shown unchanged, and only a warning is
            // logged.
            if(holder.item != null && holder.item instanceof RecyclerViewControl){

                RecyclerViewControl<E> valueControl = ((RecyclerViewControl)holder.item);

                valueControl.setValue(data.get(position));
            }
            else {

                LogUtils.w("the "+holder.item.getClass()+" need implements RecyclerViewControl");
            }

            // Set again on each bind; with no listener registered, a click does nothing.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(clickListener != null)
                        clickListener.onItemClick(holder.item);
                }
            });

            holder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Returns false without a listener, leaving the long press unconsumed.
                    return longClickListener != null ? longClickListener.onItemLongClick(holder.item) : false;
                }
            });

            handleItem(holder.item,position);
        }
        catch (Exception e){

            LogUtils.e(e.getMessage(),e);
        }
    }

    protected void handleItem(View view,int position) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType and parent are unused, so every row gets a fresh view from instantingGenerics.
        return new ViewHolder(instantingGenerics());
    }

    public abstract View instantingGenerics();

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener){

        this.clickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View item;

        public ViewHolder(View itemView) {
            super(itemView);

            this.item = itemView;
        }
    }

    public static interface OnItemClickListener {

        void onItemClick(View item);
    }

    public static interface OnItemLongClickListener {

        boolean onItemLongClick(View item);
    }

    /**
     * Row views implement this to show an item; setValue runs on every bind, including when a
     * recycled view is rebound to another item.
     */
    public static interface RecyclerViewControl<E> {

        public void setValue(E e);
    }
}

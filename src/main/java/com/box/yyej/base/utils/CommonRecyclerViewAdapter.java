/*
 * An abstract RecyclerView adapter that owns a list of elements plus a separate size counter,
 * which getItemCount reports, so every mutator must keep size in step with the list. Subclasses
 * create item views through instantingGenerics. Binding pushes each element into views that
 * implement RecyclerViewControl, then calls the handleItem and selectView hooks. Clicks are
 * throttled and, outside NONE mode, update checkArray, a list of checked positions that drives
 * selectView on the next bind. Methods named notify* change the data and notify the RecyclerView;
 * add, addAll, clear and sort change the data only, so the caller must notify afterwards.
 */
package com.box.yyej.base.utils;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding.view.RxView;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Adapter抽象类<br>
 * {@link #size}<br>
 * {@link #data}<br>
 */
public abstract class CommonRecyclerViewAdapter<E> extends RecyclerView.Adapter<CommonRecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "CommonRecyclerView";
    /**
     * Item count given to RecyclerView; it is kept by hand, so any change to data must also update
     * it, or binding reads past or short of the list.
     */
    private int size;
    private List<E> data;
    private Object tag;
    /**
     * Measured height of the most recently pre-drawn item view, written by the listener in
     * onCreateViewHolder; it stays 0 until an item has been measured.
     */
    private int itemHeight;

    protected Context context;

    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, SINGLE, MULTIPLE})
    public @interface SelectionMode {
    }

    public static final int NONE = 0;
    /**
     * 单选
     */
    public static final int SINGLE = 1;
    /**
     * 多选
     */
    public static final int MULTIPLE = 2;
    /**
     * Selection mode, NONE by default; checked positions are only recorded in SINGLE or MULTIPLE.
     */
    @SelectionMode
    int mode = NONE;
    /**
     * Holds adapter positions, not elements, and these positions are not shifted when items are
     * inserted, removed or sorted.
     */
    private ArrayList<Integer> checkArray = new ArrayList<>();

    public CommonRecyclerViewAdapter(Context context,List<E> datas) {
        // A supplied list is used as is, not copied, so outside changes to it alter the data
        // without updating size.
        this.data = datas == null ? new ArrayList<E>() : datas;
        this.context = context;
        size = this.data.size();
    }



    public CommonRecyclerViewAdapter(Context context,E[] datas) {
        if(datas == null){
            this.data = new ArrayList<E>();
        }else{
            // 复制到可变列表，以便后续增删
            this.data = new ArrayList<E>(Arrays.asList(datas));
        }
        this.context = context;
        size = this.data.size();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * 添加一个元素
     */
    public void notifyAdd(E e) {
        data.add(e);
        size++;
        // After the increment, size - 1 is the new item's index: with 3 items before, this gives
        // notifyItemInserted(3), while the first item added to an empty list gets a full refresh.
        if (size - 1 > 0)
            notifyItemInserted(size - 1);
        else
            notifyDataSetChanged();
    }

    /**
     * 添加一个元素
     */
    public void notifyAdd(int position, E e) {
        data.add(position, e);
        size++;
        notifyItemInserted(position);
        // An insert before the end shifts later rows, so they are rebound too: inserting at 2 into
        // 4 items makes size 5 and refreshes positions 2 to 4 (count 3).
        if (position != size - 1) {
            notifyItemRangeChanged(position, size - position);
        }
    }

    public void notifySet(int position, E e) {
        data.set(position, e);
        notifyItemChanged(position);
    }

    /**
     * 批量添加所有元素
     */
    public void notifyAddAll(E[] es) {
        if (es == null) {
            Log.e(TAG, "the objects is null");
            return;
        }
        // Arrays.asList never returns null here, so only an empty array is skipped, and silently.
        List<E> dateList = Arrays.asList(es);
        if (dateList != null && !dateList.isEmpty()) {
            if (size == 0) {
                data.addAll(dateList);
                // 清空之后重新加载
                notifyDataSetChanged();
            } else {
                // 在list尾部插入list数据
                data.addAll(size, dateList);
                // size still holds the old count here, which is the index of the first appended
                // element; it is only updated after the notify call.
                notifyItemRangeInserted(size, dateList.size());
            }
            // 更新数据总长度
            size = data.size();
        }
    }

    /**
     * 批量添加所有元素
     */
    public void notifyAddAll(List<E> es) {
        if (es != null && !es.isEmpty()) {
            if (size == 0) {
                data.addAll(es);
                // 清空之后重新加载
                notifyDataSetChanged();
            } else {
                // 在list尾部插入list数据
                data.addAll(size, es);
                // Same order as the array overload: 3 items plus 2 new ones gives
                // notifyItemRangeInserted(3, 2) before size becomes 5.
                notifyItemRangeInserted(size, es.size());
            }
            // 更新数据总长度
            size = data.size();
        } else {
            Log.e(TAG, "the es is null");
        }
    }

    public void notifyAddAll(int location, ArrayList<E> es) {
        if (es != null && !es.isEmpty()) {
            // location must lie within 0..size or the list throws; rows after it shift but are not
            // rebound.
            data.addAll(location, es);
            notifyItemRangeInserted(location, es.size());
            // 更新数据总长度
            size = data.size();

        } else {
            Log.e(TAG, "the es is null");
        }
    }

    /**
     * 移除第index元素
     */
    public void notifyRemoveItem(int index) {
        // Removes by index through the int overload; an index out of range throws before the
        // notify call or the size change.
        data.remove(index);
        notifyItemRemoved(index);
        size--;
    }

    /**
     * 移除所有元素
     */
    public void notifyRemoveAllItem() {
        // Notifies with the count from before the clear; checkArray is kept, whereas clear()
        // resets it.
        notifyItemRangeRemoved(0, getItemCount());
        data.clear();
        size = 0;
    }

    /**
     * 移除第e元素
     */
    public void notifyRemoveItem(E deleteData) {
        // Matches with equals and removes only the first occurrence; a missing element is logged
        // and nothing changes.
        int delIndex = data.indexOf(deleteData);
        if (delIndex == -1)
            Log.e(TAG, "the e is not exist datas");
        else {
            data.remove(delIndex);
            notifyItemRemoved(delIndex);
            size--;
        }
    }

    /**
     * 刷新第n位数据
     */
    public void notifyUpdateItem(E updateData, int index) {
        data.set(index, updateData);
        notifyItemChanged(index);
    }

    /**
     * 清除
     */
    public void notifyClear() {
        // clear() also empties the checked positions, and a full refresh follows.
        clear();
        notifyDataSetChanged();
    }

    /**
     * Sends no notification; the caller must call a notify method afterwards, and the same holds
     * for addAll.
     */
    public void add(E e) {
        data.add(e);
        size++;
    }

    public void addAll(List<E> es) {
        data.addAll(es);
        size = data.size();
    }

    /**
     * Reorders the elements without notifying and without moving the checkArray entries, which
     * still refer to the old positions.
     */
    public void sort(Comparator<? super E> comparator) {
        Collections.sort(data, comparator);
    }

    public int indexOf(E e) {
        return data.indexOf(e);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        checkArray.clear();
        data.clear();
        size = 0;
    }

    public ArrayList<E> getData() {
        // Returns a new list of the first getItemCount elements with nulls dropped, so its size
        // can be below the count, and changing it does not affect the adapter.
        ArrayList<E> urls = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            E e = getItem(i);
            if (e != null)
                urls.add(e);
        }
        return urls;
    }

    public boolean isEmpty() {
        return size==0;
    }

    /**
     * Subclasses return a new view for the given view type; that view becomes the holder's item
     * directly.
     */
    public abstract View instantingGenerics(int viewType);

    @Override
    public int getItemCount() {
        return size;
    }

    public E getItem(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Elements reach a view only through RecyclerViewControl. Other views get only the
            // hooks, and must carry their element in their tag for selection clicks to work.
            if (holder.item != null && holder.item instanceof RecyclerViewControl) {
                RecyclerViewControl<E> valueControl = (RecyclerViewControl<E>) holder.item;
                try {
                    valueControl.setValue(data.get(position));
                } catch (ClassCastException e) {
                    Log.e(TAG, e.getMessage());
                }
            } else
                Log.w(TAG, "the " + holder.item.getClass() + " need implements RecyclerViewControl");
            handleItem(holder.item, position);

            // The checked flag is recomputed from the position on every bind, which is why
            // selection changes trigger notify calls instead of touching views.
            selectView(holder.item, checkArray.indexOf(position) >= 0);
        } catch (Exception e) {
            // Any exception during binding is logged and swallowed, leaving the view as it was.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    protected void handleItem(View root, int possion) {

    }

    protected void selectView(View root, boolean isSelected) {

    }

    /**
     * 是否启动缓存机制(如果view不会根据数据而页面变化可以启动)
     */
    public boolean isRecyclable() {
        // When an override returns false, each new holder is marked as not recyclable.
        return true;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public ArrayList<Integer> getCheckedArray() {
        return checkArray;
    }

    @Override
    public CommonRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(instantingGenerics(viewType));
        if (!isRecyclable())
            holder.setIsRecyclable(isRecyclable());
        // The listener stays registered and overwrites the shared itemHeight on every pre-draw;
        // returning true lets the draw go ahead.
        holder.item.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                itemHeight = holder.item.getMeasuredHeight();
                return true;
            }
        });
        holder.item.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // With no listener set, this returns false, so the long press is not consumed.
                return longClickListener != null ? longClickListener.onItemLongClick(holder.item) : false;
            }
        });

        // throttleFirst passes the first click and drops further clicks in the next 200 ms, so a
        // quick double tap counts once.
        RxView.clicks(holder.item).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The click listener is called first; the selection code below runs only outside
                // NONE mode.
                if (clickListener != null) {
                    clickListener.onItemClick(holder.item);
                }
                if (mode == NONE) {
                    return;
                }
                int start;
                int position;
                if (holder.item instanceof RecyclerViewControl) {
                    // The position is found by searching data with equals, so duplicate elements
                    // resolve to the first index and a missing element gives -1.
                    position = data.indexOf(((RecyclerViewControl) holder.item).getValue());
                }else{
                    if(holder.item.getTag() == null){
                        // A view without RecyclerViewControl must have its element set as its tag,
                        // or this throws.
                        throw new NullPointerException("");
                    }else{
                        position = data.indexOf(holder.item.getTag());
                    }
                }
                start = checkArray.indexOf(position);
                // finalStart ends as the smallest of the clicked position and all checked
                // positions: with [5, 2] checked and a click on 7 it is 2, so rebinding from 2 to
                // the end covers every row whose state may change.
                int finalStart = position;
                for(int i : checkArray){
                    if(i >= finalStart){
                        continue;
                    }else{
                        finalStart = i;
                    }
                }

                if (mode == SINGLE) {
                    // In SINGLE mode a click on the already checked row does nothing, so it stays
                    // checked; a click on another row replaces the selection and everything is
                    // rebound.
                    if (start < 0) {
                        checkArray.clear();
                        checkArray.add(position);
                        notifyDataSetChanged();
                    }
                } else if (mode == MULTIPLE) {
                    // start is an index into checkArray, so remove(int) drops that entry, not the
                    // value; an unchecked position is appended instead.
                    if (start >= 0) {
                        checkArray.remove(start);
                    } else {
                        checkArray.add(position);
                    }
                    // With size 10 and finalStart 2, this rebinds positions 2 to 9.
                    notifyItemRangeChanged(finalStart, size - finalStart);
                }
            }
        });

        return holder;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Changing the mode does not clear checkArray.
     */
    public void setCheckMode(@SelectionMode int mode) {
        this.mode = mode;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View item;

        public ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView;
            // The view goes through AutoUtils.autoSize once, when the holder is created.
            AutoUtils.autoSize(item);
        }
    }

    /**
     * 定义数据控制器
     */
    public interface RecyclerViewControl<E> {

        /**
         * 设置item数据
         */
        void setValue(E b);

        /**
         * 取得item数据
         */
        E getValue();

    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}

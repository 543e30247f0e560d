/*
 * Wraps a RecyclerView in a FrameLayout and lays a centered "no content" TextView over it. The
 * TextView stays hidden until notifyDataSetChanged, notifyRemoveItem or setAdapter(adapter, true)
 * finds the adapter empty. The message text and icon can come from the noContentTitle and
 * noContentImage XML attributes. A bundled default image is loaded asynchronously through Picasso.
 * Most other public methods pass straight through to the inner RecyclerView, and scroll deltas
 * reach one shared OnScrollDrecetionListener field.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.ui.adapter.RecyclerViewAdapter;
import com.solderex.library.utils.ViewTransformUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class NoContentRecyclerView extends FrameLayout {
    /**
     * Inner list that every pass-through method acts on; created in initUI, so it is never null
     * after construction.
     */
    private RecyclerView lv;
    private OnScrollDrecetionListener listener;
    private TextView noContentTv;
    private Drawable noContentDrawable;
    private String noContentTitle;
    public NoContentRecyclerView(Context context) {
        this(context, null);
    }

    public NoContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both attributes are read before initUI because initUI uses noContentTitle and
        // noContentDrawable; the TypedArray is recycled only after that.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.NoContentRecyclerView);
        noContentDrawable = ta.getDrawable(R.styleable.NoContentRecyclerView_noContentImage);
        noContentTitle = ta.getString(R.styleable.NoContentRecyclerView_noContentTitle);
        initUI();
        ta.recycle();

    }

    private void initUI() {

        lv = new RecyclerView(getContext());

        // By this point the superclass constructor has applied any XML background, so that
        // background is copied to the list; otherwise the list gets a light gray default.
        if(null!=getBackground()){
            lv.setBackgroundDrawable(getBackground());
        }else{
            lv.setBackgroundColor(Color.parseColor("#dddddd"));
        }

        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(params);
        addView(lv);
        noContentTv = new TextView(getContext());
        // Full width and wrapped height with CENTER gravity puts the message in the middle of the
        // frame; the TextView's own CENTER gravity centers the text within that width.
        FrameLayout.LayoutParams noContentParams = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noContentParams.gravity = Gravity.CENTER;
        noContentTv.setTextColor(Color.parseColor("#999999"));
        noContentTv.setGravity(Gravity.CENTER);
        noContentTv.setLayoutParams(noContentParams);
        // A null or empty title attribute falls back to the text_no_content string resource.
        noContentTv.setText(TextUtils.isEmpty(noContentTitle)?getResources().getString(R.string.text_no_content): noContentTitle);
        noContentTv.setCompoundDrawablePadding(ViewTransformUtil.layoutHeigt(getContext(), 10));
        // The top icon is set only inside this callback, once the default image has finished
        // loading; until then the message shows text only.
        Picasso.with(noContentTv.getContext()).load(R.drawable.zige_icon_empty).into(new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A noContentImage from XML takes priority over the loaded bitmap, but it still
                // appears only when the default image load succeeds, because onBitmapFailed sets
                // nothing.
                noContentTv.setCompoundDrawablesWithIntrinsicBounds(null, noContentDrawable == null ? new BitmapDrawable(noContentTv.getResources(), bitmap) : noContentDrawable, null, null);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        });

        // Hidden by default; only the count checks below or setNoContentVisibility make it
        // visible.
        noContentTv.setVisibility(GONE);
        addView(noContentTv);
    }
    public void setRecyclerViewBackgroundColor(int color){
        lv.setBackgroundColor(color);
    }
    public void setHasFixedSize(boolean hasFixedSize){
        lv.setHasFixedSize(hasFixedSize);
    }
    public void setItemAnimator(RecyclerView.ItemAnimator animator){
        lv.setItemAnimator(animator);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout){

        lv.setLayoutManager(layout);
    }
    /**
     * Returns the height of the first attached child, or 0 when there is no adapter, the adapter
     * has no items, or nothing is laid out yet. For example, an adapter with 5 items measured
     * before the first layout pass still returns 0.
     */
    public int getRecyclerViewChilHeight(){
        return lv.getAdapter()==null||lv.getAdapter().getItemCount()<=0||lv.getChildCount()<=0?0:lv.getChildAt(0).getHeight();
    }
    /**
     * Each call adds another scroll listener to the RecyclerView, and all of them forward to the
     * current listener field. After two calls, the latest listener receives each dy twice.
     */
    public void addScrollListener(OnScrollDrecetionListener onScrollDrecetionListener)
    {
        listener = onScrollDrecetionListener;
        lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(listener!=null){
                    // Only the vertical delta is forwarded: it is positive when the list scrolls
                    // toward its end and negative toward its start.
                    listener.onScrollListener(dy);
                }
            }
        });
    }
    public void setText(int titleId){
        noContentTv.setText(titleId);
    }
    /**
     * Replaces the top icon asynchronously; if the load fails, the current icon stays.
     */
    public void setCompoundDrawable(int resId){
        Picasso.with(noContentTv.getContext()).load(resId).into(new Target() {
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                noContentTv.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(noContentTv.getResources(), bitmap), null, null);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }
        });
    }
    /**
     * Needs an adapter to have been set. Visibility is recomputed after the notify call, so the
     * message shows exactly when the adapter reports zero items.
     */
    public void notifyDataSetChanged(){
        lv.getAdapter().notifyDataSetChanged();
        noContentTv.setVisibility(lv.getAdapter().getItemCount()==0? View.VISIBLE:View.GONE);
    }
    public void notifyRemoveItem(Object o){
        // The adapter must be a RecyclerViewAdapter or this cast throws; the empty check runs
        // after the removal.
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) lv.getAdapter();
        adapter.notifyRemoveItem(o);
        noContentTv.setVisibility(lv.getAdapter().getItemCount()==0? View.VISIBLE:View.GONE);
    }
    public void setNoContentVisibility(int visibility){
        noContentTv.setVisibility(visibility);
    }

    public void setLayoutManager(LinearLayoutManager lm){
        lv.setLayoutManager(lm);
    }
    public void scrollToPosition(int position){
        lv.scrollToPosition(position);
    }
    public void setAdapter(RecyclerView.Adapter<?> adapter){
        lv.setAdapter(adapter);
    }
    /**
     * When needNoContent is false, the message keeps its current visibility; otherwise the count
     * of the adapter just set decides it.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter,boolean needNoContent){
        lv.setAdapter(adapter);
        if(needNoContent) noContentTv.setVisibility(adapter.getItemCount()==0? View.VISIBLE:View.GONE);
    }
    public void noContentTopInParent(){
        // New params replace the centered ones, so the message moves to the top of the frame and
        // gets top padding instead.
        FrameLayout.LayoutParams params = new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.TOP;
        noContentTv.setTextColor(Color.parseColor("#999999"));
        noContentTv.setGravity(Gravity.CENTER);
        noContentTv.setLayoutParams(params);
        noContentTv.setPadding(0, ViewTransformUtil.layoutHeigt(getContext(), 80),0,0);
    }
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        lv.addItemDecoration(itemDecoration);
    }
    /**
     * Receives the vertical scroll delta from onScrolled.
     */
    public interface OnScrollDrecetionListener{
        void onScrollListener(int scroll);
    }

    public OnScrollDrecetionListener getListener() {
        return listener;
    }

    /**
     * Changes the target of scroll listeners already added without adding a new one; if
     * addScrollListener was never called, no scroll events reach this listener.
     */
    public void setListener(OnScrollDrecetionListener listener) {
        this.listener = listener;
    }
}

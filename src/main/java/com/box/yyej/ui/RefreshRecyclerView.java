/*
 * Nests a RecyclerView inside a SwipyRefreshLayout within a FrameLayout and overlays a centered
 * "no content" TextView, hidden until a count check finds the adapter empty. It reads the same
 * noContentImage and noContentTitle attributes as NoContentRecyclerView. Unlike that class, it
 * sets the empty-state icon synchronously through ViewTransformUtil. Refresh state, direction and
 * refresh listener are passed to the SwipyRefreshLayout. Scroll deltas go to one shared
 * OnScrollDrecetionListener field.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayout;
import com.box.yyej.ui.swipyrefreshlayout.SwipyRefreshLayoutDirection;
import com.solderex.library.utils.ViewTransformUtil;

public class RefreshRecyclerView extends FrameLayout {
    private SwipyRefreshLayout refreshLayout;
    private RecyclerView lv;
    private TextView noContentTv;
    private OnScrollDrecetionListener listener;
    private Drawable noContentDrawable;
    private String noContentTitle;
    public RefreshRecyclerView(Context context) {

        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reuses the NoContentRecyclerView styleable, so both widgets accept the same XML
        // attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.NoContentRecyclerView);

        noContentDrawable = ta.getDrawable(R.styleable.NoContentRecyclerView_noContentImage);
        if (noContentDrawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so an XML drawable
            // needs explicit intrinsic bounds here or it would have no visible size.
            noContentDrawable.setBounds(0, 0, noContentDrawable.getIntrinsicWidth(), noContentDrawable.getIntrinsicHeight());
        }
        noContentTitle = ta.getString(R.styleable.NoContentRecyclerView_noContentTitle);
        initUI();
        ta.recycle();
    }

    private void initUI() {

        refreshLayout = new SwipyRefreshLayout(getContext());
        lv = new RecyclerView(getContext());
        // A background set in XML is copied to the list; otherwise the list gets a light gray
        // default.
        if (null != getBackground()) {
            lv.setBackgroundDrawable(getBackground());
        } else {
            lv.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }
        // The list gets plain ViewGroup params because its parent is the SwipyRefreshLayout, while
        // the refresh layout gets FrameLayout params for this frame.
        lv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list goes into the refresh layout before it joins the frame; the message is added
        // last, so it draws above the list.
        refreshLayout.addView(lv);
        addView(refreshLayout);
        noContentTv = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        noContentTv.setTextColor(Color.parseColor("#999999"));
        noContentTv.setGravity(Gravity.CENTER);
        noContentTv.setLayoutParams(params);
        // A null or empty title attribute falls back to the text_no_content string resource.
        noContentTv.setText(TextUtils.isEmpty(noContentTitle)?getResources().getString(R.string.text_no_content): noContentTitle);
        noContentTv.setCompoundDrawablePadding(ViewTransformUtil.layoutHeigt( getContext(), 10));
        noContentTv.setCompoundDrawables(
                null,noContentDrawable==null? ViewTransformUtil.getTransformDrawable(
                        getContext(),
                        R.drawable.zige_icon_empty):noContentDrawable, null,
                null);
        // Hidden until notifyDataSetChanged, setAdapter(adapter, true) or setNoContentVisibility
        // shows it.
        noContentTv.setVisibility(View.GONE);
        addView(noContentTv);
    }
    public void setRecyclerViewBackgroundColor(int color){
        lv.setBackgroundColor(color);
    }
    public void setRefreshing(boolean refreshing){
        refreshLayout.setRefreshing(refreshing);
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
     * Each call adds another scroll listener, and all of them forward dy to the current listener
     * field, so two calls deliver each delta twice.
     */
    public void addScrollListener(OnScrollDrecetionListener onScrollDrecetionListener){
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
                    listener.onScrollListener(dy);
                }
            }
        });
    }
    public void setText(int titleId){
        noContentTv.setText(titleId);
    }
    /**
     * Replaces the top icon at once, unlike the Picasso load in NoContentRecyclerView.
     */
    public void setCompoundDrawable(int resId){
        noContentTv.setCompoundDrawables(
                null,
                ViewTransformUtil.getTransformDrawable(
                getContext(),
                resId), null, null);
    }
    /**
     * Needs an adapter to have been set; the message shows exactly when the adapter reports zero
     * items after the notify call.
     */
    public void notifyDataSetChanged(){
        lv.getAdapter().notifyDataSetChanged();
        noContentTv.setVisibility(lv.getAdapter().getItemCount()==0? View.VISIBLE:View.GONE);
    }
    public void setNoContentVisibility(int visibility){
        noContentTv.setVisibility(visibility);
    }

    public void setLayoutManager(LinearLayoutManager lm){
        lv.setLayoutManager(lm);
    }
    /**
     * Passed to the SwipyRefreshLayout, which decides which pull directions start a refresh.
     */
    public void setDirection(SwipyRefreshLayoutDirection direction){
        refreshLayout.setDirection(direction);
    }
    public void setOnRefreshListener(SwipyRefreshLayout.OnRefreshListener listener){
        refreshLayout.setOnRefreshListener(listener);
    }
    public void scrollToPosition(int position){
        lv.scrollToPosition(position);
    }
    public void setAdapter(RecyclerView.Adapter<?> adapter){
        lv.setAdapter(adapter);
    }
    /**
     * With needNoContent false, the message keeps its current visibility; otherwise the new
     * adapter's count decides it.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter,boolean needNoContent){
        lv.setAdapter(adapter);
        if(needNoContent) noContentTv.setVisibility(adapter.getItemCount()==0? View.VISIBLE:View.GONE);
    }
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        lv.addItemDecoration(itemDecoration);
    }

    public OnScrollDrecetionListener getListener() {
        return listener;
    }

    /**
     * Retargets scroll listeners already added; without an earlier addScrollListener call, nothing
     * forwards scroll events to this listener.
     */
    public void setListener(OnScrollDrecetionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives only the vertical delta passed to onScrolled.
     */
    public interface OnScrollDrecetionListener{
        void onScrollListener(int scroll);
    }

}

/*
 * Stacks two children at the same size and slides the second one, the panel, vertically over the
 * first. The panel's position is one float, slideOffset. At 1 the panel's top is at the top
 * padding; at 0 it is lowered until only the collapsed height still shows. Layout, drags and
 * animations all turn that float into a top through computeSlideTop. A touch becomes a drag in
 * either onInterceptTouchEvent or onTouchEvent. On release, the panel animates to a state chosen
 * from the fling speed or from the nearer end.
 */
package com.box.yyej.base.ui.view.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上拉面板布局:第一个子View是底下的主视图,第二个子View是盖在上面的面板。
 * 展开(EXPANDED)时面板盖满整个布局;收起(COLLAPSED)时面板滑到底部,只露出一截,露出主视图。
 * 允许触摸时可以用手指拖动面板:收起时上下拖都行,展开时要面板内容已经滚到顶、再往下拉才拖动面板。
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    /** 收起时面板露出的高度,dp */
    private static final int COLLAPSED_PANEL_HEIGHT = 68;
    /** 松手时超过这个速度(dp/s)就按方向展开或收起 */
    private static final int MIN_FLING_VELOCITY = 400;
    private static final int SLIDE_DURATION = 250;

    /**
     * The visible height of the collapsed panel in pixels, for example 136px at density 2.
     */
    private final int panelHeight;
    private final int touchSlop;
    private final float minFlingVelocity;
    private View slideView;
    private PanelState panelState = PanelState.EXPANDED;
    /** 1 展开,0 收起 */
    private float slideOffset = 1f;
    private boolean touchEnabled = true;
    /**
     * True from the moment a gesture is recognized as a panel drag until the finger lifts or the
     * gesture is cancelled.
     */
    private boolean isDragging;
    /**
     * initialX and initialY hold the down point for the slop test, and lastY holds the previous
     * move for per-event deltas.
     */
    private float initialX, initialY, lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        panelHeight = (int) (COLLAPSED_PANEL_HEIGHT * density);
        minFlingVelocity = MIN_FLING_VELOCITY * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children come from inflation, so the layout must be inflated with exactly two
        // children. If the layout is built in code instead, this never runs, slideView stays null,
        // and touch handling is skipped.
        if (getChildCount() != 2) {
            throw new IllegalStateException("SlidingUpPanelLayout must have exactly 2 children");
        }
        slideView = getChildAt(1);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        if (!touchEnabled) {
            // Disabling touch during a gesture ends the current drag.
            isDragging = false;
        }
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null) {
            return;
        }
        // The state changes at once, even though the panel is still animating towards it.
        panelState = state;
        float target = state == PanelState.EXPANDED ? 1f : 0f;
        // Before the first layout there is no height to animate over, so the offset is set
        // directly and the next layout places the panel.
        if (getHeight() == 0) {
            // 还没布局,布局时按这个位置摆
            slideOffset = target;
            requestLayout();
        } else {
            smoothSlideTo(target);
        }
    }

    private int getSlideRange() {
        // The distance the panel top travels. For example, a height of 1000px with no padding and
        // a 136px collapsed height gives 864.
        return Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom() - panelHeight);
    }

    private int computeSlideTop(float offset) {
        // Offset 1 gives the top padding and 0 gives the top padding plus the whole range; with a
        // range of 864, offset 0.5 gives 432.
        return getPaddingTop() + (int) ((1 - offset) * getSlideRange());
    }

    private void applySlideOffset() {
        if (slideView != null) {
            // Moves the panel by the difference from its current top, without a new layout pass.
            slideView.offsetTopAndBottom(computeSlideTop(slideOffset) - slideView.getTop());
            invalidate();
        }
    }

    private void smoothSlideTo(float target) {
        if (animator != null) {
            // Cancelling first keeps two animators from writing slideOffset at the same time.
            animator.cancel();
        }
        // The animation starts from the current offset, so a release mid-drag continues from where
        // the finger left the panel.
        animator = ValueAnimator.ofFloat(slideOffset, target);
        animator.setDuration(SLIDE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideOffset = (Float) animation.getAnimatedValue();
                applySlideOffset();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both children get the full inner size whatever the spec mode. The collapsed panel
        // therefore extends below the layout, and only its top part is visible.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The main view stays at the top and only the panel is shifted, so a re-layout keeps
            // the slide position.
            int childTop = child == slideView ? computeSlideTop(slideOffset) : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    private boolean isUnderSlideView(float x, float y) {
        return slideView != null && x >= slideView.getLeft() && x < slideView.getRight()
                && y >= slideView.getTop() && y < slideView.getBottom();
    }

    /**
     * 手指从面板上开始、竖直移动超过 touchSlop 时是否开始拖动面板
     */
    private boolean shouldStartDrag(MotionEvent ev) {
        float dx = ev.getX() - initialX;
        float dy = ev.getY() - initialY;
        // A drag needs vertical travel beyond the slop, more vertical than horizontal movement,
        // and a start point on the panel.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx) || !isUnderSlideView(initialX, initialY)) {
            return false;
        }
        // When the panel is not fully expanded, it drags in either direction. When fully expanded,
        // it drags only on a downward pull once the panel content can no longer scroll up. For
        // example, with a 16px slop and content at its top, moving down 20px starts a drag.
        return slideOffset < 1f || (dy > 0 && !slideView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || slideView == null) {
            isDragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            // Each new gesture starts fresh, with no drag and a new down point.
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                initialX = ev.getX();
                initialY = ev.getY();
                lastY = initialY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && shouldStartDrag(ev)) {
                    isDragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, so later events arrive in
        // onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || slideView == null) {
            return super.onTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                lastY = initialY;
                // Refusing the down event outside the panel means this view gets no more events
                // from that gesture.
                if (!isUnderSlideView(initialX, initialY)) {
                    recycleVelocityTracker();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // This runs when no child took the down event, so the drag has to be detected here
                // as well.
                if (!isDragging && shouldStartDrag(ev)) {
                    isDragging = true;
                    lastY = ev.getY();
                }
                if (isDragging) {
                    int range = getSlideRange();
                    if (range > 0) {
                        // Finger movement becomes an offset change, clamped to 0..1. With a range
                        // of 864px, moving down 86.4px lowers the offset by 0.1.
                        slideOffset = Math.max(0f, Math.min(1f, slideOffset - (ev.getY() - lastY) / range));
                        applySlideOffset();
                    }
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    // Velocity is in pixels per second, positive downward.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    boolean expand;
                    // A fast downward fling collapses the panel and a fast upward one expands it;
                    // at density 2 the threshold is 800px/s.
                    if (velocity > minFlingVelocity) {
                        expand = false;
                    } else if (velocity < -minFlingVelocity) {
                        expand = true;
                    } else {
                        // A slow release goes to the nearer end, and an offset of 0.5 or above
                        // expands.
                        expand = slideOffset >= 0.5f;
                    }
                    setPanelState(expand ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                isDragging = false;
                recycleVelocityTracker();
                break;
        }
        // Consumes every event while touch is enabled and a panel exists.
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}

// Stand-in for the android-spinnerwheel library's WheelVerticalView, written for this project: the
// vertical wheel; dragging up or down by one row height moves the current item by one row.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class WheelVerticalView extends AbstractWheel {
    private float lastY;
    private boolean scrolling;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getChildCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getY();
                if (!scrolling && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    scrolling = true;
                    notifyScrollingStarted();
                }
                int rowHeight = Math.max(1, getHeight() / getVisibleItems());
                int rows = (int) (dy / rowHeight);
                if (scrolling && rows != 0) {
                    scrollRows(rows);
                    lastY -= rows * rowHeight;
                }
                return true;
            // Lifting ends the drag at once with no fling or settling animation, unlike the
            // library, whose scroller keeps the wheel moving and then justifies it to a row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    notifyScrollingFinished();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

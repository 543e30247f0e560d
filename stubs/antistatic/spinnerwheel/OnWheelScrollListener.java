// Stand-in for the android-spinnerwheel library's OnWheelScrollListener, written for this project:
// told when a drag of the wheel starts and when it ends.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}

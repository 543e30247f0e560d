// Stand-in for the android-spinnerwheel library's NumericWheelAdapter, written for this project:
// the wheel's rows are the numbers minValue..maxValue, each through String.format(format) when a
// format is given.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // No bounds check: the library returns null outside 0..count-1, this gives a number.
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}

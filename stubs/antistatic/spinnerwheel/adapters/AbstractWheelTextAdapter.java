// Stand-in for the android-spinnerwheel library's AbstractWheelTextAdapter, written for this
// project: makes the wheel's row views, from an item layout with a text view in it or as plain
// centred text views, sized by setLayoutParams.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
    protected Context context;
    private int itemResource;
    private int itemTextResource;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /** Width and height in px of every row. */
    public void setLayoutParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public View getItem(int index, ViewGroup parent) {
        View view = newRow(parent);
        TextView text = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource) : (TextView) view;
        text.setText(getItemText(index));
        return view;
    }

    public View getEmptyItem(ViewGroup parent) {
        View view = newRow(parent);
        TextView text = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource) : (TextView) view;
        text.setText("");
        return view;
    }

    private View newRow(ViewGroup parent) {
        View view;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        } else {
            // A plain row only gets centred gravity in this stub; the library's adapter also gives
            // such rows its own default text colour and size.
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return view;
    }
}

package com.box.base.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在可滚动页面中的列表：按全部行的高度设定列表高度
 */
public class ListViewUtil {

    public static void setListViewHeightBaseOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += measure(adapter.getView(i, null, listView));
        }
        setHeight(listView, height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i += columns) {
            height += measure(adapter.getView(i, null, gridView));
        }
        setHeight(gridView, height);
    }

    private static int measure(View item) {
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height + view.getPaddingTop() + view.getPaddingBottom();
        view.setLayoutParams(params);
    }
}

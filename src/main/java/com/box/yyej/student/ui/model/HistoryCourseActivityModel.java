/*
 * Binding model for a course history list whose type selects between trial-course history (1) and
 * ordered courses (2). The constructor fills the list with twenty sample entries. The static
 * adapters then set the title bar text from the type and build a RecyclerView adapter that renders
 * each entry as a margined TryCourseHistoryItem.
 */
package com.box.yyej.student.ui.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.base.utils.CommonRecyclerViewAdapter;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.view.TryCourseHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseActivityModel extends BaseObservable {
    //1 试课历史 2 下单课

    private byte type;
    /**
     * Starts as an empty list rather than null, so getList returns null only after setList is
     * given null.
     */
    private List<HistoryCourseItemModel> list = new ArrayList<>();

    public HistoryCourseActivityModel(byte type) {
        this.type = type;

        // Fills twenty placeholder rows; every third one (i = 0, 3, 6, ...) gets a message, and
        // the others leave it null.
        for (int i = 0; i < 20; i++) {
            HistoryCourseItemModel model = new HistoryCourseItemModel();
            model.setDate("03-30 12:05");
            model.setCourseCount(20);
            model.setHeadUrl("http://img1.imgtn.bdimg.com/it/u=4118780044,681955159&fm=21&gp=0.jpg");
            if (i % 3==0)
            model.setMessage("留言：这周末我们有空，希望老师能上门试课，地址在示例小区1-1号");
            model.setName("张小明" + i);
            model.setPaidCount(5000);
            model.setSubject("钢琴");
            list.add(model);
        }
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Bindable
    public List<HistoryCourseItemModel> getList() {
        return list;
    }

    /**
     * Replaces the list without notifying, so a bound RecyclerView keeps its old adapter until the
     * bindings run again.
     */
    public void setList(List<HistoryCourseItemModel> list) {
        this.list = list;
    }

    @BindingAdapter("setTitle")
    public static void setTitle(TitleBar titleBar, byte type) {
        // Type 1 selects the history-course label; any other value, including 2, selects the
        // ordered-course label.
        titleBar.setTitle(type == 1 ? R.string.label_history_course : R.string.label_history_order_course);
    }


    @BindingAdapter({"courses", "type"})
    public static void setCourses(final RecyclerView recyclerView, List<HistoryCourseItemModel> list, final byte type) {
        // A fresh layout manager and adapter are built on every binding pass, so each list change
        // replaces the whole adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        CommonRecyclerViewAdapter adapter = new CommonRecyclerViewAdapter(recyclerView.getContext(), list) {
            @Override
            public View instantingGenerics(int position) {
                // Every row view gets the same type, full width, wrap-content height, dp12 margins
                // on the left, right and top, and the shape_white_rect_8 background.
                TryCourseHistoryItem item = new TryCourseHistoryItem(recyclerView.getContext(), type);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                params.rightMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                params.topMargin = recyclerView.getResources().getDimensionPixelSize(R.dimen.dp12);
                item.setBackgroundResource(R.drawable.shape_white_rect_8);
                item.setLayoutParams(params);
                return item;
            }
        };
        recyclerView.setAdapter(adapter);
    }

}

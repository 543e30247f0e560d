/*
 * Shows a list of strings as tappable TagView children inside a FlowLayout and tracks which ones
 * are checked. Every click goes from a TagView to onTagViewClick. With an OnTagClickListener set,
 * exactly the clicked tag becomes checked and its text is reported. Without it, tags toggle under
 * a cap of MAX_CHECKED_COUNT that is shared across groups. The shared total lives in checkedCount
 * and is refreshed after each toggle through OnGetCheckedCountListener; other groups only see it
 * if the caller passes it to their setCheckedCout.
 */
package com.box.yyej.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签组:一组可选中的标签,按行自动换行排列。
 * 设置了 OnTagClickListener 时是单选,点哪个选中哪个,并把标签文字回调出去;
 * 否则是多选,几个标签组合起来最多选 MAX_CHECKED_COUNT 个(合计数由 OnGetCheckedCountListener 算出,
 * 再用 setCheckedCout 告诉其它组),超出时回调 OnOverCountListener。
 */
public class TagGroup extends FlowLayout {
    /** 多选时最多选中的标签数(几个组合计) */
    private static final int MAX_CHECKED_COUNT = 3;

    /**
     * The total checked across all groups as last known to this group. It stays 0 until a toggle
     * or setCheckedCout changes it.
     */
    private int checkedCount;
    private OnTagClickListener mOnTagClickListener;
    private OnGetCheckedCountListener mOnGetCheckedCountListener;
    private OnOverCountListener mOnOverCountListener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用给定的文字重新生成全部标签,都不选中
     */
    public void setTags(List<String> tags) {
        // Old tags and their checked states are dropped; a null list leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(new TagView(getContext(), tag));
        }
    }

    /**
     * @return 每个标签一项:选中的是它的位置,没选中的是-1
     */
    public List<Integer> getCheckedPosition() {
        // The list always has one entry per child. With three tags and the first and last checked,
        // it is [0, -1, 2].
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            positions.add(((TagView) getChildAt(i)).isChecked() ? i : -1);
        }
        return positions;
    }

    /**
     * @return 选中标签的 view tag(标签id)
     */
    public List<Long> getCheckedId() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tags without a view tag are skipped, and a set view tag is read as a Long.
            if (((TagView) child).isChecked() && child.getTag() != null) {
                ids.add((Long) child.getTag());
            }
        }
        return ids;
    }

    /**
     * @return 本组选中的标签数
     */
    public int getChckedCount() {
        // Counts this group only, unlike checkedCount, which covers all groups.
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 设置几个组合计已选中的数量,多选时用它判断是否超出上限
     */
    public void setCheckedCout(int count) {
        this.checkedCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    public void setOnGetCheckedCountListener(OnGetCheckedCountListener listener) {
        this.mOnGetCheckedCountListener = listener;
    }

    public void setmOnOverCountListener(OnOverCountListener listener) {
        this.mOnOverCountListener = listener;
    }

    /**
     * Every child is cast to TagView here and in the getters, so only TagView children may be
     * added.
     */
    private void onTagViewClick(TagView tagView) {
        if (mOnTagClickListener != null) {
            // 单选
            for (int i = 0; i < getChildCount(); i++) {
                TagView child = (TagView) getChildAt(i);
                // Clicking the tag that is already checked keeps it checked and still fires the
                // callback.
                child.setChecked(child == tagView);
            }
            mOnTagClickListener.onTagClick(tagView.getText().toString());
            return;
        }
        // 多选
        if (!tagView.isChecked() && checkedCount >= MAX_CHECKED_COUNT) {
            if (mOnOverCountListener != null) {
                // Reached only when checking one more tag would pass the cap, for example with a
                // total of 3 already checked. The click then changes nothing.
                mOnOverCountListener.onOverCountListener();
            }
            return;
        }
        // Unchecking is never capped, so it always reaches this toggle.
        tagView.setChecked(!tagView.isChecked());
        if (mOnGetCheckedCountListener != null) {
            // The listener gets this group's id and its own count and must return the total over
            // all groups. Without a listener, the cap applies to this group alone.
            checkedCount = mOnGetCheckedCountListener.getCheckCount(getId(), getChckedCount());
        } else {
            checkedCount = getChckedCount();
        }
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnGetCheckedCountListener {
        /**
         * @param id           标签组的id
         * @param checkedCount 该组选中的数量
         * @return 合计选中的数量
         */
        int getCheckCount(int id, int checkedCount);
    }

    public interface OnOverCountListener {
        void onOverCountListener();
    }

    /**
     * 一个标签:选中时橙底白字,未选中时灰框灰字
     */
    public class TagView extends TextView {
        private boolean checked;
        private final GradientDrawable background = new GradientDrawable();

        public TagView(Context context, CharSequence text) {
            super(context);
            float density = getResources().getDisplayMetrics().density;
            setText(text);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Sizes are in dp converted with density; at density 2 the padding is 24px by 12px and
            // the corner radius is 8px.
            setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            background.setCornerRadius(4 * density);
            setBackgroundDrawable(background);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TagView is an inner class, so this call reaches the enclosing group's
                    // onTagViewClick.
                    onTagViewClick(TagView.this);
                }
            });
            // Sets the initial unchecked colors, since the background starts with none.
            setChecked(false);
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            float density = getResources().getDisplayMetrics().density;
            if (checked) {
                background.setColor(Color.parseColor("#ff8c28"));
                // The stroke width is density truncated to whole pixels, so a density of 1.5 gives
                // 1px.
                background.setStroke((int) density, Color.parseColor("#ff8c28"));
                setTextColor(Color.WHITE);
            } else {
                background.setColor(Color.WHITE);
                background.setStroke((int) density, Color.parseColor("#bbbbbb"));
                setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}

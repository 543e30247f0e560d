/*
 * Wraps the teacher-search screen's inflated layout. It exposes the search field, the cancel text,
 * the hot-keyword title and flow layout, the history title, its clear action and list, and the
 * status view as final fields, each found once by id in the constructor. The static inflate and
 * bind methods all end in that constructor, which maps the views, stores the binding on the root
 * and marks it dirty. No variable or observable is bound, so the dirty-flag methods only record
 * whether the library's pending pass has run. Screens set text, listeners and adapters on the
 * fields themselves.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.FlowLayout;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.student.R;

/**
 * Binding for activity_search_teacher: the search input, hot and history keywords and the status
 * view around the results.
 */
public class ActivitySearchTeacherBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the view's slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.searchEt, 1);
        sViewsWithIds.put(R.id.cancelTv, 2);
        sViewsWithIds.put(R.id.hotTv, 3);
        sViewsWithIds.put(R.id.hotTagFl, 4);
        sViewsWithIds.put(R.id.historyTv, 5);
        sViewsWithIds.put(R.id.clearHistoryTv, 6);
        sViewsWithIds.put(R.id.historyRv, 7);
        sViewsWithIds.put(R.id.multipleStatusView, 8);
    }
    /**
     * Every bit is set at first, so the binding reports pending work until executeBindings runs
     * once.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView cancelTv;
    public final TextView clearHistoryTv;
    public final RecyclerView historyRv;
    public final TextView historyTv;
    public final FlowLayout hotTagFl;
    public final TextView hotTv;
    private final LinearLayout mboundView0;
    public final MultipleStatusView multipleStatusView;
    public final EditText searchEt;

    public ActivitySearchTeacherBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means there are no observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Nine slots: the root in slot 0 plus the eight ids above. Each cast below must match the
        // view type in the layout, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cancelTv = (TextView) bindings[2];
        this.clearHistoryTv = (TextView) bindings[6];
        this.historyRv = (RecyclerView) bindings[7];
        this.historyTv = (TextView) bindings[5];
        this.hotTagFl = (FlowLayout) bindings[4];
        this.hotTv = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag that bind tests for, so this root can't be bound a second time.
        this.mboundView0.setTag(null);
        this.multipleStatusView = (MultipleStatusView) bindings[8];
        this.searchEt = (EditText) bindings[1];
        // Stores the binding on the root view for the library to look up later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is used, because no variables are bound.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id because the layout declares no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view has a bound expression, so this only resets the dirty flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySearchTeacherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflating against the parent gives the root its layout parameters; the library then checks
     * the tag and builds the binding.
     */
    public static ActivitySearchTeacherBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySearchTeacherBinding>inflate(inflater, R.layout.activity_search_teacher, root, attachToRoot, bindingComponent);
    }
    public static ActivitySearchTeacherBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attaches nothing, then runs bind's tag check.
     */
    public static ActivitySearchTeacherBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_search_teacher, null, false), bindingComponent);
    }
    public static ActivitySearchTeacherBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySearchTeacherBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_search_teacher, or one already bound, fails here.
        if (!"layout/activity_search_teacher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchTeacherBinding(bindingComponent, view);
    }
}

/*
 * Exposes the loading screen's countdown TextView and root RelativeLayout as fields of a binding.
 * The layout binds no variables, so the only state is a dirty flag set to 0x1 on invalidation and
 * cleared by executeBindings. The inflate overloads route through DataBindingUtil or through bind.
 * bind accepts only a root whose tag names this layout.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.R;

/**
 * Binding for activity_loading: the countdown text.
 */
public class ActivityLoadingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the view's slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.breakTv, 1);
    }
    /**
     * All bits set at start. Until invalidateAll replaces it with 0x1, any nonzero value already
     * counts as pending.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView breakTv;
    private final RelativeLayout mboundView0;

    public ActivityLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are registered, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and breakTv at 1. Raise the count if another id entry is added.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.breakTv = (TextView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout marker before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which does nothing except reset the flag.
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
        // The check runs under the same lock used by the methods that set and clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so any variable id returns false.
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

    public static ActivityLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoadingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which may attach the view to root and returns
        // this binding type.
        return DataBindingUtil.<ActivityLoadingBinding>inflate(inflater, R.layout.activity_loading, root, attachToRoot, bindingComponent);
    }
    public static ActivityLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoadingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root's tag through bind.
        return bind(inflater.inflate(R.layout.activity_loading, null, false), bindingComponent);
    }
    public static ActivityLoadingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityLoadingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_loading, or one already bound, fails here.
        if (!"layout/activity_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoadingBinding(bindingComponent, view);
    }
}

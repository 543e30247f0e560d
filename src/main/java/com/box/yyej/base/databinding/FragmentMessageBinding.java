/*
 * Holds typed references to the fragment_message layout's title bar, clear button and status view.
 * Every static inflate and bind path reaches the constructor, and bind first rejects a view whose
 * tag does not name this layout. The constructor fills four slots with mapBindings, casts them
 * into the fields, and marks the binding dirty. mDirtyFlags is shared by invalidateAll,
 * hasPendingBindings and executeBindings, always under this object's lock.
 */
package com.box.yyej.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.R;
import com.box.yyej.base.ui.view.MultipleStatusView;
import com.box.yyej.base.ui.view.TitleBar;

/**
 * Binding for fragment_message: the title bar, its clear button and the status view around the
 * message list.
 */
public class FragmentMessageBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the view's slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.clearTv, 2);
        sViewsWithIds.put(R.id.multipleStatusView, 3);
    }
    /**
     * Begins with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    public final TextView clearTv;
    private final LinearLayout mboundView0;
    public final MultipleStatusView multipleStatusView;
    public final TitleBar titleBar;

    public FragmentMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 4 is the root plus titleBar, clearTv and multipleStatusView; it must match the
        // highest registered slot plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot numbers follow sViewsWithIds, not field order: clearTv sits in slot 2 and titleBar
        // in slot 1.
        this.clearTv = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The slot must hold a MultipleStatusView, and the same holds for the TitleBar in slot 1,
        // or the cast throws.
        this.multipleStatusView = (MultipleStatusView) bindings[3];
        this.titleBar = (TitleBar) bindings[1];
        // Attaches this binding to the root view for later lookup through the library.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is used, because no variables are bound.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later rather than inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean pending work; executeBindings sets them back to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids exist, so every value is ignored and false is returned.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view has a bound expression, so this only resets the dirty flags.
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset share the lock with invalidateAll, so an invalidate arriving
            // at the same time is handled now or stays pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when asked, and builds the binding.
        return DataBindingUtil.<FragmentMessageBinding>inflate(inflater, R.layout.fragment_message, root, attachToRoot, bindingComponent);
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent is passed, so the root gets no layout parameters from a parent.
        return bind(inflater.inflate(R.layout.fragment_message, null, false), bindingComponent);
    }
    public static FragmentMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from fragment_message, or one already bound, fails here.
        if (!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageBinding(bindingComponent, view);
    }
}

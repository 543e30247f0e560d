/*
 * Wraps the recharge screen's inflated layout. It exposes the amount list, the two pay-way boxes
 * and the submit button as final fields, each found once by id in the constructor. Every static
 * inflate and bind method ends in that constructor, which maps the views, stores the binding on
 * the root and marks it dirty. The layout binds no variables or observables, so the dirty-flag
 * methods only record whether the library's single pending pass has run. Callers work on the view
 * fields directly.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.box.yyej.student.R;
import com.box.yyej.student.ui.view.PayWayCheckBox;

/**
 * Binding for activity_recharge: the amounts, the two pay ways and the submit button.
 */
public class ActivityRechargeBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each number is the view's slot in the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.aliPayRb, 2);
        sViewsWithIds.put(R.id.weChatRb, 3);
        sViewsWithIds.put(R.id.submitBtn, 4);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;
    // views
    public final PayWayCheckBox aliPayRb;
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;
    public final Button submitBtn;
    public final PayWayCheckBox weChatRb;

    public ActivityRechargeBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange never has work.
        super(bindingComponent, root, 0);
        // Five slots: the root in slot 0 plus the four ids listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.aliPayRb = (PayWayCheckBox) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, so the root no longer passes as an unbound view
        // of this layout.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.submitBtn = (Button) bindings[4];
        this.weChatRb = (PayWayCheckBox) bindings[3];
        // Keeps this binding on the root view so the library can find it from the view later.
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
        // This layout accepts no variable, so the result is false for every id.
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

    public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The parent gives the root its layout parameters; the library checks the tag and then calls
     * the constructor.
     */
    public static ActivityRechargeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityRechargeBinding>inflate(inflater, R.layout.activity_recharge, root, attachToRoot, bindingComponent);
    }
    public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root gets no layout parameters from one, then goes through
     * bind's tag check.
     */
    public static ActivityRechargeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_recharge, null, false), bindingComponent);
    }
    public static ActivityRechargeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRechargeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not inflated from activity_recharge, or one already bound, fails here.
        if (!"layout/activity_recharge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRechargeBinding(bindingComponent, view);
    }
}

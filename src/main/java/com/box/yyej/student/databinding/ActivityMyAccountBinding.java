/*
 * Holds typed references to the views of the activity_my_account layout and binds no values. It
 * has no variables: setVariable and onFieldChange return false, and executeBindings only clears
 * the dirty flags. Callers get an instance from inflate or bind. The constructor maps the view
 * tree into nine slots, stores each slot in a field and schedules a pass. The dirty flag word is
 * the only mutable state, and invalidateAll, hasPendingBindings and executeBindings each touch it
 * under the instance lock.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.student.R;

public class ActivityMyAccountBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each looked-up view id to its slot in the array that mapBindings fills: ids take slots
     * 1 to 8, and slot 0 is the root layout read into mboundView0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.balanceLl, 1);
        sViewsWithIds.put(R.id.helpTv, 2);
        sViewsWithIds.put(R.id.balanceTv, 3);
        sViewsWithIds.put(R.id.myBalanceTv, 4);
        sViewsWithIds.put(R.id.rechargeBtn, 5);
        sViewsWithIds.put(R.id.withdrawBtn, 6);
        sViewsWithIds.put(R.id.viewpagerTab, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }
    // views
    public final android.widget.RelativeLayout balanceLl;
    public final android.widget.TextView balanceTv;
    public final android.widget.TextView helpTv;
    private final com.zhy.autolayout.AutoLinearLayout mboundView0;
    public final android.widget.TextView myBalanceTv;
    public final android.widget.TextView rechargeBtn;
    public final android.support.v4.view.ViewPager viewpager;
    public final com.box.yyej.base.ui.view.smarttablayout.SmartTabLayout viewpagerTab;
    public final android.widget.TextView withdrawBtn;

    public ActivityMyAccountBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.balanceLl = (android.widget.RelativeLayout) bindings[1];
        this.balanceTv = (android.widget.TextView) bindings[3];
        this.helpTv = (android.widget.TextView) bindings[2];
        this.mboundView0 = (com.zhy.autolayout.AutoLinearLayout) bindings[0];
        // Once the views are mapped, the root's plain tag is cleared; bind required that tag to
        // hold the layout marker string.
        this.mboundView0.setTag(null);
        this.myBalanceTv = (android.widget.TextView) bindings[4];
        this.rechargeBtn = (android.widget.TextView) bindings[5];
        this.viewpager = (android.support.v4.view.ViewPager) bindings[8];
        this.viewpagerTab = (com.box.yyej.base.ui.view.smarttablayout.SmartTabLayout) bindings[7];
        this.withdrawBtn = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled; with nothing bound, that pass only
        // resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, so hasPendingBindings reports true until executeBindings
                // clears it.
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is rejected and false tells the caller
        // nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass only swaps the flags to 0 under the lock, because no view here has a bound
        // value to write.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With a parent given, DataBindingUtil inflates the layout under it and attaches the
        // result only when attachToRoot is true.
        return (ActivityMyAccountBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_account, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityMyAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAccountBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated unattached and handed to bind, which checks the
        // root's tag first.
        return bind(inflater.inflate(R.layout.activity_my_account, null, false), bindingComponent);
    }

    public static ActivityMyAccountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals the activity_my_account marker is accepted; any other tag,
        // null included, throws a RuntimeException that names it.
        if (!"layout/activity_my_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyAccountBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

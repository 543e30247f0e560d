/*
 * Keeps references to the views of the activity_withdraw layout: title bar, prompt, withdraw
 * panel, submit button and info text. mapBindings fills a 6-slot array in one pass using the
 * id-to-slot table, with slot 0 as the root, and the constructor casts each slot into its field.
 * Nothing is bound to variables, so the dirty flag only records that a rebind was requested, and
 * executeBindings just clears it. Instances come from inflate, or from bind on a view with the
 * layout tag.
 */
package com.box.yyej.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.base.ui.view.WithdrawPanel;
import com.box.yyej.student.R;

public class ActivityWithdrawBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run from 1 to 5 and 0 is the root, hence the size 6 given to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(com.box.yyej.base.R.id.promptTv, 2);
        sViewsWithIds.put(com.box.yyej.base.R.id.withdrawPanel, 3);
        sViewsWithIds.put(R.id.submitBtn, 4);
        sViewsWithIds.put(com.box.yyej.base.R.id.withdrawInfoTv, 5);
    }
    private long mDirtyFlags = -1L;
    // views
    public final TextView promptTv;
    public final Button submitBtn;
    public final TitleBar titleBar;
    public final TextView withdrawInfoTv;
    public final WithdrawPanel withdrawPanel;
    private final LinearLayout mboundView0;

    public ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast assumes the view at that id has the field's type; otherwise ClassCastException
        // is thrown here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, so calling bind again on this view fails the tag check.
        this.mboundView0.setTag(null);
        this.promptTv = (TextView) bindings[2];
        this.submitBtn = (Button) bindings[4];
        this.titleBar = (TitleBar) bindings[1];
        this.withdrawInfoTv = (TextView) bindings[5];
        this.withdrawPanel = (WithdrawPanel) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; any nonzero value counts as a pending rebind.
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
        // The layout declares no variables, so any id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock. No expressions exist, so nothing else
            // happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWithdrawBinding>inflate(inflater, com.box.yyej.base.R.layout.activity_withdraw, root, attachToRoot, bindingComponent);
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent drops the layout attributes of the XML root before the tag check in bind.
        return bind(inflater.inflate(com.box.yyej.base.R.layout.activity_withdraw, null, false), bindingComponent);
    }
    public static ActivityWithdrawBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or one already bound here, throws RuntimeException with the
        // tag it has.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }
}

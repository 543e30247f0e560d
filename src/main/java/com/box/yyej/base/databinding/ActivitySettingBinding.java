/*
 * Holds direct references to the views of the activity_setting layout, so callers need no
 * findViewById. The static table maps each view id to a slot. The constructor has mapBindings walk
 * the root once and fill a 14-slot array, then casts each slot into a field. No variables or
 * observable fields exist, so the dirty flag only records that a rebind was asked for. Instances
 * come from the inflate overloads, or from bind on an inflated view that carries the expected tag.
 */
package com.box.yyej.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.GlideTextView;
import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.student.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ActivitySettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed, so the ids fill slots 1 to 13. Some ids come from the
     * student module's R and the rest from base's R.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(com.box.yyej.base.R.id.content1, 2);
        sViewsWithIds.put(com.box.yyej.base.R.id.changePhoneTv, 3);
        sViewsWithIds.put(R.id.phoneTv, 4);
        sViewsWithIds.put(com.box.yyej.base.R.id.changePasswordTv, 5);
        sViewsWithIds.put(com.box.yyej.base.R.id.content2, 6);
        sViewsWithIds.put(com.box.yyej.base.R.id.rl_version, 7);
        sViewsWithIds.put(com.box.yyej.base.R.id.versionUpdateTv, 8);
        sViewsWithIds.put(com.box.yyej.base.R.id.tv_new_version, 9);
        sViewsWithIds.put(com.box.yyej.base.R.id.toUpdateTv, 10);
        sViewsWithIds.put(com.box.yyej.base.R.id.toScoreTv, 11);
        sViewsWithIds.put(com.box.yyej.base.R.id.userAgreementTv, 12);
        sViewsWithIds.put(com.box.yyej.base.R.id.loginOutTv, 13);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final GlideTextView changePasswordTv;
    public final TextView changePhoneTv;
    public final AutoRelativeLayout content1;
    public final AutoRelativeLayout content2;
    public final TextView loginOutTv;
    private final RelativeLayout mboundView0;
    public final GlideTextView phoneTv;
    public final RelativeLayout rlVersion;
    public final TitleBar titleBar;
    public final GlideTextView toScoreTv;
    public final GlideTextView toUpdateTv;
    public final TextView tvNewVersion;
    public final GlideTextView userAgreementTv;
    public final TextView versionUpdateTv;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 14 must exceed the largest slot index, 13. Each cast below assumes the view
        // with that id has that type; a mismatch throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.changePasswordTv = (GlideTextView) bindings[5];
        this.changePhoneTv = (TextView) bindings[3];
        this.content1 = (AutoRelativeLayout) bindings[2];
        this.content2 = (AutoRelativeLayout) bindings[6];
        this.loginOutTv = (TextView) bindings[13];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root. Clearing its tag means a later bind on this same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.phoneTv = (GlideTextView) bindings[4];
        this.rlVersion = (RelativeLayout) bindings[7];
        this.titleBar = (TitleBar) bindings[1];
        this.toScoreTv = (GlideTextView) bindings[11];
        this.toUpdateTv = (GlideTextView) bindings[10];
        this.tvNewVersion = (TextView) bindings[9];
        this.userAgreementTv = (GlideTextView) bindings[12];
        this.versionUpdateTv = (TextView) bindings[8];
        setRootTag(root);
        // Leaves hasPendingBindings true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock as the read-and-clear in executeBindings, so a reset cannot
        // be lost between them.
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
        // The layout declares no variables, so every id is answered with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset as one step. There are no expressions, so no view is
        // updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, the view gets root's layout params
        // but is not added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySettingBinding>inflate(inflater, com.box.yyej.base.R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the XML root's layout attributes are not applied. The result
        // then passes through the tag check in bind.
        return bind(inflater.inflate(com.box.yyej.base.R.layout.activity_setting, null, false), bindingComponent);
    }
    public static ActivitySettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal keeps a null tag from throwing NullPointerException here; a
        // wrong or cleared tag throws RuntimeException naming the tag found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
}

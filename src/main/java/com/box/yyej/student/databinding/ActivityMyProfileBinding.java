/*
 * Exposes the views of the activity_my_profile layout as public final fields and binds no data to
 * them. The constructor lets mapBindings spread the tree over fourteen slots, casts each slot to
 * its view type and schedules one pass. There is no model and no observed object, so mDirtyFlags
 * only records whether that pass is still pending. Instances come from the static inflate and bind
 * methods, which all end in the tag check in bind.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.student.R;

public class ActivityMyProfileBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Thirteen ids, each given its own slot from 1 to 13; slot 0 is kept for the root LinearLayout
     * that becomes myProfileLl.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headPhotoRl, 1);
        sViewsWithIds.put(R.id.rightIv, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.nameTv, 4);
        sViewsWithIds.put(R.id.name1Tv, 5);
        sViewsWithIds.put(R.id.fgx, 6);
        sViewsWithIds.put(R.id.nicknameRl, 7);
        sViewsWithIds.put(R.id.right1Iv, 8);
        sViewsWithIds.put(R.id.nicknameEt, 9);
        sViewsWithIds.put(R.id.genderTv, 10);
        sViewsWithIds.put(R.id.ageTv, 11);
        sViewsWithIds.put(R.id.wantLearnTv, 12);
        sViewsWithIds.put(R.id.classAddressTv, 13);
    }
    // views
    public final com.box.yyej.base.ui.view.GlideTextView ageTv;
    public final com.box.yyej.base.ui.view.GlideTextView classAddressTv;
    public final android.view.View fgx;
    public final com.box.yyej.base.ui.view.GlideTextView genderTv;
    public final android.widget.RelativeLayout headPhotoRl;
    public final com.box.yyej.base.ui.view.ImageLoaderView ivAvatar;
    public final android.widget.LinearLayout myProfileLl;
    public final com.box.yyej.base.ui.view.GlideTextView name1Tv;
    public final android.widget.TextView nameTv;
    public final com.box.yyej.base.ui.view.ClearEditText nicknameEt;
    public final android.widget.RelativeLayout nicknameRl;
    public final android.widget.ImageView right1Iv;
    public final android.widget.ImageView rightIv;
    public final com.box.yyej.base.ui.view.GlideTextView wantLearnTv;

    public ActivityMyProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots are the root plus the thirteen registered ids; each is cast to the
        // field's declared type, so the layout must use matching view classes or the cast throws.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ageTv = (com.box.yyej.base.ui.view.GlideTextView) bindings[11];
        this.classAddressTv = (com.box.yyej.base.ui.view.GlideTextView) bindings[13];
        this.fgx = (android.view.View) bindings[6];
        this.genderTv = (com.box.yyej.base.ui.view.GlideTextView) bindings[10];
        this.headPhotoRl = (android.widget.RelativeLayout) bindings[1];
        this.ivAvatar = (com.box.yyej.base.ui.view.ImageLoaderView) bindings[3];
        this.myProfileLl = (android.widget.LinearLayout) bindings[0];
        // The root's plain tag, which bind checked against the layout marker, is cleared after
        // mapping.
        this.myProfileLl.setTag(null);
        this.name1Tv = (com.box.yyej.base.ui.view.GlideTextView) bindings[5];
        this.nameTv = (android.widget.TextView) bindings[4];
        this.nicknameEt = (com.box.yyej.base.ui.view.ClearEditText) bindings[9];
        this.nicknameRl = (android.widget.RelativeLayout) bindings[7];
        this.right1Iv = (android.widget.ImageView) bindings[8];
        this.rightIv = (android.widget.ImageView) bindings[2];
        this.wantLearnTv = (com.box.yyej.base.ui.view.GlideTextView) bindings[12];
        setRootTag(root);
        // The pass scheduled here has no value to write, so its only effect is to reset the dirty
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value would do; 0x1 keeps hasPendingBindings true until the next
                // executeBindings.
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
        // No variable ids exist for this layout, so every call reports that nothing was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was told of zero observed fields in the constructor, so no field change
        // can mark this binding dirty.
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the flags under the lock; no expression reads them, since no view in this
        // layout is bound to a value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent and attaches only when attachToRoot is
        // true.
        return (ActivityMyProfileBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my_profile, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result to bind, so the marker tag must be on the
        // root.
        return bind(inflater.inflate(R.layout.activity_my_profile, null, false), bindingComponent);
    }

    public static ActivityMyProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMyProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException naming the tag found, rather than
        // building a binding over the wrong views.
        if (!"layout/activity_my_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMyProfileBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

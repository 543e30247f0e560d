/*
 * Binds the add-address layout to typed view fields, so the screen reaches its title bar, street
 * and house-number inputs, separator and submit button without looking views up by id. Inflation
 * goes through DataBindingUtil or through bind(), which checks the root view's tag before
 * construction. The constructor collects the id-marked views into an array by slot and copies them
 * into the fields. The layout declares no variables, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only clears a flag and updates no view.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.base.ui.view.TitleBar;
import com.box.yyej.student.R;

public class ActivityAddStudentAdressBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, which is why
        // mapBindings is asked for 8 slots for these 7 ids.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.streetTv, 2);
        sViewsWithIds.put(R.id.street1Tv, 3);
        sViewsWithIds.put(R.id.fgx, 4);
        sViewsWithIds.put(R.id.streetNumTv, 5);
        sViewsWithIds.put(R.id.streetNum1Tv, 6);
        sViewsWithIds.put(R.id.submitBtn, 7);
    }

    // views
    @NonNull
    public final View fgx;
    @NonNull
    public final EditText street1Tv;
    @NonNull
    public final EditText streetNum1Tv;
    @NonNull
    public final TextView streetNumTv;
    @NonNull
    public final TextView streetTv;
    @NonNull
    public final Button submitBtn;
    @NonNull
    public final TitleBar titleBar;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so a binding is pending before the first rebind;
     * invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddStudentAdressBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Each cast below reads the slot set in the static table; changing a slot number there
        // without changing it here gives the wrong view or a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.fgx = (View) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag, which bind() checked, once the views have been mapped.
        this.rootLayout.setTag(null);
        this.street1Tv = (EditText) bindings[3];
        this.streetNum1Tv = (EditText) bindings[6];
        this.streetNumTv = (TextView) bindings[5];
        this.streetTv = (TextView) bindings[2];
        this.submitBtn = (Button) bindings[7];
        this.titleBar = (TitleBar) bindings[1];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of the flags locks this binding, so a rebind request and
        // executeBindings never see a half-written long.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. Nothing follows because no expressions are
        // bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }

    @NonNull
    public static ActivityAddStudentAdressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddStudentAdressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddStudentAdressBinding>inflate(inflater, R.layout.activity_add_student_adress, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddStudentAdressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddStudentAdressBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container before
        // bind() checks its tag.
        return bind(inflater.inflate(R.layout.activity_add_student_adress, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddStudentAdressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddStudentAdressBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not exactly equal this layout's expected tag string, for
        // example a view inflated from a different layout.
        if (!"layout/activity_add_student_adress_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddStudentAdressBinding(bindingComponent, view);
    }

}

/*
 * Binds a TeacherFilterRadioGroupModel to the two radio buttons of layout_find_teacher_filter. The
 * subject text comes straight from the model, and the visit-mode text is looked up in a string
 * array using the model's mode byte. The layout has several top-level views, so the binding is
 * built over an array of roots. setModel and model property notifications set dirty bits, and
 * executeBindings rewrites only the buttons whose bits are set.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.CenterDrawableRadioButton;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.TeacherFilterRadioGroupModel;
import com.box.yyej.student.ui.view.TeacherFilterRadioGroup;

public class LayoutFindTeacherFilterBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public final CenterDrawableRadioButton subjectRb;
    public final CenterDrawableRadioButton visitModeRb;
    /**
     * Bound view in slot 1 between the two buttons; no expression writes to it, and only its tag
     * is cleared.
     */
    private final View mboundView1;
    /**
     * Bits: 0x1 model reference, 0x4 subject, 0x8 visitMode, 0x10 full invalidation.
     */
    private long mDirtyFlags = -1;
    private TeacherFilterRadioGroupModel mModel;

    public LayoutFindTeacherFilterBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View[] roots) {
        // The first root serves as the binding's root; the 1 is the single observed local field,
        // the model.
        super(bindingComponent, roots[0], 1);
        // mapBindings walks every root and fills 3 slots: subjectRb in 0, the middle view in 1 and
        // visitModeRb in 2.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.subjectRb = (CenterDrawableRadioButton) bindings[0];
        this.subjectRb.setTag(null);
        this.visitModeRb = (CenterDrawableRadioButton) bindings[2];
        this.visitModeRb.setTag(null);
        // Tags each root with this binding, so the binding can be found from any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in both button masks, so both texts are refreshed.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.model:
                setModel((TeacherFilterRadioGroupModel) variable);
                break;
            // Reported as set, so setVariable returns true even though nothing is stored.
            case BR.view:
                // the view variable is not used by any binding expression
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public TeacherFilterRadioGroup getView() {
        return null;
    }

    public void setView(@Nullable final TeacherFilterRadioGroup view) {
    }

    @Nullable
    public TeacherFilterRadioGroupModel getModel() {
        return mModel;
    }

    public void setModel(@Nullable final TeacherFilterRadioGroupModel model) {
        // Moves the listener to the new model under local id 0; the 0x1 bit set below then
        // refreshes both buttons.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((TeacherFilterRadioGroupModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(final TeacherFilterRadioGroupModel model, final int fieldId) {
        // A visitMode change sets 0x8, which only mask 0x19 shares, so only visitModeRb is
        // rewritten. A subject change sets 0x4 and matches only mask 0x15.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.subject: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.visitMode: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset under the lock, so changes made during binding trigger a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String model1VisitMode = null;
        TeacherFilterRadioGroupModel model1 = mModel;
        byte modelVisitMode = 0;
        String model1Subject = null;
        if ((dirtyFlags & 0x1dL) != 0) {
            // With a null model the mode stays 0, so visitModeRb shows the array's first entry.
            // getFromArray gives null for an out-of-range byte.
            if ((dirtyFlags & 0x19L) != 0) {
                if (model1 != null) {
                    modelVisitMode = model1.getVisitMode();
                }
                model1VisitMode = getFromArray(getRoot().getResources().getStringArray(R.array.visitMode_Array), modelVisitMode);
            }
            // A null model leaves subject null, which clears the button text.
            if ((dirtyFlags & 0x15L) != 0) {
                if (model1 != null) {
                    model1Subject = model1.getSubject();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.subjectRb, model1Subject);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.visitModeRb, model1VisitMode);
        }
    }

    /**
     * Both overloads inflate through DataBindingUtil, which builds this binding over the layout's
     * roots; this class offers no bind overload.
     */
    @NonNull
    public static LayoutFindTeacherFilterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFindTeacherFilterBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutFindTeacherFilterBinding>inflate(inflater, R.layout.layout_find_teacher_filter, root, attachToRoot, bindingComponent);
    }
}

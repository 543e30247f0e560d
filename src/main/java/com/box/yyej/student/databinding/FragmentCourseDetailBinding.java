/*
 * Binds a CourseDetailActivityModel to the course detail layout by mapping the layout's views into
 * fields, observing the model, and refreshing only the views whose data changed. setModel and the
 * model's change callbacks set bits in mDirtyFlags, and a later executeBindings pass takes those
 * bits and reapplies the matching views. Bit 0x1 refreshes everything from the model, 0x2 the
 * teacher name, 0x4 the paid text, and 0x8 (from invalidateAll) forces a full refresh. Every read
 * and write of mDirtyFlags is synchronized on the binding, so callbacks from other threads can't
 * lose bits.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.CourseDetailActivityModel;
import com.zhy.autolayout.AutoRelativeLayout;

public class FragmentCourseDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression, mapped to fixed slots in the array returned
     * by mapBindings: slot 6 for rlTop and slot 7 for recyclerView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_top, 6);
        sViewsWithIds.put(R.id.recyclerView, 7);
    }
    // views

    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    public final RecyclerView recyclerView;
    public final AutoRelativeLayout rlTop;
    public final ImageLoaderView ivAvatar;
    // variables
    private CourseDetailActivityModel mModel;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x8. Every
     * update mask in executeBindings includes 0x8, so the first pass fills all views.
     */
    private long mDirtyFlags = -1L;

    public FragmentCourseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; only slot 0, the model, is used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        // Slots 0 to 5 hold the views with binding expressions and slots 6 and 7 the id-only views
        // listed above; 8 is the array size.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageLoaderView) bindings[1];
        // Once mapBindings has found a bound view, its binding tag is no longer needed, so it is
        // cleared; the id-only views at slots 6 and 7 are left as they are.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerView = (RecyclerView) bindings[7];
        this.rlTop = (AutoRelativeLayout) bindings[6];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask tested in executeBindings, so one rebind refreshes
                // all views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Only this variable id is handled; any other id leaves the binding unchanged and
            // returns false.
            case 12 :
                setModel((CourseDetailActivityModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(CourseDetailActivityModel Model) {
        // Observes the new model in slot 0 in place of any previous one, so its property changes
        // arrive through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 refreshes every model-derived view, because all three masks (0x9, 0xb and
            // 0xd) include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public CourseDetailActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((CourseDetailActivityModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(CourseDetailActivityModel Model, int fieldId) {
        // Field id 0 sets the same bit as setModel, so every model-derived view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Returning false tells the base class that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during the
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringFormatCourseTypePrice = null;
        int modelType = 0;
        java.lang.String modelTeaAvatarUrl = null;
        // mModel is read once, so the whole pass uses one model. When it is null the locals keep
        // their defaults: the texts are formatted from 0 and the avatar URL and name are null.
        com.box.yyej.student.ui.model.CourseDetailActivityModel model = mModel;
        java.lang.String stringFormatPayCount = null;
        java.lang.String modelTeaName = null;
        int modelPrice = 0;
        int modelCount = 0;
        float modelPaidAmount = 0f;
        java.lang.String stringFormatCourseCount = null;

        // 0xf is the union of all four bits, so nothing is computed when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
                // The avatar, the type-and-price text and the count text share mask 0x9 because
                // they are all derived from the same model reads.
                if ((dirtyFlags & 0x9L) != 0) {
                        if ((model) != (null)) {
                                // read model.Type, model.TeaAvatarUrl, model.Price, model.Count
                                modelType = model.getType();
                                modelTeaAvatarUrl = model.getTeaAvatarUrl();
                                modelPrice = model.getPrice();
                                modelCount = model.getCount();
                        }

                        // read getRoot().getResources().getStringArray(R.array.visitMode_Array1)[modelType]
                        java.lang.String visitMode = getFromArray(getRoot().getResources().getStringArray(R.array.visitMode_Array1), modelType);
                        stringFormatCourseCount = String.format(getRoot().getResources().getString(R.string.format_course_count), modelCount);
                        // The visit mode string, looked up from the string array by type, is
                        // combined with the price in one format. getFromArray gives null instead
                        // of throwing when the type is outside the array.
                        stringFormatCourseTypePrice = String.format(getRoot().getResources().getString(R.string.format_course_type_price), visitMode, modelPrice);
                }
                // The teacher name needs no formatting, so the null check is folded into the mask
                // test; a null model leaves the name null.
                if ((dirtyFlags & 0xbL) != 0 && (model) != (null)) {

                        // read model.TeaName
                        modelTeaName = model.getTeaName();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                        if ((model) != (null)) {
                                // read model.PaidAmount
                                modelPaidAmount = model.getPaidAmount();
                        }

                        // read String.format(getRoot().getResources().getString(R.string.format_pay_count), StringHelper.toMoney(modelPaidAmount))
                        java.lang.String paidAmountMoney = StringHelper.toMoney(modelPaidAmount);
                        // The paid amount is first turned into a money string by
                        // StringHelper.toMoney and then placed into the pay-count format.
                        stringFormatPayCount = String.format(getRoot().getResources().getString(R.string.format_pay_count), paidAmountMoney);
                }
        }
        // Views are set only after every value is computed, and each one under the same mask that
        // computed it, so views whose data did not change are not touched.
        if ((dirtyFlags & 0x9L) != 0) {
                // The avatar URL is applied through a static setter on MyCourseFragmentModel
                // rather than set on ivAvatar directly.
                com.box.yyej.student.ui.model.MyCourseFragmentModel.setTeaAvatarUrl(this.ivAvatar, modelTeaAvatarUrl);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringFormatCourseTypePrice);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringFormatCourseCount);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTeaName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, stringFormatPayCount);
        }
    }

    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentCourseDetailBinding>inflate(inflater, com.box.yyej.student.R.layout.fragment_course_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, and then checks the root
        // tag through bind.
        return bind(inflater.inflate(com.box.yyej.student.R.layout.fragment_course_detail, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCourseDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseDetailBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag identifies this layout; any other view is rejected with a
        // RuntimeException before the constructor maps it.
        if (!"layout/fragment_course_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCourseDetailBinding(bindingComponent, view);
    }
}

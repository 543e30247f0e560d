/*
 * Binds a MyCourseFragmentModel to the course header of fragment_my_course: avatar, teacher name,
 * a course type and price line, and a date. Setting the model, or a model property change, sets
 * bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears those flags and
 * writes only the values whose bits are set into the views. Instances come from the static inflate
 * or bind methods, and bind rejects a root view whose tag does not match this layout.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.CenterDrawableTextView;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.MyCourseFragmentModel;

public class FragmentMyCourseBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 5);
        sViewsWithIds.put(R.id.ll_bottom, 6);
        sViewsWithIds.put(R.id.tv_end_order, 7);
        sViewsWithIds.put(R.id.tv_contact, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    public final ImageLoaderView ivAvatar;
    public final LinearLayout llBottom;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlTop;
    private final FrameLayout mboundView0;
    private final TextView courseTypePriceTv;
    public final CenterDrawableTextView tvContact;
    private final TextView dateTv;
    public final CenterDrawableTextView tvEndOrder;
    private final TextView teaNameTv;
    /**
     * Bit 0x1 is the model reference, 0x2 teaName, 0x4 date and 0x8 a full invalidation. Starting
     * at -1 marks everything dirty until the constructor's invalidateAll sets it to 0x8.
     */
    private long mDirtyFlags = -1;
    private MyCourseFragmentModel mModel;

    public FragmentMyCourseBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 is the number of observed local fields; local field 0 is the model, registered in
        // setModel.
        super(bindingComponent, root, 1);
        // Walks the inflated tree and fills 10 slots: tagged views by their tag index, the others
        // by id from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageLoaderView) bindings[1];
        // Each bound view has its binding tag cleared once it has been captured.
        this.ivAvatar.setTag(null);
        this.llBottom = (LinearLayout) bindings[6];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.courseTypePriceTv = (TextView) bindings[3];
        this.courseTypePriceTv.setTag(null);
        this.dateTv = (TextView) bindings[4];
        this.dateTv.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.rlTop = (RelativeLayout) bindings[5];
        this.teaNameTv = (TextView) bindings[2];
        this.teaNameTv.setTag(null);
        this.tvContact = (CenterDrawableTextView) bindings[8];
        this.tvEndOrder = (CenterDrawableTextView) bindings[7];
        setRootTag(root);
        // Schedules the first bind, so the views show defaults for a null model even if setModel
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. The 0x8 bit alone satisfies every mask in executeBindings,
            // so all four views are refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including a model swap that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare, so a caller setting
        // variables generically can tell.
        switch (variableId) {
            case BR.model:
                setModel((MyCourseFragmentModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public MyCourseFragmentModel getModel() {
        return mModel;
    }

    public void setModel(@Nullable final MyCourseFragmentModel model) {
        // Moves the change listener from the old model to the new one under local id 0; a null
        // model only unregisters the old one.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            // 0x1 is in every mask of executeBindings, so a new model refreshes all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId 0 is the model as registered in setModel. Returning true is what makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeModel((MyCourseFragmentModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(final MyCourseFragmentModel model, final int fieldId) {
        // Property ids map to bits; for example, a date change sets 0x4 and only dateTv is
        // rewritten. Type, price and avatar have no bit of their own here, so they follow only
        // BR._all or setModel.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.date: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.teaName: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        // Other properties are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-bind sets fresh
        // bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String courseTypePriceString = null;
        byte modelType = 0;
        String teaAvatarUrl = null;
        final MyCourseFragmentModel model = mModel;
        String teaName = null;
        int price = 0;
        String date = null;
        // 0xf covers all four bits. For example, with only 0x2 set, just the 0xb test below
        // passes.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 means the model reference or a full invalidation. With a null model, type and
            // price stay 0, so the first entry of visitMode_Array1 is formatted with price 0.
            if ((dirtyFlags & 0x9L) != 0) {
                if (model != null) {
                    modelType = model.getType();
                    teaAvatarUrl = model.getTeaAvatarUrl();
                    price = model.getPrice();
                }
                // getFromArray returns null instead of throwing when the type byte falls outside
                // the array.
                String typeRes = getFromArray(getRoot().getResources().getStringArray(R.array.visitMode_Array1), modelType);
                courseTypePriceString = String.format(
                        getRoot().getResources().getString(R.string.format_course_type_price),
                        typeRes, price);
            }
            // 0xb means model, teaName or a full invalidation. A null model leaves teaName null,
            // which blanks the text.
            if ((dirtyFlags & 0xbL) != 0 && model != null) {
                teaName = model.getTeaName();
            }
            // 0xd means model, date or a full invalidation.
            if ((dirtyFlags & 0xdL) != 0 && model != null) {
                date = model.getDate();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The avatar is set through the model's static binding helper, which is called even
            // when the URL is null.
            MyCourseFragmentModel.setTeaAvatarUrl(this.ivAvatar, teaAvatarUrl);
            TextViewBindingAdapter.setText(this.courseTypePriceTv, courseTypePriceString);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.teaNameTv, teaName);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.dateTv, date);
        }
    }

    /**
     * With a parent, inflation goes through DataBindingUtil, which honours attachToRoot. The
     * parentless overloads inflate detached and pass the view through bind.
     */
    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyCourseBinding>inflate(inflater, R.layout.fragment_my_course, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyCourseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_my_course, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMyCourseBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyCourseBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root tag identifies the inflated layout; a view from any other layout throws instead
        // of having its slots cast to the wrong types.
        if (!"layout/fragment_my_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyCourseBinding(bindingComponent, view);
    }
}

/*
 * Binds a TeacherItemModel to one teacher row of item_find_teacher: price as HTML-styled text,
 * subject, distance, teaching age, name, an optional label and a trial-class line. Each observable
 * property of the model has its own dirty bit, so a single property change rewrites only its own
 * view. setTeacherModel or a full invalidation rewrites all seven. Several texts are string
 * resources filled with model numbers, and distance and label also decide their views' visibility.
 * headerIv and specialIv receive no bound values and are exposed for caller code.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.utils.StringHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.TeacherItemModel;
import com.zhy.autolayout.AutoRelativeLayout;

public class ItemFindTeacherBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // headerIv and specialIv have ids but no binding expression, so they take slots 8 and 9.
        sViewsWithIds.put(R.id.headerIv, 8);
        sViewsWithIds.put(R.id.specialIv, 9);
    }
    public final TextView distanceTv;
    public final ImageLoaderView headerIv;
    public final TextView labelTv;
    public final TextView nameTv;
    public final TextView priceTv;
    public final ImageLoaderView specialIv;
    public final TextView subjectTv;
    public final TextView teacherAgeTv;
    public final TextView tryClassTv;
    private final AutoRelativeLayout mboundView0;
    /**
     * Bits: 0x1 model reference, 0x2 price, 0x4 subject, 0x8 distance, 0x10 teacherAge, 0x20 name,
     * 0x40 label, 0x80 tryClass, 0x100 full invalidation. The -1 start is replaced by the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;
    private TeacherItemModel mTeacherModel;

    public ItemFindTeacherBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 1);
        // 10 slots: 0 is the root, 1 to 7 are the bound text views, and 8 and 9 are the id-only
        // image views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.distanceTv = (TextView) bindings[3];
        this.distanceTv.setTag(null);
        this.headerIv = (ImageLoaderView) bindings[8];
        this.labelTv = (TextView) bindings[6];
        this.labelTv.setTag(null);
        this.mboundView0 = (AutoRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv = (TextView) bindings[5];
        this.nameTv.setTag(null);
        this.priceTv = (TextView) bindings[1];
        this.priceTv.setTag(null);
        this.specialIv = (ImageLoaderView) bindings[9];
        this.subjectTv = (TextView) bindings[2];
        this.subjectTv.setTag(null);
        this.teacherAgeTv = (TextView) bindings[4];
        this.teacherAgeTv.setTag(null);
        this.tryClassTv = (TextView) bindings[7];
        this.tryClassTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is in every view mask of executeBindings, so all seven bound views are
            // rewritten.
            mDirtyFlags = 0x100L;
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
            case BR.teacherModel:
                setTeacherModel((TeacherItemModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public TeacherItemModel getTeacherModel() {
        return mTeacherModel;
    }

    public void setTeacherModel(@Nullable final TeacherItemModel teacherModel) {
        // Registers this binding as a listener on the new model under local field 0 and drops the
        // old registration.
        updateRegistration(0, teacherModel);
        this.mTeacherModel = teacherModel;
        synchronized (this) {
            // 0x1 is also in every mask, so swapping the model refreshes every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.teacherModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTeacherModel((TeacherItemModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTeacherModel(final TeacherItemModel teacherModel, final int fieldId) {
        // Worked case: a BR.label change sets 0x40. In executeBindings only mask 0x141 shares that
        // bit, so just labelTv's text and visibility are recomputed.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.distance: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.label: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case BR.name: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.price: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.subject: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.teacherAge: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.tryClass: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        // Unknown properties return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so notifications arriving during binding are picked
        // up by the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tryClassString = null;
        Spanned price = null;
        String distance = null;
        int tryClass = 0;
        int distanceVisibility = 0;
        String teacherAge = null;
        String subject = null;
        float distance2 = 0.0f;
        String label = null;
        int teacherAge1 = 0;
        final TeacherItemModel teacherModel = mTeacherModel;
        String name = null;
        int labelVisibility = 0;
        int price1 = 0;
        // 0x1ff is any of the nine bits. Each block below tests the model bit, the
        // full-invalidation bit and its own property bit.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // With a null model the count stays 0, and the resource string is still formatted with
            // that 0.
            if ((dirtyFlags & 0x181L) != 0) {
                if (teacherModel != null) {
                    tryClass = teacherModel.getTryClass();
                }
                tryClassString = getRoot().getResources().getString(R.string.how_much_try_class, tryClass);
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (teacherModel != null) {
                    subject = teacherModel.getSubject();
                }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (teacherModel != null) {
                    distance2 = teacherModel.getDistance();
                }
                distance = StringHelper.mapDistance(distance2);
                // Only exactly 0.0f hides the distance; any other value, negative included, shows
                // it. The text is computed either way.
                boolean hasDistance = distance2 != 0.0f;
                if ((dirtyFlags & 0x109L) != 0) {
                    if (hasDistance) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                if (hasDistance) {
                    distanceVisibility = 0;
                } else {
                    distanceVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                if (teacherModel != null) {
                    label = teacherModel.getLabel();
                }
                // Only null hides the label; an empty string keeps the view visible with no text.
                boolean hasLabel = label != null;
                if ((dirtyFlags & 0x141L) != 0) {
                    if (hasLabel) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if (hasLabel) {
                    labelVisibility = 0;
                } else {
                    labelVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x111L) != 0) {
                if (teacherModel != null) {
                    teacherAge1 = teacherModel.getTeacherAge();
                }
                // teacherAge1 holds the raw int from the model and teacherAge the formatted string
                // shown in the view.
                teacherAge = getRoot().getResources().getString(R.string.how_much_teacher_age, teacherAge1);
            }
            if ((dirtyFlags & 0x121L) != 0) {
                if (teacherModel != null) {
                    name = teacherModel.getName();
                }
            }
            if ((dirtyFlags & 0x103L) != 0) {
                if (teacherModel != null) {
                    price1 = teacherModel.getPrice();
                }
                // The price resource is HTML, and Html.fromHtml turns the formatted string into
                // styled Spanned text for priceTv.
                price = Html.fromHtml(getRoot().getResources().getString(R.string.html_price_qi, price1));
            }
        }
        // Writes happen only after all values are computed. Each block reuses the mask of its
        // computation above, so a view is never written with an uncomputed default.
        if ((dirtyFlags & 0x141L) != 0) {
            TextViewBindingAdapter.setText(this.labelTv, label);
            // GONE takes a null label out of the layout instead of leaving an empty gap.
            this.labelTv.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.priceTv, price);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.subjectTv, subject);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.tryClassTv, tryClassString);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.nameTv, name);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.distanceTv, distance);
            this.distanceTv.setVisibility(distanceVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.teacherAgeTv, teacherAge);
        }
    }

    /**
     * Parent-aware inflation is delegated to DataBindingUtil; the parentless overloads inflate
     * detached and go through bind.
     */
    @NonNull
    public static ItemFindTeacherBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFindTeacherBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFindTeacherBinding>inflate(inflater, R.layout.item_find_teacher, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemFindTeacherBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFindTeacherBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_find_teacher, null, false), bindingComponent);
    }
    @NonNull
    public static ItemFindTeacherBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemFindTeacherBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a view inflated from a different layout, throwing instead of casting the wrong
        // slots.
        if (!"layout/item_find_teacher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFindTeacherBinding(bindingComponent, view);
    }
}

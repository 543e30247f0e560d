/*
 * Connects a PaidSuccessCommentActivityModel to the paid-lesson rating screen. setModel registers
 * the model as observable field 0. Property changes then reach onChangeModel, which sets dirty
 * bits. executeBindings reads only the marked properties and writes them to the avatar and four
 * text views. The three tag groups and two text buttons are only exposed as fields. Flags are read
 * and written under the binding's own lock, and executeBindings clears them before it reads the
 * model, so a change that arrives during a pass sets bits for the next pass.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.ui.view.TagGroup;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.PaidSuccessCommentActivityModel;

import java.text.MessageFormat;

/**
 * Binds a PaidSuccessCommentActivityModel to the rating screen. Dirty bits: 0x1 means the model
 * was replaced or field 0 fired. Then 0x2 is price (16), 0x4 head url (7), 0x8 name (13), 0x10
 * subject (20) and 0x20 lesson number (14). 0x40 is a full invalidation.
 */
public class ActivityPaidCommentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The tag groups and the two buttons have no binding expression; they are found by id.
        sViewsWithIds.put(R.id.tagGrop1, 6);
        sViewsWithIds.put(R.id.tagGrop2, 7);
        sViewsWithIds.put(R.id.tagGrop3, 8);
        sViewsWithIds.put(R.id.tv_refresh, 9);
        sViewsWithIds.put(R.id.tv_submit, 10);
    }
    public final ImageLoaderView ivAvatar;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    public final TagGroup tagGrop1;
    public final TagGroup tagGrop2;
    public final TagGroup tagGrop3;
    public final TextView tvRefresh;
    public final TextView tvSubmit;
    private long mDirtyFlags = -1;
    private PaidSuccessCommentActivityModel mModel;

    public ActivityPaidCommentBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The final argument 1 reserves one observable slot, and setModel fills it with the model.
        super(bindingComponent, root, 1);
        // Eleven slots: the root at 0, the five expression-bound views at 1 to 5 found by their
        // binding tags, and the five id-only views at 6 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageLoaderView) bindings[1];
        // Views that carry an expression have their binding tag cleared after mapping. The id-only
        // views keep whatever tag the layout gave them.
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
        this.tagGrop1 = (TagGroup) bindings[6];
        this.tagGrop2 = (TagGroup) bindings[7];
        this.tagGrop3 = (TagGroup) bindings[8];
        this.tvRefresh = (TextView) bindings[9];
        this.tvSubmit = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every per-view mask includes 0x40, so this single bit makes the next pass refresh
            // all five bound views.
            mDirtyFlags = 0x40L;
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
        // Starts as true and becomes false only in the default branch.
        boolean variableSet = true;
        switch (variableId) {
            // 12 is the model variable id. Any other id returns false.
            case BR.model:
                // The cast throws ClassCastException if a different type is passed for this id.
                setModel((PaidSuccessCommentActivityModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    public PaidSuccessCommentActivityModel getModel() {
        // Returns whichever model was last set, which may be null.
        return mModel;
    }

    public void setModel(@Nullable final PaidSuccessCommentActivityModel model) {
        // Local id 0 ties model property changes to onChangeModel.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            // 0x1 is part of every per-view mask, so replacing the model refreshes all five views.
            // For example, with a null model the name and subject texts become null and the avatar
            // gets a null url, while price and lesson number are formatted with 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding that the model changed, then schedules the pass.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local id 0, the model, is registered. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((PaidSuccessCommentActivityModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(final PaidSuccessCommentActivityModel model, final int fieldId) {
        switch (fieldId) {
            // BR._all means every property may have changed, so it sets 0x1, which every view's
            // mask includes.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.headUrl: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.name: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.number: {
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
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        // Unknown property ids return false and leave the flags unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once so the whole pass uses the same model, even if setModel runs at the
        // same moment.
        final PaidSuccessCommentActivityModel model = mModel;
        // If the model is null, these stay at their defaults: 0 for price and number, null for the
        // strings.
        int modelPrice = 0;
        String priceText = null;
        String modelHeadUrl = null;
        String modelName = null;
        String modelSubject = null;
        int modelNumber = 0;
        String numberText = null;
        // 0x7f covers all seven dirty bits, so any pending change enters here.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask is 0x41 plus that view's own bit.
            if ((dirtyFlags & 0x43L) != 0) {
                if (model != null) {
                    // Because the price is an int, the text is still built when the model is null,
                    // using 0.
                    modelPrice = model.getPrice();
                }
                // read MessageFormat.format(@string/message_format_lesson_unit, model.price)
                priceText = MessageFormat.format(getRoot().getResources().getString(R.string.message_format_lesson_unit), modelPrice);
            }
            // Example: a name change alone sets 0x8. 0x8 & 0x45 is 0, so the avatar is skipped,
            // while 0x8 & 0x49 is 0x8, so only the name text is read here and written below.
            if ((dirtyFlags & 0x45L) != 0) {
                if (model != null) {
                    modelHeadUrl = model.getHeadUrl();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (model != null) {
                    modelName = model.getName();
                }
            }
            if ((dirtyFlags & 0x51L) != 0) {
                if (model != null) {
                    modelSubject = model.getSubject();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                    // Like the price, the number defaults to 0 and is still formatted when the
                    // model is null.
                    modelNumber = model.getNumber();
                }
                // read @string/format_paid_number(model.number)
                numberText = String.format(getRoot().getResources().getString(R.string.format_paid_number), modelNumber);
            }
        }
        // View writes come after all reads, and each one uses the same mask that produced its
        // value, so a view only receives a value computed in this pass.
        if ((dirtyFlags & 0x45L) != 0) {
            // A static adapter on the model class loads the avatar, and it receives null when the
            // model is null.
            PaidSuccessCommentActivityModel.setImageUrl(this.ivAvatar, modelHeadUrl);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, modelName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, modelSubject);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // priceText comes from MessageFormat, so its resource uses {0}-style placeholders.
            // numberText uses String.format, so its resource uses %-style ones. The two formats
            // are not interchangeable.
            TextViewBindingAdapter.setText(this.mboundView4, priceText);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, numberText);
        }
    }

    @NonNull
    public static ActivityPaidCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaidCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when asked, and returns the
        // binding for the new root.
        return DataBindingUtil.<ActivityPaidCommentBinding>inflate(inflater, R.layout.activity_paid_comment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPaidCommentBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaidCommentBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout parameters are not applied, and then checks
        // the tag in bind.
        return bind(inflater.inflate(R.layout.activity_paid_comment, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPaidCommentBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPaidCommentBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag. Any other view throws.
        if (!"layout/activity_paid_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaidCommentBinding(bindingComponent, view);
    }
}

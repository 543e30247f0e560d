/*
 * Binds a MeFragmentModel to the profile layout by mapping 18 views into fields, observing the
 * model, and refreshing only the views affected by each change. Each model callback sets its own
 * bit in mDirtyFlags. executeBindings then swaps those bits out under the lock, computes only the
 * values whose masks overlap them, and applies the avatar, the login-dependent name and
 * visibility, the age and subject, and the balance text. Bits 0x1 (the whole model) and 0x80
 * (invalidateAll) appear in every mask. Bits from 0x100 upward are set only inside a pass, to
 * record which branch of the login test was taken.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.box.yyej.student.BR;
import com.box.yyej.base.ui.view.ImageLoaderView;
import com.box.yyej.base.ui.view.badgeview.BadgeTextView;
import com.box.yyej.student.R;
import com.box.yyej.student.ui.model.MeFragmentModel;

public class FragmentMeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression, given fixed slots 5 to 17 in the array from
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_top, 5);
        sViewsWithIds.put(R.id.iv_big_avatar, 6);
        sViewsWithIds.put(R.id.messageIv, 7);
        sViewsWithIds.put(R.id.myAccountLl, 8);
        sViewsWithIds.put(R.id.ll_my_course, 9);
        sViewsWithIds.put(R.id.tv_course_count, 10);
        sViewsWithIds.put(R.id.ll_my_teacher, 11);
        sViewsWithIds.put(R.id.tv_want_study, 12);
        sViewsWithIds.put(R.id.tv_finish_course, 13);
        sViewsWithIds.put(R.id.tv_recommend_app, 14);
        sViewsWithIds.put(R.id.tv_help_and_feedback, 15);
        sViewsWithIds.put(R.id.tv_online_service, 16);
        sViewsWithIds.put(R.id.tv_setting, 17);
    }
    // views

    private final android.widget.ScrollView mboundView0;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    public final com.box.yyej.base.ui.view.badgeview.BadgeTextView messageIv;
    public final ImageView ivBigAvatar;
    public final LinearLayout llMyTeacher;
    public final com.box.yyej.base.ui.view.ImageLoaderView ivAvatar;
    public final LinearLayout llMyCourse;
    public final LinearLayout myAccountLl;
    public final TextView tvWantStudy;
    public final TextView tvOnlineService;
    public final TextView tvSetting;
    public final TextView tvRecommendApp;
    public final TextView tvHelpAndFeedback;
    public final TextView tvFinishCourse;
    public final TextView tvCourseCount;
    public final TextView tvName;
    public final RelativeLayout rlTop;
    // variables
    private MeFragmentModel mModel;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x80,
     * which every mask in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Slots 0 to 4 are the views with binding expressions and slots 5 to 17 the id-only views;
        // 18 is the array size.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageLoaderView) bindings[1];
        this.ivAvatar.setTag(null);
        this.ivBigAvatar = (ImageView) bindings[6];
        this.llMyCourse = (LinearLayout) bindings[9];
        this.llMyTeacher = (LinearLayout) bindings[11];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.messageIv = (BadgeTextView) bindings[7];
        this.myAccountLl = (LinearLayout) bindings[8];
        this.rlTop = (RelativeLayout) bindings[5];
        this.tvCourseCount = (TextView) bindings[10];
        this.tvFinishCourse = (TextView) bindings[13];
        this.tvHelpAndFeedback = (TextView) bindings[15];
        // tvName comes from slot 2 and carries a binding expression, so like the other bound views
        // its tag is cleared, while the id-only views keep theirs.
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.tvOnlineService = (TextView) bindings[16];
        this.tvRecommendApp = (TextView) bindings[14];
        this.tvSetting = (TextView) bindings[17];
        this.tvWantStudy = (TextView) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask executeBindings tests, so one pass refreshes every bound
                // view.
                mDirtyFlags = 0x80L;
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
        boolean variableSet = true;
        switch(variableId) {
            // Only this variable id is handled; any other id returns false without changing
            // anything.
            case 12 :
                setModel((MeFragmentModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(MeFragmentModel Model) {
        // Observes the new model in slot 0 in place of any previous one, so its property callbacks
        // reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 refreshes every bound view, because all the masks include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public MeFragmentModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MeFragmentModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MeFragmentModel Model, int fieldId) {
        // Field id 0 sets the same bit as setModel and so refreshes every view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            // 0x10 appears only in mask 0xb1, so this id refreshes just the age and subject text.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // 0x40 appears only in mask 0xc1, so this id refreshes just the balance text.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            // 0x2 appears only in mask 0x83, so this id reloads just the avatar URL.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 10) {
            // 0x4 appears in both 0x85 and 0x8d, so this id refreshes both the visibility of
            // mboundView3 and the name text.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            // 0x8 appears in 0x8d but not 0x85, so the name is rebuilt while the visibility is
            // left alone. For example, with flags at 0x8, isLogined is read; if it is true, 0x200
            // is added and getName is read, otherwise the register/login string is used.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 20) {
            // 0x20 shares mask 0xb1 with 0x10, so it also refreshes only the age and subject text.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps any bits set during the pass for the next
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float modelBalance = 0f;
        // mModel is read once for the whole pass. With a null model the balance formats from 0,
        // and logged-in stays false, so the name shows the login text and mboundView3 is hidden.
        com.box.yyej.student.ui.model.MeFragmentModel model = mModel;
        java.lang.String modelName = null;
        boolean modelLogined = false;
        java.lang.String modelLoginedName = null;
        java.lang.String stringFormatModelBalance = null;
        java.lang.String modelSubject = null;
        int modelLoginedVisibility = 0;
        int modelAge = 0;
        java.lang.String modelHeadUrl = null;

        // 0xff is the union of all observed bits; none set means nothing to compute.
        if ((dirtyFlags & 0xffL) != 0) {
                if ((dirtyFlags & 0xc1L) != 0) {
                        if ((model) != (null)) {
                                // read model.Balance
                                modelBalance = model.getBalance();
                        }
                        // The balance float is passed straight to the format string, with no money
                        // conversion.
                        stringFormatModelBalance = String.format(getRoot().getResources().getString(R.string.format_balance), modelBalance);
                }
                // The login state is read whenever the name text may change (mask 0x8d); 0x85, a
                // subset of it, also gates the visibility.
                if ((dirtyFlags & 0x8dL) != 0) {
                        if ((model) != (null)) {
                                // read model.Logined
                                modelLogined = model.isLogined();
                        }
                    // The branch taken is recorded as an extra bit, 0x200 for logged in and 0x100
                    // for not, so that the model's name is read below only when logged in.
                    if ((dirtyFlags & 0x8dL) != 0) {
                        if (modelLogined) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if ((dirtyFlags & 0x85L) != 0) {
                        if (modelLogined) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    if ((dirtyFlags & 0x85L) != 0) {

                            // read modelLogined ? View.VISIBLE : View.GONE
                            modelLoginedVisibility = ((modelLogined) ? (0) : (8));
                    }
                }
                // Age and subject are read together because one setter takes both.
                if ((dirtyFlags & 0xb1L) != 0 && (model) != (null)) {

                        // read model.Subject, model.Age
                        modelSubject = model.getSubject();
                        modelAge = model.getAge();
                }
                if ((dirtyFlags & 0x83L) != 0 && (model) != (null)) {

                        // read model.HeadUrl
                        modelHeadUrl = model.getHeadUrl();
                }
        }
        // This sits outside the 0xff block because it depends on the branch bit 0x200, which is
        // set only when the login flag was read as true in this pass, so getName is never called
        // for a logged-out model.
        if ((dirtyFlags & 0x200L) != 0 && (model) != (null)) {

                // read model.Name
                modelName = model.getName();
        }
        // When logged out, the name view shows the text_register_login string instead of the
        // model's name.
        if ((dirtyFlags & 0x8dL) != 0) {

                // read modelLogined ? model.Name : @string/text_register_login
                modelLoginedName = ((modelLogined) ? (modelName) : (getRoot().getResources().getString(R.string.text_register_login)));
        }
        if ((dirtyFlags & 0x83L) != 0) {
                // The head URL is applied through a static setter on
                // PaidSuccessCommentActivityModel rather than set on ivAvatar directly.
                com.box.yyej.student.ui.model.PaidSuccessCommentActivityModel.setImageUrl(this.ivAvatar, modelHeadUrl);
        }
        if ((dirtyFlags & 0x85L) != 0) {
                // mboundView3 receives both this visibility and, below, the age and subject text.
                // Each runs only under its own mask, so a change to age alone leaves the
                // visibility as it was.
                this.mboundView3.setVisibility(modelLoginedVisibility);
        }
        if ((dirtyFlags & 0xb1L) != 0) {
                com.box.yyej.student.ui.model.MeFragmentModel.setAgeAndSubject(this.mboundView3, modelAge, modelSubject);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, stringFormatModelBalance);
        }
        if ((dirtyFlags & 0x8dL) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, modelLoginedName);
        }
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMeBinding>inflate(inflater, com.box.yyej.student.R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, and then validates the
        // root through bind.
        return bind(inflater.inflate(com.box.yyej.student.R.layout.fragment_me, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMeBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMeBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag identifies this layout; any other view is rejected with a
        // RuntimeException before any mapping happens.
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeBinding(bindingComponent, view);
    }
}

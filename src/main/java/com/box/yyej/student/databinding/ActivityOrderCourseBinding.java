/*
 * Binds an OrderCourseActivityModel to the activity_order_course layout. Four views show model
 * values (etName, tvSelectAge, tagGrop, ivAvatar), and the rest are plain references. setModel, or
 * a model property callback routed through onFieldChange, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings then takes the flags under the lock, reads only the properties whose
 * bits are set, derives text, hint and color, and writes only the affected views. Bits 0 to 4
 * record what changed; bits 5 to 12 are set on the local copy during a pass to record which side
 * each condition took.
 */
package com.box.yyej.student.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.box.yyej.student.BR;
import com.box.yyej.student.R;

public class ActivityOrderCourseBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Looked-up ids fill slots 5 to 16; slots 1 to 4 go to the four bound views and slot 0 to the
     * root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleBar, 5);
        sViewsWithIds.put(R.id.rl_main, 6);
        sViewsWithIds.put(R.id.tv_top_tip, 7);
        sViewsWithIds.put(R.id.iv_top_line, 8);
        sViewsWithIds.put(R.id.tv_stu_name, 9);
        sViewsWithIds.put(R.id.tv_name_info, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.tv_stu_age, 12);
        sViewsWithIds.put(R.id.ll_learn_what, 13);
        sViewsWithIds.put(R.id.ll_message, 14);
        sViewsWithIds.put(R.id.et_msg, 15);
        sViewsWithIds.put(R.id.tv_send, 16);
    }
    // views
    public final android.widget.EditText etMsg;
    public final android.widget.EditText etName;
    public final com.box.yyej.base.ui.view.SelectableRoundedImageView ivAvatar;
    public final android.widget.ImageView ivTopLine;
    public final android.view.View line;
    public final android.widget.LinearLayout llLearnWhat;
    public final android.widget.LinearLayout llMessage;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.RelativeLayout rlMain;
    public final com.box.yyej.base.ui.view.TagGroup tagGrop;
    public final com.box.yyej.base.ui.view.TitleBar titleBar;
    public final android.widget.TextView tvNameInfo;
    public final android.widget.TextView tvSelectAge;
    public final android.widget.TextView tvSend;
    public final android.widget.TextView tvStuAge;
    public final android.widget.TextView tvStuName;
    public final android.widget.TextView tvTopTip;
    // variables
    private com.box.yyej.student.ui.model.OrderCourseActivityModel mModel;

    public ActivityOrderCourseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: the model, which setModel registers as
        // index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.etMsg = (android.widget.EditText) bindings[15];
        this.etName = (android.widget.EditText) bindings[1];
        // Each bound view and the root has its plain tag cleared after mapping.
        this.etName.setTag(null);
        this.ivAvatar = (com.box.yyej.base.ui.view.SelectableRoundedImageView) bindings[4];
        this.ivAvatar.setTag(null);
        this.ivTopLine = (android.widget.ImageView) bindings[8];
        this.line = (android.view.View) bindings[11];
        this.llLearnWhat = (android.widget.LinearLayout) bindings[13];
        this.llMessage = (android.widget.LinearLayout) bindings[14];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlMain = (android.widget.RelativeLayout) bindings[6];
        this.tagGrop = (com.box.yyej.base.ui.view.TagGroup) bindings[3];
        this.tagGrop.setTag(null);
        this.titleBar = (com.box.yyej.base.ui.view.TitleBar) bindings[5];
        this.tvNameInfo = (android.widget.TextView) bindings[10];
        this.tvSelectAge = (android.widget.TextView) bindings[2];
        this.tvSelectAge.setTag(null);
        this.tvSend = (android.widget.TextView) bindings[16];
        this.tvStuAge = (android.widget.TextView) bindings[12];
        this.tvStuName = (android.widget.TextView) bindings[9];
        this.tvTopTip = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 forces every group: each mask tested in executeBindings (0x11, 0x13, 0x15,
                // 0x19) includes it, so all four views are written even before a model is set.
                mDirtyFlags = 0x10L;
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
            // Id 12 is the model; any other id leaves the binding unchanged and returns false.
            switch(variableId) {
                // model
                case 12 :
                    setModel((com.box.yyej.student.ui.model.OrderCourseActivityModel) variable);
                    break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setModel(com.box.yyej.student.ui.model.OrderCourseActivityModel Model) {
        // Registers the new model, null included, as observed local field 0, so its property
        // callbacks reach onFieldChange with that index.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x1 stands for the whole model, so every group in executeBindings is recomputed for
            // the new instance.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    public com.box.yyej.student.ui.model.OrderCourseActivityModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.box.yyej.student.ui.model.OrderCourseActivityModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into a dirty bit: 0 (all properties) marks the whole model, 19 stuName,
     * 18 stuAge and 21 subjects. Any other id returns false and marks nothing.
     */
    private boolean onChangeModel(com.box.yyej.student.ui.model.OrderCourseActivityModel Model, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // stuName
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // stuAge
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // subjects
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }




    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mModel once so the whole pass uses one instance; with a null model the getters are
        // skipped and the defaults here stand: null name, age 0, no subjects, no URL.
        com.box.yyej.student.ui.model.OrderCourseActivityModel model = mModel;
        java.util.List<com.box.yyej.base.db.bean.Subject> modelSubjects = null;
        java.lang.String stuName = null;
        java.lang.String tvSelectAgeAndroidStringTextSelectAgeModelStuAgeInt31String = null;
        boolean textUtilsIsEmptyStuName = false;
        java.lang.String stringFormatAge = null;
        java.lang.String modelTeaHeadUrl = null;
        java.lang.String textUtilsIsEmptyStuNameHint = null;
        boolean modelStuAgeInt31 = false;
        int modelStuAge = 0;
        int moderColorCccccOrderCourseColorColor333333Order = 0;

        // 0x1f covers the five change bits; the branch bits from 0x20 upward are only set inside
        // this block.
        if ((dirtyFlags & 0x1fL) != 0) {
                // 0x19 means the model, its subjects or a full invalidate.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (model != null) {
                            // read model.subjects
                            modelSubjects = model.getSubjects();
                        }
                }
                // 0x13 means the model, stuName or a full invalidate; a null name counts as empty.
                if ((dirtyFlags & 0x13L) != 0) {

                        if (model != null) {
                            // read model.stuName
                            stuName = model.getStuName();
                        }
                        // read TextUtils.isEmpty(model.stuName)
                        textUtilsIsEmptyStuName = TextUtils.isEmpty(stuName);
                    // These branch bits go into the local copy only, since mDirtyFlags was already
                    // cleared, so they last for this pass alone.
                    if((dirtyFlags & 0x13L) != 0) {
                        if(textUtilsIsEmptyStuName) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x800L;
                        }
                    }

                    // read TextUtils.isEmpty(model.stuName) ? @string/text_input_real_name : ""
                    textUtilsIsEmptyStuNameHint = ((textUtilsIsEmptyStuName) ? (getRoot().getResources().getString(R.string.text_input_real_name)) : (""));
                }
                // The avatar URL has no bit of its own, so it is reread only when the whole model
                // changes or everything is invalidated (0x11).
                if ((dirtyFlags & 0x11L) != 0) {

                        if (model != null) {
                            // read model.teaHeadUrl
                            modelTeaHeadUrl = model.getTeaHeadUrl();
                        }
                }
                // 0x15 means the model, stuAge or a full invalidate; without a model the age stays
                // 0, which counts as below 3.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (model != null) {
                            // read model.stuAge
                            modelStuAge = model.getStuAge();
                        }
                        // read model.stuAge < 3
                        modelStuAgeInt31 = (modelStuAge) < (3);
                    if((dirtyFlags & 0x15L) != 0) {
                        // Age 2 sets 0x100 and 0x400; age 5 sets 0x80 and 0x200, and 0x80 is what
                        // allows the formatted age to be built below.
                        if(modelStuAgeInt31) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                    }

                    // read model.stuAge < 3 ? @color/color_cccccc : @color/color_333333
                    moderColorCccccOrderCourseColorColor333333Order = DynamicUtil.getColorFromResource(getRoot(), (modelStuAgeInt31) ? (R.color.color_cccccc) : (R.color.color_333333));
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

                // read TextUtils.isEmpty(model.stuName) ? "" : model.stuName
                stuName = (textUtilsIsEmptyStuName) ? ("") : (stuName);
        }
        // 0x80 is set only when the age test ran and was false, so String.format runs only for
        // ages of 3 or more; age 5 formats 5 into the format_age string.
        if ((dirtyFlags & 0x80L) != 0) {

                // read String.format(@string/format_age, model.stuAge)
                stringFormatAge = String.format(getRoot().getResources().getString(R.string.format_age), modelStuAge);
        }
        if ((dirtyFlags & 0x15L) != 0) {

                // read model.stuAge < 3 ? @string/text_select_age : String.format(@string/format_age, model.stuAge)
                tvSelectAgeAndroidStringTextSelectAgeModelStuAgeInt31String = (modelStuAgeInt31) ? (getRoot().getResources().getString(R.string.text_select_age)) : (stringFormatAge);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Text and hint are written together so they never disagree about whether a name is
            // present.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etName, stuName);
            this.etName.setHint(textUtilsIsEmptyStuNameHint);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The model's static setImageUrl gets the URL (null without a model), the avatar
            // drawable as fallback and 172 for both size arguments.
            com.box.yyej.student.ui.model.OrderCourseActivityModel.setImageUrl(this.ivAvatar, modelTeaHeadUrl, getDrawableFromResource(ivAvatar, R.drawable.avatar), 172F, 172F);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The model's static setSubjectTags receives the subject list, which is null when no
            // model is set.
            com.box.yyej.student.ui.model.OrderCourseActivityModel.setSubjectTags(this.tagGrop, modelSubjects);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectAge, tvSelectAgeAndroidStringTextSelectAgeModelStuAgeInt31String);
            // Text and color come from the same age test, so the prompt and its color always
            // change together.
            this.tvSelectAge.setTextColor(moderColorCccccOrderCourseColorColor333333Order);
        }
    }

    public static ActivityOrderCourseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderCourseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ActivityOrderCourseBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order_course, root,
                attachToRoot, bindingComponent);
    }

    public static ActivityOrderCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderCourseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_order_course, null, false), bindingComponent);
    }

    public static ActivityOrderCourseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderCourseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than the activity_order_course marker, null included, throws a
        // RuntimeException that names it.
        if (!"layout/activity_order_course_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderCourseBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.stuName
        flag 2 (0x4L): model.stuAge
        flag 3 (0x8L): model.subjects
        flag 4 (0x10L): null
        flag 5 (0x20L): TextUtils.isEmpty(model.stuName) is false
        flag 6 (0x40L): TextUtils.isEmpty(model.stuName) is true
        flag 7 (0x80L): model.stuAge < 3 is false
        flag 8 (0x100L): model.stuAge < 3 is true
        flag 9 (0x200L): model.stuAge < 3 ? @color/color_cccccc : @color/color_333333, false branch
        flag 10 (0x400L): model.stuAge < 3 ? @color/color_cccccc : @color/color_333333, true branch
        flag 11 (0x800L): TextUtils.isEmpty(model.stuName) ? @string/text_input_real_name : "", false branch
        flag 12 (0x1000L): TextUtils.isEmpty(model.stuName) ? @string/text_input_real_name : "", true branch
    flag mapping end*/
}

/*
 * A horizontal filter bar for the teacher list with two radio buttons, one for subject and one for
 * visit mode. It is inflated through data binding and backed by a TeacherFilterRadioGroupModel.
 * Checking a button builds its panel the first time and shows it in a single shared popup anchored
 * below the bar. Picking an entry writes it into the model, reports the current subject id and
 * visit mode to OnTeacherFilterListener, and dismisses the popup. Dismissing clears the group's
 * check, so the same button can be tapped again to reopen its panel.
 */
package com.box.yyej.student.ui.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.box.yyej.base.db.bean.Subject;
import com.box.yyej.base.ui.view.FilterRadioPanel;
import com.box.yyej.base.ui.view.FilterSubjectPanel;
import com.box.yyej.base.ui.view.popup.PopupWindowHelper;
import com.box.yyej.student.R;
import com.box.yyej.student.databinding.LayoutFindTeacherFilterBinding;
import com.box.yyej.student.ui.model.TeacherFilterRadioGroupModel;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import rx.functions.Action1;

/**
 * 老师筛选
 * 科目
 */
public class TeacherFilterRadioGroup extends RadioGroup {

    /**
     * These are the labels for the visit-mode panel, and the position picked among them becomes
     * the model's visit mode.
     */
    private String[] visitModeArray;
    private FilterSubjectPanel subjectPanel;
    private FilterRadioPanel visitModePanel;
    OnTeacherFilterListener listener;

    /**
     * The model is set on the binding once and is only changed after that, so the layout keeps
     * reading the same instance.
     */
    LayoutFindTeacherFilterBinding binding;
    public TeacherFilterRadioGroupModel model;

    public TeacherFilterRadioGroup(Context context) {
        this(context, null);
    }

    public TeacherFilterRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFFFFFFFF);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_find_teacher_filter, this, true);

        model = new TeacherFilterRadioGroupModel();
        binding.setModel(model);
        visitModeArray = getResources().getStringArray(R.array.visitMode_Array);


        RxCompoundButton.checkedChanges(binding.subjectRb)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        // Unchecked emissions are ignored, because hiding the panel is left to the
                        // popup's own dismissal.
                        if (isChecked) {
                            // The panel is created, and starts loading subject categories, only on
                            // the first check. After that it is reused.
                            if (subjectPanel == null) {
                                subjectPanel = new FilterSubjectPanel(getContext());
                                subjectPanel.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT));
                                subjectPanel.requestSubjectCategories(true);
                                // subjectPanelListener is already set here, because field
                                // initializers run before the rest of the constructor body.
                                subjectPanel.setOnSubjectPanelListener(subjectPanelListener);
                            }
                            showPanel(isChecked, subjectPanel);
                        }
                    }
                });

        RxCompoundButton.checkedChanges(binding.visitModeRb)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isChecked) {
                        if (isChecked) {
                            if (visitModePanel == null) {
                                visitModePanel = new FilterRadioPanel(getContext());
                                // The panel starts with position 0 selected. The model does not
                                // change until the user picks a different entry.
                                visitModePanel.setValue(visitModeArray, 0);
                                visitModePanel.setOnFilterRadioItemClickListener(
                                        new FilterRadioPanel.OnFilterRadioItemCheckListener() {
                                            @Override
                                            public void onFilterRadioItemCheck(int position) {
                                                // Picking the current mode again reports nothing but
                                                // still closes the popup.
                                                if (model.getVisitMode() != position) {
                                                    model.setVisitMode((byte) position);

                                                    if (listener != null) {
                                                        listener.onTeacherFilter(model.subjectId, model.getVisitMode());
                                                    }
                                                }

                                                if (popupWindowHelper != null) {
                                                    popupWindowHelper.dismiss();
                                                }
                                            }
                                        }
                                );
                            }
                            showPanel(isChecked, visitModePanel);
                        }
                    }
                });
    }

    private FilterSubjectPanel.OnSubjectPanelListener subjectPanelListener = new FilterSubjectPanel.OnSubjectPanelListener() {
        @Override
        public void onSubjectPanel(Subject subject) {
            // A null subject stands for the all-teachers choice, so the subject id is cleared and
            // a fixed label is set.
            if (subject == null) {
                model.setSubject(null, "全部老师");
            } else {
                // Unlike the visit-mode panel, the listener below is called even when the same
                // subject is chosen again.
                if (!subject.equals(model.getSubject())) {
                    model.setSubject(subject.id, subject.name);
                }
            }

            if (listener != null) {
                listener.onTeacherFilter(model.subjectId, model.getVisitMode());
            }

            if (popupWindowHelper != null) {
                popupWindowHelper.dismiss();
            }
        }
    };

    private PopupWindowHelper popupWindowHelper;

    private void showPanel(boolean isChecked, View panel) {

        if (isChecked && panel != null) {

            // Both panels share one popup. It is built on first use with a dismiss hook that
            // unchecks both buttons.
            if (popupWindowHelper == null) {
                popupWindowHelper = new PopupWindowHelper(getContext());
                popupWindowHelper.setOnPopupWindowListener(
                        new PopupWindowHelper.OnPopupWindowListener() {
                            @Override
                            public void onDismiss() {

                                clearCheck();
                            }
                        });
                popupWindowHelper.setMaskType(2);
            }
            // The content is swapped only when the other panel was shown last, so reopening the
            // same panel reuses the view already attached.
            if (panel != popupWindowHelper.getContentView()) {
                popupWindowHelper.setContentView(panel);
            }
            // The popup is anchored to the whole bar, so it drops below the bar no matter which
            // button opened it.
            popupWindowHelper.showAsDropDown(this);
        }
    }

    /**
     * Closes any open popup so it does not outlive the hosting screen. The host must call this
     * itself.
     */
    public void onDestroy() {
        if (popupWindowHelper != null) {
            popupWindowHelper.dismiss();
        }
    }

    public void setOnTeacherFilterListener(OnTeacherFilterListener l) {
        this.listener = l;
    }

    public interface OnTeacherFilterListener {
        void onTeacherFilter(Long subjectId, byte visitMode);
    }
}

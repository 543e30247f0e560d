/*
 * A horizontal radio-style filter bar with three cells (subject, teaching way, advanced query),
 * each opening a drop-down popup below the bar. One PopupWindow is built on first use and shared
 * by all filters; showOrhidePopupWindow swaps its content view to the panel for whichever button
 * was tapped. The teaching-way and advanced panels are each built once, lazily. Whenever a panel
 * or a subject pick changes a condition, the class stores it in its public fields. It then passes
 * the full set of subjectId, teacherWay, sortBy and sex to the OnFilterMapConditionClick listener.
 * Subclasses decide how the subject cell is handled through onFilterSubjectClick.
 */
package com.box.yyej.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.box.yyej.R;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public abstract class BaseFilterMapConditionPanel extends RadioGroup
		implements BaseFilterSubjectPanel.OnSubjectItemClickListener {
    private Context context;

    private TextView subjectTv;
    public RadioButton filterSubjectRb;
    private TextView teacherWayTv;
    private RadioButton filterTeacherWayRb;
    private RadioButton advancedQueryRb;

    private ArrayList<SubjectCategory> subjectCategorys = new ArrayList<SubjectCategory>();

    // 选中的科目
    public Subject subject;
    public String subjectId = "";
    /**
     * Starts at -1, meaning no teaching way chosen; teacherWay + 1 is used as an array index, so
     * -1 selects entry 0 of the label arrays.
     */
    public byte teacherWay = Integer.valueOf(-1).byteValue();
    /**
     * Like sex below, stays -1 until the advanced panel reports a value.
     */
    public byte sortBy = Integer.valueOf(-1).byteValue();
    public byte sex = Integer.valueOf(-1).byteValue();
    private OnFilterMapConditionClick onFilterMapConditionClick;

    private FilterRadioPanel filterTeacherWayPanel;

    private String[] teacherWayStrs;

    private AdvancedFilterPanel advancedFilterPanel;

    /**
     * The button whose popup was shown most recently; the popup's dismiss listener unchecks this
     * button, and showOrhidePopupWindow treats it as active even when unchecked.
     */
    private RadioButton checkedToggleButton;

    private RelativeLayout subjectRl;
    private RelativeLayout teacherWayRl;
    private RelativeLayout advancedQueryRl;

    public BaseFilterMapConditionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_filter_map_senior, this);

        subjectTv = (TextView) view.findViewById(R.id.tv_subject);
        filterSubjectRb = (RadioButton) view.findViewById(R.id.rb_filter_subject);
        teacherWayTv = (TextView) view.findViewById(R.id.tv_teacher_way);
        filterTeacherWayRb = (RadioButton) view.findViewById(R.id.rb_filter_teacher_way);
        advancedQueryRb = (RadioButton) view.findViewById(R.id.advanced_query);
        subjectRl = (RelativeLayout) view.findViewById(R.id.rl_subject);
        teacherWayRl = (RelativeLayout) view.findViewById(R.id.rl_teacher_way);
        advancedQueryRl = (RelativeLayout) view.findViewById(R.id.rl_advanced_query);

        // The container and the button inside it call the same handler, so a tap anywhere in the
        // cell has the same effect; the same pairing is repeated for the other two cells.
        subjectRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onFilterSubjectClick();
            }
        });

        filterSubjectRb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onFilterSubjectClick();
            }
        });

        teacherWayRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onFilterTeacherWayClick();
            }
        });

        filterTeacherWayRb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onFilterTeacherWayClick();
            }
        });

        advancedQueryRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onAdvancedQueryClick();
            }
        });

        advancedQueryRb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseFilterMapConditionPanel.this.onAdvancedQueryClick();
            }
        });

        setOrientation(LinearLayout.HORIZONTAL);

        // Each button gets its own drawable from ViewTransformUtil.getStateImg, built from the
        // same down and up arrows, as its right-hand compound drawable.
        Drawable images = null;
        Drawable downImg = ViewTransformUtil
                .getTransformDrawable(context, R.drawable.filter_arrow_down);
        Drawable upImg = ViewTransformUtil.getTransformDrawable(context, R.drawable.filter_arrow_up_gray);
        images = ViewTransformUtil.getStateImg(context, downImg, upImg, downImg);
        filterSubjectRb.setCompoundDrawablesWithIntrinsicBounds(null, null, images, null);
        images = ViewTransformUtil.getStateImg(context, downImg, upImg, downImg);
        filterTeacherWayRb.setCompoundDrawablesWithIntrinsicBounds(null, null, images,
                null);
        images = ViewTransformUtil.getStateImg(context, downImg, upImg, downImg);
        advancedQueryRb.setCompoundDrawablesWithIntrinsicBounds(null, null, images,
                null);
        teacherWayStrs = getResources().getStringArray(
                R.array.findteacher_filter_teacher_way_for_school);
        // With teacherWay at its initial -1 this shows teacherWayStrs[0].
        filterTeacherWayRb.setText(teacherWayStrs[teacherWay + 1]);
    }

    /**
     * Shared by all three filters; created in showOrhidePopupWindow and dismissed by every panel
     * callback after it reports.
     */
    private PopupWindow mPopupWindow;

    private void onAdvancedQueryClick() {
        // Built only on the first tap; the listener reads subjectId and teacherWay from this
        // object when it fires, so it always reports the latest values, not those at creation.
        if (advancedFilterPanel == null) {
            advancedFilterPanel = new AdvancedFilterPanel(context, null);
            getResources().getStringArray(R.array.advanced_query);
            advancedFilterPanel.setOnAdvancedFilterClickListener(new AdvancedFilterPanel.OnAdvancedFilterClickListener() {
                @Override
                public void onAdvancedFilterClick(byte sortby, byte sex) {
                    // Both values are stored before reporting, so the listener receives them
                    // together with the current subject and teaching way.
                    BaseFilterMapConditionPanel.this.sortBy = sortby;
                    BaseFilterMapConditionPanel.this.sex = sex;
                    if (onFilterMapConditionClick != null) {
                        onFilterMapConditionClick.onFilterMapConditionClick(subjectId, teacherWay, sortBy, sex);
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }

        showOrhidePopupWindow(advancedQueryRb, advancedFilterPanel);
    }

    /**
     * 点击授课方式（弹窗）
     */
    private void onFilterTeacherWayClick() {
        // Created once, so the initially checked item comes from teacherWay at that moment, e.g.
        // -1 checks items[0].
        if (filterTeacherWayPanel == null) {
            filterTeacherWayPanel = new FilterRadioPanel(context);
            String[] items = getResources().getStringArray(R.array.findteacher_filter);
            filterTeacherWayPanel.setValue(items, items[teacherWay + 1]);
            filterTeacherWayPanel.setOnFilterRadioItemClickListener(new FilterRadioPanel.OnFilterRadioItemCheckListener() {

                @Override
                public void onFilterRadioItemCheck(int position) {
                    // Maps the list position back to the stored code: position 0 gives -1,
                    // position 2 gives 1. The button label comes from teacherWayStrs, not from the
                    // items shown in the panel.
                    BaseFilterMapConditionPanel.this.teacherWay = Integer.valueOf(position - 1).byteValue();
                    BaseFilterMapConditionPanel.this.filterTeacherWayRb.setText(teacherWayStrs[position]);
                    if (onFilterMapConditionClick != null) {
                        onFilterMapConditionClick.onFilterMapConditionClick(subjectId, teacherWay, sortBy, sex);
                    }
                }

                @Override
                public void onFilterRadioItemClick(int position) {
                    // Checking an item reports the change; the separate click callback only closes
                    // the popup.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
        showOrhidePopupWindow(filterTeacherWayRb, filterTeacherWayPanel);
    }

    /**
     * Subclasses supply the subject picker; this class only routes taps on subjectRl and
     * filterSubjectRb here.
     */
    public abstract void onFilterSubjectClick();


    /**
     * Shows view in the shared popup below this bar when checkedRb is active, otherwise dismisses
     * any open popup.
     */
    public void showOrhidePopupWindow(final RadioButton checkedRb, View view) {
        // A button counts as active when it is checked or is the one recorded by the previous
        // call.
        if (checkedRb.isChecked() || checkedRb == checkedToggleButton) {
            if (mPopupWindow == null) {
                mPopupWindow = new PopupWindow(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.translucent_background));
                mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                mPopupWindow.setOutsideTouchable(true);
                // Any dismissal, including a tap outside, clears the selected and checked state of
                // the last recorded button, so the bar shows no open filter once the popup closes.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        checkedToggleButton.setSelected(false);
                        checkedToggleButton.setChecked(false);
                    }
                });
                mPopupWindow.setFocusable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            }
            // If the same panel is already the content, it is just shown again and the button is
            // marked selected. Otherwise the content is replaced and update() is called so the
            // popup relayouts for the new view.
            if (view == mPopupWindow.getContentView()) {
                // 显示popupwindow
                mPopupWindow.showAsDropDown(this, 0, 0);
                checkedRb.setSelected(true);
            } else {
                mPopupWindow.setContentView(view);
                // 显示popupwindow
                mPopupWindow.showAsDropDown(this, 0, 0);
                mPopupWindow.update();
            }
            // Recorded after showing, so the dismiss listener resets this button.
            checkedToggleButton = checkedRb;
        } else {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    public void showOrHideAdvancedQuery(boolean visibility) {
        // GONE rather than INVISIBLE, so the hidden cell takes no space in the bar.
        advancedQueryRl.setVisibility(visibility ? LinearLayout.VISIBLE : LinearLayout.GONE);
    }

    public void setOnFilterMapConditionClick(OnFilterMapConditionClick onFilterMapConditionClick) {
        this.onFilterMapConditionClick = onFilterMapConditionClick;
    }

    @Override
    public void onSubjectItemClick(Subject subject) {
        this.subject = subject;
        // A null subject means "all": the id becomes "" and the label falls back to the
        // text_tv_all string.
        subjectId = subject == null ? "" : subject.getID();
        if (subject != null) {
            filterSubjectRb.setText(subject.getName());
        } else {
            filterSubjectRb.setText(getContext().getResources().getString(R.string.text_tv_all));
        }
        if (onFilterMapConditionClick != null) {
            onFilterMapConditionClick.onFilterMapConditionClick(subjectId, teacherWay, sortBy, sex);
        }
        // Dismissed after reporting, so the listener sees the new values before the popup's
        // dismiss listener resets the button.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Receives the whole filter state on every change to any one condition; byte values of -1 mean
     * that condition has not been set.
     */
    public interface OnFilterMapConditionClick {
        public void onFilterMapConditionClick(String subjectId, byte teacherWay, byte sortby, byte sex);
    }
}

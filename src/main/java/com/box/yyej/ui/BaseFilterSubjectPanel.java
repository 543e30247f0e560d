/*
 * A two-column picker with subject categories on the left and the subjects of the selected
 * category on the right. Subclasses load the data: handleCategoryAdapter calls
 * getSubjectCategoryList when only the "all" row exists, and a category tap stores categoryId and
 * calls getSubjectList. Results come back through notifyDataSetInvalidatedSubjectCategory and
 * notifyDataSetInvalidatedSubject, which rebuild the adapters' backing lists in place. Choosing a
 * subject, or the "all" category, passes the Subject (null for "all") to the
 * OnSubjectItemClickListener. It also carries a loading dialog for DialogControl.
 */
package com.box.yyej.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.box.base.message.MyHandler;
import com.box.yyej.R;
import com.box.yyej.sqlite.db.Subject;
import com.box.yyej.sqlite.db.SubjectCategory;
import com.box.yyej.ui.adapter.SubjectAdapter;
import com.box.yyej.ui.adapter.SubjectCategoryAdapter;
import com.box.yyej.ui.dialog.DialogControl;
import com.lidroid.xutils.ViewUtils;
import com.solderex.library.utils.ViewTransformUtil;

import java.util.ArrayList;

public abstract class BaseFilterSubjectPanel extends FrameLayout implements DialogControl {
    private ImageView filterBarIv;
    private ListView subjectCategoryLv;
    private ListView subjectLv;
    private SubjectCategoryAdapter subjectCategoryAdapter;

    private SubjectAdapter subjectAdapter;
    private ArrayList<SubjectCategory> subjectCategoryList = new ArrayList<SubjectCategory>();
    private ArrayList<Subject> subjectList = new ArrayList<Subject>();
    /**
     * The list shown in the subject column whenever the "all" category applies, passed from
     * setValue and from the "all" click branch.
     */
    private ArrayList<Subject> subjects = new ArrayList<Subject>();

    private View selectedSubjectCategoryView;
    private SubjectCategory selectedSubjectCategory;

    private View selectedSubjectView;
    private Subject selectedSubject;
    /**
     * Set just before getSubjectList is called, so the subclass can read which category was
     * tapped.
     */
    public String categoryId;
    public String subjectName;
    private View fgxView;

    private OnSubjectItemClickListener onSubjectItemClick;
    //加载框
    private CustomProgressDialog _waitDialog;
    /**
     * Set true in the constructor; both wait-dialog methods do nothing while it is false.
     */
    private boolean _isVisible;
    MyHandler handler;

    public BaseFilterSubjectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.panel_filter_subject, this);
        subjectCategoryLv = (ListView) view.findViewById(R.id.lv_subject_category);
        // Both lists and the divider are sized from design units 504 and 360 via
        // ViewTransformUtil, so the two columns share one height.
        subjectCategoryLv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 504);
        subjectCategoryLv.getLayoutParams().width = ViewTransformUtil.layoutWidth(context, 360);
        subjectLv = (ListView) view.findViewById(R.id.lv_subject);
        subjectLv.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 504);
        subjectLv.getLayoutParams().width = ViewTransformUtil.layoutWidth(context, 360);
        fgxView = view.findViewById(R.id.fgx1);
        fgxView.getLayoutParams().height = ViewTransformUtil.layoutHeigt(context, 504);
        ViewUtils.inject(view);
        subjectCategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                BaseFilterSubjectPanel.this.onSubjectCategoryItemClick(parent, view, position, id);
            }

        });
        subjectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseFilterSubjectPanel.this.onSubjectItemClick(parent, view, position, id);
            }
        });

        subjectCategoryAdapter = new SubjectCategoryAdapter(context, subjectCategoryList);
        subjectCategoryLv.setAdapter(subjectCategoryAdapter);

        subjectAdapter = new SubjectAdapter(context, subjectList);
        subjectLv.setAdapter(subjectAdapter);

        _isVisible = true;
    }

    /**
     * Fills the category column and resets the subject column to the subjects list, with no
     * category selected.
     */
    public void setValue(ArrayList<SubjectCategory> categoryList) {
        notifyDataSetInvalidatedSubjectCategory(categoryList);
        notifyDataSetInvalidatedSubject(null, subjects);
    }

    public void setSubject(Subject subject) {
        this.selectedSubject = subject;
    }

    public void handleCategoryAdapter() {
        // A size of 1 means only the "all" row that notifyDataSetInvalidatedSubjectCategory always
        // adds, so categories have not been loaded yet.
        if (subjectCategoryList.size() <= 1) {
            getSubjectCategoryList();
        }
    }

    public abstract void getSubjectCategoryList();

    public abstract void getSubjectList();

    /**
     * @Description 更新科目类别信息
     */
    public void notifyDataSetInvalidatedSubjectCategory(
            ArrayList<SubjectCategory> subjectCategorys) {
        subjectCategoryList.clear();
        // The "all" row always sits at index 0 with an empty ID; onSubjectCategoryItemClick
        // recognises it by that empty ID. A null or empty argument leaves only this row.
        subjectCategoryList.add(new SubjectCategory("", getContext().getResources().getString(
                R.string.text_tv_all)));
        if (subjectCategorys != null && !subjectCategorys.isEmpty()) {
            subjectCategoryList.addAll(subjectCategorys);
        }

        subjectCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * @Description 更新科目信息
     */
    public void notifyDataSetInvalidatedSubject(String categoryId,
                                                ArrayList<Subject> subjects) {
        subjectList.clear();
        if (subjects != null && !subjects.isEmpty()) {
            subjectList.addAll(subjects);
        }

        // Keeps the current subject highlighted after the list is replaced; when nothing is
        // selected, the adapter's earlier selected id is left as it was.
        if (selectedSubject != null) {
            subjectAdapter.setSelectedSubjectId(selectedSubject.getID());
        }
        subjectAdapter.notifyDataSetInvalidated();
    }

    /**
     * @Description 科目类别点击事件
     */
    private void onSubjectCategoryItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
        selectedSubjectCategoryView = subjectCategoryAdapter.setSelectedView(
                view, selectedSubjectCategoryView, position);
        selectedSubjectCategory = subjectCategoryList.get(position);
        // The "all" category clears the subject highlight and selection, refills the subject
        // column from subjects and reports null, which the map panel turns into subjectId "".
        if (TextUtils.isEmpty(selectedSubjectCategory.getID())) {
            subjectAdapter.setSelectedView(null, selectedSubjectView, "");
            subjectName = getContext().getResources().getString(R.string.text_tv_all);
            subjectList.clear();
            selectedSubject = null;
            notifyDataSetInvalidatedSubject(null, subjects);
            if (onSubjectItemClick != null) {
                onSubjectItemClick.onSubjectItemClick(null);
            }
        } else {
            categoryId = selectedSubjectCategory.getID();
            getSubjectList();
        }

    }

    /**
     * @Description 科目点击事件
     */
    private void onSubjectItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
        // The position indexes subjectList directly, the same list the adapter displays, so the
        // two must stay in step.
        selectedSubject = subjectList.get(position);

        selectedSubjectView = subjectAdapter.setSelectedView(view,
                selectedSubjectView, selectedSubject.getID());
        subjectName = selectedSubject.getName();
        if (onSubjectItemClick != null) {
            onSubjectItemClick.onSubjectItemClick(selectedSubject);
        }


    }

    public void setOnSubjectItemClickListener(OnSubjectItemClickListener onSubjectItemClick) {
        this.onSubjectItemClick = onSubjectItemClick;
    }

    public interface OnSubjectItemClickListener {
        public void onSubjectItemClick(Subject subject);
    }

    @Override
    public CustomProgressDialog showWaitDialog() {
        if (_isVisible) {
            if (_waitDialog == null) {
                // Created once and reused; the cast needs the panel's context to be an Activity.
                _waitDialog = CustomProgressDialog.createDialog((Activity) getContext(), R.anim.dialog_animation_list);
            }
            if (null != _waitDialog)
                _waitDialog.show();
            return _waitDialog;
        } else {
            return null;
        }
    }

    @Override
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // Cleared after dismissal, so the next showWaitDialog builds a fresh dialog; if
                // dismiss throws, the trace is printed and the old dialog is kept.
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

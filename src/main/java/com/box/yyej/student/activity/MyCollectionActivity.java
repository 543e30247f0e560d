/*
 * Lists the teachers the student has collected, filters them by name and opens a teacher's detail
 * page. initData starts a list task whose result reaches processMessage through the shared
 * handler. On success, notifyListUpdate copies the teachers into two lists: teachers, which the
 * adapter shows, and searchTeachers, the full copy that searches filter from. A row click reaches
 * onLearnClick, which starts a collect task. A successful WHAT_GETTING_COLLECT_TEACHER message
 * runs the list task again. A status of 1 in any result shows the network error layout with the
 * remark.
 */
package com.box.yyej.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.student.R;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.CollectTeacherTask;
import com.box.yyej.student.task.GettingCollectionTeacherListTask;
import com.box.yyej.student.ui.TeacherCollectListItem;
import com.box.yyej.student.ui.adapter.TeacherCollectListAdapter;
import com.lidroid.xutils.view.annotation.ImgViewInject;
import com.lidroid.xutils.view.annotation.MarginsInject;
import com.lidroid.xutils.view.annotation.PaddingInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseLayoutActivity implements TeacherCollectListItem.OnTeacherCollectListener {

    @ViewInject(height = 68, id = R.id.et_search)
    @MarginsInject(left = 24, right = 24, top = 16, bottom = 16)
    private EditText searchEt;

    @ImgViewInject(src = R.drawable.search_icon, id = R.id.iv_search)
    @PaddingInject(top = 20, left = 20, right = 20, bottom = 20)
    private ImageView searchIv;

    @ViewInject(id = R.id.lv_teacher_list)
    private ListView teacherListLv;
    private TeacherCollectListAdapter teacherCollectListAdapter;
    /**
     * The list the adapter shows; it is rebuilt in place on every load and every search.
     */
    private List<Teacher> teachers;
    /**
     * Unfiltered copy of the last loaded list; searches read from it so that one filter does not
     * narrow the next.
     */
    private List<Teacher> searchTeachers;
    private GettingCollectionTeacherListTask collectionTeacherListTask;

    public MyCollectionActivity() {
        teachers = new ArrayList<Teacher>();
        searchTeachers = new ArrayList<Teacher>();
    }

    @Override
    public void initView() {
        titlebar.setTitle(getString(R.string.text_my_collection));
        titlebar.setBackBtnState(true);
        layoutUi();
    }

    @Override
    public void initData() {
        // The argument 2 is passed to the task as is; refreshUi starts the same task in the same
        // way.
        collectionTeacherListTask = new GettingCollectionTeacherListTask(handler, this, 2);
        collectionTeacherListTask.execute();
    }

    private void layoutUi() {
        // The adapter is created only when inflateLayout returns false.
        boolean isInflate = inflateLayout(0, 0, R.layout.page_my_collection);
        if (!isInflate) {
            teacherCollectListAdapter = new TeacherCollectListAdapter(this, teachers, this);
            teacherListLv.setAdapter(teacherCollectListAdapter);
        }
    }

    private void notifyListUpdate(Bundle data) {
        teachers.clear();
        searchTeachers.clear();
        ArrayList<Teacher> dataTeacher = data.getParcelableArrayList("data");
        // Null or empty data replaces the page with the no-teacher layout, and both lists stay
        // empty.
        if (dataTeacher == null || dataTeacher.isEmpty()) {
            inflateNoContextLayout(R.string.text_not_my_teacher);
        } else {
            teachers.addAll(dataTeacher);
            searchTeachers.addAll(dataTeacher);
            layoutUi();
        }

        // isInflate here is a field from the base class, not the local variable in layoutUi.
        if (isInflate) {
            teacherCollectListAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void processMessage(Message msg) {
        if (msg == null) {
            return;
        }

        int what = msg.what;
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }

        int status = data.getInt("status");
        String remark = data.getString("remark");
        if (status == 1) {
            inflateNetErrorLayout(remark);
        } else {
            switch (what) {
                case MessageWhats.WHAT_COLLECTION_TEACHER_LIST:
                    notifyListUpdate(data);
                    break;
                case MessageWhats.WHAT_GETTING_COLLECT_TEACHER:
                    // Runs the list task stored by initData or refreshUi again, so the list
                    // reflects the collect change.
                    collectionTeacherListTask.execute();
                    break;
            }
        }
    }

    @OnClick(R.id.iv_search)
    protected void searchOnClick(View view) {
        String seach = searchEt.getText().toString();
        List<Teacher> temp = new ArrayList<Teacher>();
        teachers.clear();
        // Input that is empty after trimming, such as only spaces, restores the whole list.
        if (seach != null && "".equals(seach.trim())) {
            temp.addAll(searchTeachers);
        } else {
            for (Teacher teacher : searchTeachers) {
                String name = teacher.getName();
                // Tries every start offset where the search text fits inside the name. For "Li
                // Ming" (7 characters) and "Ming" (4), offsets 0 to 3 are tried and offset 3
                // matches. A search longer than the name tries no offset and never matches.
                for (int i = 0; i < name.length() - seach.length() + 1; i++) {
                    if (seach.equals(name.substring(i, seach.length() + i))) {
                        temp.add(teacher);
                        break;
                    }
                }
            }
        }
        // With no match the toast is shown and teachers stays empty, so the list shows no rows.
        if (temp == null || temp.isEmpty()) {
            ToastUtil.alert(this, R.string.tip_search_no_data);
        } else {
            teachers.addAll(temp);
        }

        teacherCollectListAdapter.notifyDataSetInvalidated();
    }

    @OnItemClick(R.id.lv_teacher_list)
    protected void teacherListOnClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到教师详情
        Intent intent = new Intent(this, TeacherDetailActivity.class);
        // position indexes the current teachers list, which a search may have narrowed.
        intent.putExtra("teacherId", teachers.get(position).getID());

        startActivity(intent);
    }

    @Override
    public void refreshUi() {
        collectionTeacherListTask = new GettingCollectionTeacherListTask(handler, this, 2);
        collectionTeacherListTask.execute();
    }

    @Override
    public void onLearnClick(String teacgerId) {
        // The teacher ID comes from the row; null and 0 are passed to the task as they are.
        CollectTeacherTask teacherTask = new CollectTeacherTask(handler, null, teacgerId, 0);
        teacherTask.execute();
    }
}

/*
 * The student-side version of the shared teaching-location screen. It supplies the two data hooks:
 * one loads the point details and one loads the teachers of a point, each as an async task
 * reporting to handler. It answers false to showPrincipalLl. processMessage routes the point reply
 * to refreshTeachingPoint and the teacher list to refreshTeachers. Tapping a teacher opens the
 * teacher detail screen.
 */
package com.box.yyej.student.activity;

import android.os.Bundle;
import android.os.Message;

import com.box.yyej.sqlite.db.Teacher;
import com.box.yyej.sqlite.db.TeachingPoint;
import com.box.yyej.student.message.MessageWhats;
import com.box.yyej.student.task.GettingTeachersOfTeachingPointTask;
import com.box.yyej.student.task.GettingTeachingLocationTask;
import com.box.yyej.student.utils.IntentControl;
import com.box.yyej.ui.NearTeacherListItem;
import com.solderex.library.utils.ToastUtil;

import java.util.ArrayList;

public class TeachingLocationActivity extends com.box.yyej.activity.TeachingLocationActivity {

    @Override
    public void readPointDetailsData(String pointId) {
        new GettingTeachingLocationTask(handler, pointId, this).execute();
    }

    @Override
    public void readTeachersData(String pointId) {
        new GettingTeachersOfTeachingPointTask(handler, pointId, this).execute();
    }

    @Override
    public boolean showPrincipalLl() {
        return false;
    }

    @Override
    protected void onPointTeacherItemClick(NearTeacherListItem item) {
        super.onPointTeacherItemClick(item);
        // Runs the base handling first, then opens the detail screen for the tapped item's teacher
        // id.
        startActivity(IntentControl.toTeacherDetail(this, item.value.getID()));
    }

    @Override
    public void processMessage(Message msg) {
        if (msg != null) {
            int what = msg.what;
            Bundle data = msg.getData();
            if (data != null) {
                int status = data.getInt("status");
                // Only status 1 is an error. Any other status passes the reply's data to the base
                // refresh methods as received, which may be null.
                if (status == 1) {
                    ToastUtil.alert(this, data.getString("remark"));
                } else {
                    switch (what) {
                        case MessageWhats.WHAT_GETTING_TEACHING_LOCATION:
                            TeachingPoint teachingPoint = data.getParcelable("data");
                            refreshTeachingPoint(teachingPoint);
                            break;
                        case MessageWhats.WHAT_GETTING_TEACHERS_OF_TEACHINGPOINT:
                            ArrayList<Teacher> teachers = data.getParcelableArrayList("data");
                            refreshTeachers(teachers);
                            break;

                    }
                }
            }
        }
    }
}

/*
 * View contract for the main screen. A caller pushes three things into it: a recommended-teacher
 * order, refreshed student statistics and an app version notice.
 */
package com.box.yyej.student.ui.interf;

import com.box.yyej.base.bean.AppVersion;
import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.StudentStat;
import com.box.yyej.base.ui.interf.IView;

public interface IMainView extends IView {

    void showTeacherRecommend(Order recommendTeacher);

    /**
     * 显示刷新学生数据
     *
     * @param stat
     */
    void showStat(StudentStat stat);

    /**
     * 显示更新消息
     *
     * @param version
     */
    void showVersion(AppVersion version);

}

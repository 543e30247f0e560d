package com.box.yyej.student.ui.interf;

import com.box.yyej.base.db.bean.Address;
import com.box.yyej.base.db.bean.Teacher;
import com.box.yyej.base.ui.interf.IView;

import java.util.List;

/**
 * Description : 找老师界面的UI接口
 */
public interface IFindTeacherView extends IView {

    /**
     * 展示详细地址信息
     *
     * @param address 地址信息封装的对象
     */
    void showAdress(Address address);

    /**
     * 展示老师的内容信息
     *
     * @param error    错误码
     * @param exp      异常信息
     * @param page     页面索引
     * @param teachers 老师信息列表
     */
    void showContents(int error, Throwable exp, int page, List<Teacher> teachers);


}

/*
 * View callback that receives a result code, an optional error and the fetched order list.
 */
package com.box.yyej.student.ui.interf;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.ui.interf.IView;

import java.util.List;

public interface IWantStudyView extends IView {

    void showOrders(int result, Throwable throwable, List<Order> orderList);
}

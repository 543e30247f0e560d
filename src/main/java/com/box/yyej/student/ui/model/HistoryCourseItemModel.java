/*
 * Plain row model for history lists, with static converters between it and the Order and
 * TrialApply beans. Orders map to rows carrying id, unit price, paid amount, finished lesson count
 * and door way. Trial applications map to rows with subject, message and creation date.
 * createOrder rebuilds an Order from a row.
 */
package com.box.yyej.student.ui.model;

import android.support.annotation.Nullable;

import com.box.yyej.base.bean.Order;
import com.box.yyej.base.bean.TrialApply;
import com.box.yyej.base.db.bean.Teacher;

import java.util.ArrayList;
import java.util.List;

public class HistoryCourseItemModel {
    private String headUrl;
    private String name;
    private String subject;
    private String date;
    private String message;
    /**
     * Finished lesson count copied from an order; stays zero for rows built from trial
     * applications.
     */
    private int courseCount;
    private int paidCount;
    /**
     * Order id; zero for rows built from trial applications.
     */
    private long id;
    private int doorWay;
    private int unitPrice;

    /**
     * A null list yields an empty list rather than null. A missing teacher leaves head URL and
     * name null, while the remaining order fields are still copied.
     */
    public static List<HistoryCourseItemModel> createHistoryCouresListByOrder(@Nullable List<Order> list) {
        List<HistoryCourseItemModel> dataList = new ArrayList<>();
        if (list == null) {
            return dataList;
        }
        for (Order order : list) {
            HistoryCourseItemModel model = new HistoryCourseItemModel();
            if (order.teacher != null) {
                model.setHeadUrl(order.teacher.headPhoto);
                model.setName(order.teacher.name);
            }
            model.setSubject(order.subjectName);
            model.setCourseCount(order.finishedLessonCount);
            model.setId(order.id);
            model.setUnitPrice(order.unitPrice);
            model.setCourseCount(order.finishedLessonCount);
            // The order's paidAmount is stored as paidCount, and createOrder maps it back, so
            // these fields round-trip between Order and row.
            model.setPaidCount(order.paidAmount);
            model.setDoorWay(order.doorWay);
            dataList.add(model);
        }
        return dataList;
    }

    /**
     * Builds a new Order and a new Teacher that hold only the row's name and head photo. Row
     * fields with no Order counterpart here, such as message and date, are dropped. Every other
     * Order field is left as a fresh Order has it.
     */
    public static Order createOrder(@Nullable HistoryCourseItemModel historyCourseItemModel) {
        Order order = new Order();
        order.id = historyCourseItemModel.getId();
        Teacher teacher = new Teacher();
        teacher.name = historyCourseItemModel.getName();
        teacher.headPhoto = historyCourseItemModel.getHeadUrl();
        order.teacher = teacher;
        order.subjectName = historyCourseItemModel.getSubject();
        order.finishedLessonCount = historyCourseItemModel.getCourseCount();
        order.doorWay = historyCourseItemModel.getDoorWay();
        order.paidAmount = historyCourseItemModel.getPaidCount();
        order.unitPrice = historyCourseItemModel.getUnitPrice();
        return order;
    }

    /**
     * Each application becomes one row with the teacher's head photo and name when a teacher is
     * present, plus subject, message and creation time. Id, counts and prices stay at zero.
     */
    public static List<HistoryCourseItemModel> createHistoryCouresListByApply(@Nullable List<TrialApply> list) {
        List<HistoryCourseItemModel> dataList = new ArrayList<>();
        for (TrialApply trialApply : list) {
            HistoryCourseItemModel model = new HistoryCourseItemModel();
            if (trialApply.teacher != null) {
                model.setHeadUrl(trialApply.teacher.headPhoto);
                model.setName(trialApply.teacher.name);
            }
            model.setSubject(trialApply.subjectName);
            model.setMessage(trialApply.mssage);
            model.setDate(trialApply.createTime);
            dataList.add(model);
        }
        return dataList;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getPaidCount() {
        return paidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDoorWay() {
        return doorWay;
    }

    public void setDoorWay(int doorWay) {
        this.doorWay = doorWay;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }
}

/*
 * Stand-in for the app's backend, written for this project: orders, lessons and course
 * recommendations. Order status 1 waiting for the teacher, 2 going on, 3 refused, 4 ended,
 * 5 recommended by the teacher and waiting for the student. Lesson status 1 to come, 2 signed
 * (to pay), 3 paid, 4 refused, 5 rated. Paying a lesson takes its price from the balance.
 * Error codes the app tells apart: 550 the course is going on, 551 an order for it waits for the
 * teacher (create order), 552 lessons still to handle (accept a recommendation), 500 signed
 * lessons not paid yet (end an order).
 */
package com.box.yyej.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CourseApi {

    private CourseApi() {
    }

    static void register(BackendStub s) {
        final Store st = s.store;

        s.api("POST", "user/student/orders", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                long courseId = r.lng("course_id");
                int doorWay = r.integer("door_way", 0);
                JsonObject teacher = st.teacherOfCourse(courseId);
                if (teacher == null) {
                    throw BackendStub.notFound("课程不存在");
                }
                JsonObject course = Store.course(teacher, courseId);
                int way = course.get("door_way").getAsInt();
                if (doorWay != 1 && doorWay != 2 || way != 3 && way != doorWay) {
                    throw BackendStub.fail(1000, "该课程不支持这种上课方式");
                }
                for (JsonObject o : st.ordersOf(r.me)) {
                    if (Store.num(o, "course_id") == courseId && o.get("status").getAsInt() == 2) {
                        throw BackendStub.fail(550, "您正在学习该课程");
                    }
                    if (Store.num(o, "course_id") == courseId && o.get("status").getAsInt() == 1) {
                        throw BackendStub.fail(551, "您已报名该课程，请等待老师确认");
                    }
                }
                String name = r.p("student_name");
                if (name != null && !name.trim().isEmpty()) {
                    r.me.addProperty("name", name.trim());
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", st.newId());
                o.addProperty("student_id", Store.num(r.me, "id"));
                o.addProperty("teacher_id", Store.num(teacher, "id"));
                o.addProperty("course_id", courseId);
                o.add("subject_id", course.get("subject_id"));
                o.add("subject_name", course.get("subject_name"));
                o.addProperty("unit_price", course.get("unit_price").getAsInt()
                        + (doorWay == 2 ? course.get("home_service_price").getAsInt() : 0));
                o.add("course_description", course.get("description"));
                o.addProperty("door_way", doorWay);
                String address = addressText(doorWay == 1
                        ? teacher.getAsJsonArray("addresses").get(0).getAsJsonObject()
                        : r.me.getAsJsonObject("address"));
                Store.put(o, "teaching_address", address);
                o.addProperty("create_time", Store.now());
                o.addProperty("status", 1);
                o.addProperty("recommend_status", 0);
                o.add("class_times", new JsonArray());
                st.list("orders").add(o);
                return st.orderView(o);
            }
        });

        // status 可重复；不给或给 0 为全部
        s.api("GET", "user/student/orders", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<String> wanted = r.all("status");
                boolean all = wanted.isEmpty() || wanted.contains("0");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : st.ordersOf(r.me)) {
                    if (all || wanted.contains(Store.str(o, "status"))) {
                        out.add(0, st.orderView(o));
                    }
                }
                return Store.array(out);
            }
        });

        // 课节按时间倒序，最后一条是第一讲
        s.api("GET", "user/student/orders/{}/lessons", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject l : st.lessonsOf(Store.num(st.myOrder(r.me, r.id(0)), "id"))) {
                    out.add(0, l);
                }
                return Store.array(out);
            }
        });

        s.api("PUT", "user/student/orders/{}/refusal", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                changeStatus(st.myOrder(r.me, r.id(0)), 5, 3);
                return null;
            }
        });

        s.api("PUT", "user/student/orders/{}/agreement", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                changeStatus(st.myOrder(r.me, r.id(0)), 5, 2);
                return null;
            }
        });

        s.api("PUT", "user/student/orders/{}/end", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject o = st.myOrder(r.me, r.id(0));
                for (JsonObject l : st.lessonsOf(Store.num(o, "id"))) {
                    if (l.get("status").getAsInt() == 2) {
                        throw BackendStub.fail(500, "还有未确认的课程，请先处理");
                    }
                }
                changeStatus(o, 2, 4);
                Store.put(o, "end_reason", r.p("reason"));
                return st.orderView(o);
            }
        });

        s.api("GET", "user/student/lessons", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String status = r.p("status");
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject o : st.ordersOf(r.me)) {
                    for (JsonObject l : st.lessonsOf(Store.num(o, "id"))) {
                        if (status == null || status.isEmpty() || status.equals(Store.str(l, "status"))) {
                            out.add(0, l);
                        }
                    }
                }
                return Store.array(out);
            }
        });

        s.api("POST", "user/student/lessons/{}/pay", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject l = myLesson(st, r);
                if (l.get("status").getAsInt() != 2) {
                    throw BackendStub.fail(1006, "该课节不能支付");
                }
                double price = l.get("price").getAsDouble();
                if (r.me.get("balance").getAsDouble() < price) {
                    throw BackendStub.fail(1005, "余额不足，请先充值");
                }
                JsonObject o = st.byId("orders", Store.num(l, "order_id"));
                st.bill(r.me, 1, -price, "支付课时费-" + Store.str(o, "subject_name"));
                l.addProperty("status", 3);
                return l;
            }
        });

        s.api("POST", "user/student/lessons/{}/refusal", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject l = myLesson(st, r);
                if (l.get("status").getAsInt() != 2) {
                    throw BackendStub.fail(1006, "该课节不能拒绝");
                }
                l.addProperty("status", 4);
                return l;
            }
        });

        // 评价：课节变为已评价，标签计入老师的学生印象
        s.api("POST", "user/student/lessons/{}/estimations", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject l = myLesson(st, r);
                if (l.get("status").getAsInt() != 3) {
                    throw BackendStub.fail(1006, "该课节不能评价");
                }
                List<String> tagIds = r.all("tag_id");
                if (tagIds.isEmpty()) {
                    throw BackendStub.fail(1000, "缺少参数 tag_id");
                }
                JsonObject teacher = st.byId("teachers", Store.num(st.byId("orders", Store.num(l, "order_id")), "teacher_id"));
                JsonArray stats = teacher.getAsJsonArray("impression_tags");
                for (String tagId : tagIds) {
                    JsonObject tag = st.need("tags", Long.parseLong(tagId), "标签");
                    JsonObject stat = null;
                    for (JsonElement e : stats) {
                        if (Store.num(e.getAsJsonObject(), "tag_id") == Store.num(tag, "id")) {
                            stat = e.getAsJsonObject();
                        }
                    }
                    if (stat == null) {
                        stat = new JsonObject();
                        stat.add("tag_id", tag.get("id"));
                        stat.add("tag_name", tag.get("name"));
                        stat.addProperty("count", 0);
                        stats.add(stat);
                    }
                    stat.addProperty("count", Store.num(stat, "count") + 1);
                }
                JsonArray students = teacher.getAsJsonArray("impression_student_ids");
                if (!students.contains(r.me.get("id"))) {
                    students.add(r.me.get("id"));
                }
                l.addProperty("status", 5);
                return null;
            }
        });

        s.api("GET", "user/student/stat", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int waitPay = 0, waitConfirm = 0;
                for (JsonObject o : st.ordersOf(r.me)) {
                    if (o.get("status").getAsInt() == 1) {
                        waitConfirm++;
                    }
                    for (JsonObject l : st.lessonsOf(Store.num(o, "id"))) {
                        if (l.get("status").getAsInt() == 2) {
                            waitPay++;
                        }
                    }
                }
                JsonObject stat = new JsonObject();
                stat.addProperty("waiting_pay_lesson_count", waitPay);
                stat.addProperty("waiting_confirm_order_count", waitConfirm);
                return stat;
            }
        });

        s.api("GET", "user/student/course_recommends/{}", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject c = myRecommend(st, r);
                JsonObject o = st.byId("orders", Store.num(c, "order_id"));
                JsonObject v = st.copy(c);
                v.add("old_subject_id", o.get("subject_id"));
                v.add("old_subject_name", o.get("subject_name"));
                v.add("old_unit_price", o.get("unit_price"));
                v.add("old_door_way", o.get("door_way"));
                v.add("old_course_description", o.get("course_description"));
                return v;
            }
        });

        // 接受调课：订单换成推荐的科目、单价和上课方式
        s.api("PUT", "user/student/course_recommends/{}/acceptance", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject c = myRecommend(st, r);
                JsonObject o = st.byId("orders", Store.num(c, "order_id"));
                for (JsonObject l : st.lessonsOf(Store.num(o, "id"))) {
                    if (l.get("status").getAsInt() == 2) {
                        throw BackendStub.fail(552, "您还有未处理的课程，请先处理");
                    }
                }
                changeStatus(c, 1, 2);
                o.add("subject_id", c.get("recommend_subject_id"));
                o.add("subject_name", c.get("recommend_subject_name"));
                o.add("unit_price", c.get("recommend_unit_price"));
                o.add("door_way", c.get("recommend_door_way"));
                o.add("course_description", c.get("recommend_course_description"));
                o.addProperty("recommend_status", 2);
                return null;
            }
        });

        s.api("PUT", "user/student/course_recommends/{}/refusal", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject c = myRecommend(st, r);
                changeStatus(c, 1, 3);
                st.byId("orders", Store.num(c, "order_id")).addProperty("recommend_status", 3);
                return null;
            }
        });
    }

    static void changeStatus(JsonObject o, int from, int to) {
        if (o.get("status").getAsInt() != from) {
            throw BackendStub.fail(1006, "状态已变化，请刷新后重试");
        }
        o.addProperty("status", to);
    }

    static JsonObject myLesson(Store st, BackendStub.Req r) {
        JsonObject l = st.need("lessons", r.id(0), "课节");
        st.myOrder(r.me, Store.num(l, "order_id"));
        return l;
    }

    static JsonObject myRecommend(Store st, BackendStub.Req r) {
        JsonObject c = st.need("course_recommends", r.id(0), "调课推荐");
        st.myOrder(r.me, Store.num(c, "order_id"));
        return c;
    }

    static String addressText(JsonObject a) {
        if (a == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"city", "area", "address", "house_no"}) {
            if (Store.str(a, key) != null) {
                sb.append(Store.str(a, key));
            }
        }
        return sb.toString();
    }
}

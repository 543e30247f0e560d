/*
 * Stand-in for the app's backend, written for this project: teachers. The public listing (filter
 * by subject, door way and keyword, distance from the given position, pages), the detail with
 * courses, addresses, week table, impressions and latest articles, photos, recommendations,
 * favourites, "my teachers" from the student's orders, and trial applies.
 */
package com.box.yyej.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class TeacherApi {

    /** page_size 为 0 时的每页条数 */
    static final int PAGE_SIZE = 10;

    private TeacherApi() {
    }

    static void register(BackendStub s) {
        final Store st = s.store;

        s.api("GET", "teachers/public", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String subject = r.p("subject_id");
                int doorWay = r.integer("door_way", 0);
                String keyword = r.p("keyword") == null ? "" : r.p("keyword").trim();
                final Double latitude = r.optDouble("latitude");
                final Double longitude = r.optDouble("longitude");
                int page = Math.max(0, r.integer("page_index", 0));
                int size = r.integer("page_size", 0) > 0 ? r.integer("page_size", 0) : PAGE_SIZE;

                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : st.list("teachers")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean courseFits = false;
                    for (JsonElement c : t.getAsJsonArray("courses")) {
                        JsonObject course = c.getAsJsonObject();
                        int way = course.get("door_way").getAsInt();
                        if ((subject == null || subject.isEmpty() || subject.equals(Store.str(course, "subject_id")))
                                && (doorWay == 0 || way == doorWay || way == 3)) {
                            courseFits = true;
                        }
                    }
                    JsonObject v = st.teacherView(t, latitude, longitude);
                    boolean keywordFits = keyword.isEmpty() || Store.str(v, "name").contains(keyword)
                            || Store.str(v, "course_subjects").contains(keyword)
                            || (Store.str(v, "system_tags") != null && Store.str(v, "system_tags").contains(keyword));
                    if (courseFits && keywordFits) {
                        found.add(v);
                    }
                }
                if (latitude != null && longitude != null) {
                    Collections.sort(found, new Comparator<JsonObject>() {
                        @Override
                        public int compare(JsonObject a, JsonObject b) {
                            return Long.compare(Store.num(a, "distance"), Store.num(b, "distance"));
                        }
                    });
                }
                int from = Math.min(found.size(), page * size);
                return Store.array(found.subList(from, Math.min(found.size(), from + size)));
            }
        });

        s.api("GET", "teachers/recommendation", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : st.list("teachers")) {
                    if (Store.num(e.getAsJsonObject(), "recommended") == 1) {
                        out.add(st.teacherView(e.getAsJsonObject(), null, null));
                    }
                }
                return Store.array(out);
            }
        });

        s.api("GET", "teachers/public/{}/detail", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject t = st.need("teachers", r.id(0), "老师");
                long teacherId = Store.num(t, "id");
                JsonObject d = new JsonObject();
                d.add("teacher", st.teacherView(t, null, null));
                d.add("addresses", t.get("addresses"));
                JsonObject impression = new JsonObject();
                List<JsonObject> students = new ArrayList<>();
                for (JsonElement id : t.getAsJsonArray("impression_student_ids")) {
                    JsonObject student = st.byId("students", id.getAsLong());
                    if (student != null) {
                        students.add(Store.pick(student, "id", "name", "nickname", "head_pic_url"));
                    }
                }
                impression.add("students", Store.array(students));
                impression.add("tags", t.get("impression_tags"));
                d.add("student_impression", impression);
                List<JsonObject> news = new ArrayList<>();
                for (JsonElement e : st.list("articles")) {
                    if (Store.num(e.getAsJsonObject(), "teacher_id") == teacherId) {
                        news.add(0, st.articleView(e.getAsJsonObject(), r.me));
                    }
                }
                d.add("last_news", Store.array(news));
                d.add("adviser_phone", st.db.get("adviser_phone"));
                d.add("can_teach_week_table", t.get("can_teach_week_table"));
                d.addProperty("favorite_status", r.me != null
                        && r.me.getAsJsonArray("favorite_teacher_ids").contains(t.get("id")) ? 1 : 0);
                d.add("courses", t.get("courses"));
                return d;
            }
        });

        s.api("GET", "teachers/public/{}/photoes/public", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                return st.need("teachers", r.id(0), "老师").get("photos");
            }
        });

        s.api("POST", "user/student/favorite_teachers", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject t = st.need("teachers", r.lng("teacher_id"), "老师");
                JsonArray ids = r.me.getAsJsonArray("favorite_teacher_ids");
                if (!ids.contains(t.get("id"))) {
                    ids.add(t.get("id"));
                }
                return null;
            }
        });

        s.api("GET", "user/student/favorite_teachers", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement id : r.me.getAsJsonArray("favorite_teacher_ids")) {
                    JsonObject t = st.byId("teachers", id.getAsLong());
                    if (t != null) {
                        out.add(st.teacherView(t, null, null));
                    }
                }
                return Store.array(out);
            }
        });

        s.api("DELETE", "user/student/favorite_teachers/{}", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                if (!Store.removeValue(r.me.getAsJsonArray("favorite_teacher_ids"), r.id(0))) {
                    throw BackendStub.notFound("未收藏该老师");
                }
                return null;
            }
        });

        // 我的老师：有进行中订单的为目前教学(1)，只有已结课订单的为近期无课(2)；0 为全部
        s.api("GET", "user/student/teachers", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int wanted = r.integer("teaching_status", 0);
                List<Long> current = new ArrayList<>();
                List<Long> history = new ArrayList<>();
                for (JsonObject o : st.ordersOf(r.me)) {
                    long teacherId = Store.num(o, "teacher_id");
                    int status = o.get("status").getAsInt();
                    if (status == 2 && !current.contains(teacherId)) {
                        current.add(teacherId);
                    } else if (status == 4 && !history.contains(teacherId)) {
                        history.add(teacherId);
                    }
                }
                history.removeAll(current);
                List<JsonObject> out = new ArrayList<>();
                for (int teachingStatus = 1; teachingStatus <= 2; teachingStatus++) {
                    if (wanted != 0 && wanted != teachingStatus) {
                        continue;
                    }
                    for (Long id : teachingStatus == 1 ? current : history) {
                        JsonObject v = st.teacherView(st.need("teachers", id, "老师"), null, null);
                        v.addProperty("teaching_status", teachingStatus);
                        out.add(v);
                    }
                }
                return Store.array(out);
            }
        });

        s.api("POST", "user/student/trial_applies", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject t = st.need("teachers", r.lng("teacher_id"), "老师");
                long subjectId = r.lng("subject_id");
                String subjectName = null;
                for (JsonElement c : t.getAsJsonArray("courses")) {
                    if (Store.num(c.getAsJsonObject(), "subject_id") == subjectId) {
                        subjectName = Store.str(c.getAsJsonObject(), "subject_name");
                    }
                }
                if (subjectName == null) {
                    throw BackendStub.fail(1000, "该老师不教这个科目");
                }
                String name = r.need("student_name");
                JsonObject a = new JsonObject();
                a.addProperty("id", st.newId());
                a.addProperty("student_id", Store.num(r.me, "id"));
                a.addProperty("teacher_id", Store.num(t, "id"));
                a.addProperty("subject_id", subjectId);
                a.addProperty("subject_name", subjectName);
                a.addProperty("memo", r.p("memo") == null ? "" : r.p("memo"));
                a.addProperty("create_time", Store.now());
                a.addProperty("status", 1);
                a.addProperty("recommend_status", 1);
                st.list("trial_applies").add(a);
                if (Store.str(r.me, "name") == null || Store.str(r.me, "name").isEmpty()) {
                    r.me.addProperty("name", name);
                }
                int age = r.integer("student_age", 0);
                if (age > 0 && !r.me.has("age")) {
                    r.me.addProperty("age", age);
                }
                t.addProperty("trial_student_count", Store.num(t, "trial_student_count") + 1);
                return null;
            }
        });

        s.api("GET", "user/student/trial_applies", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : st.list("trial_applies")) {
                    if (Store.num(e.getAsJsonObject(), "student_id") == Store.num(r.me, "id")) {
                        out.add(0, st.trialApplyView(e.getAsJsonObject()));
                    }
                }
                return Store.array(out);
            }
        });
    }
}

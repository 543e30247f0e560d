/*
 * Stand-in for the app's backend, written for this project: the in-memory state of BackendStub,
 * read from seed.json (every "{host}" in it becomes the stand-in's own base URL), and the JSON
 * views that the app's beans read (gson names and the hand-written parsers of Student and
 * Teacher). Nothing here writes a JSON null: the app's parsers read a present null as a value.
 */
package com.box.yyej.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Store {

    static final String SEED = "seed.json";

    final String base;
    final Random random = new SecureRandom();
    final Gson gson = new Gson();

    JsonObject db;
    long nextId;
    /** token -> 学生 id */
    final Map<String, Long> tokens = new HashMap<>();
    /** 手机号#类型 -> 验证码 */
    final Map<String, String> codes = new HashMap<>();
    /** 手机号 -> 最近一次发出的验证码 */
    final Map<String, String> lastCodes = new HashMap<>();
    /** 上传的文件：文件名 -> 内容 */
    final Map<String, byte[]> files = new HashMap<>();

    Store(String base) {
        this.base = base;
        load();
    }

    void load() {
        String text;
        try {
            text = new String(readSeed(), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + SEED, e);
        }
        db = new JsonParser().parse(text.replace("{host}", base)).getAsJsonObject();
        nextId = db.get("next_id").getAsLong();
        tokens.clear();
        codes.clear();
        lastCodes.clear();
        files.clear();
    }

    /** From the class path beside this class, else from the source tree under the working directory. */
    private static byte[] readSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream(SEED);
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/com/box/yyej/stub/backend/" + SEED));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /*------------------------------------------查找-------------------------------------------*/

    long newId() {
        return nextId++;
    }

    JsonArray list(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) {
            a = new JsonArray();
            db.add(name, a);
        }
        return a;
    }

    JsonObject byId(String listName, long id) {
        for (JsonElement e : list(listName)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject need(String listName, long id, String what) {
        JsonObject o = byId(listName, id);
        if (o == null) {
            throw BackendStub.notFound(what + "不存在");
        }
        return o;
    }

    /** 登录名：用户名或当前手机号 */
    JsonObject account(String phone) {
        for (JsonElement e : list("students")) {
            JsonObject s = e.getAsJsonObject();
            if (phone.equals(str(s, "username")) || phone.equals(str(s, "phone"))) {
                return s;
            }
        }
        return null;
    }

    JsonObject teacherOfCourse(long courseId) {
        for (JsonElement e : list("teachers")) {
            if (course(e.getAsJsonObject(), courseId) != null) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject course(JsonObject teacher, long courseId) {
        for (JsonElement c : teacher.getAsJsonArray("courses")) {
            if (c.getAsJsonObject().get("id").getAsLong() == courseId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** 某学生的订单 */
    JsonObject myOrder(JsonObject me, long orderId) {
        JsonObject o = byId("orders", orderId);
        if (o == null || num(o, "student_id") != num(me, "id")) {
            throw BackendStub.notFound("订单不存在");
        }
        return o;
    }

    List<JsonObject> lessonsOf(long orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("lessons")) {
            if (num(e.getAsJsonObject(), "order_id") == orderId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    List<JsonObject> ordersOf(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("orders")) {
            if (num(e.getAsJsonObject(), "student_id") == num(me, "id")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /*------------------------------------------验证码、登录-------------------------------------------*/

    String sendCode(String phone, int type) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        lastCodes.put(phone, code);
        return code;
    }

    void checkCode(String phone, int type, String code) {
        if (code == null || !code.equals(codes.get(phone + "#" + type))) {
            throw BackendStub.fail(1003, "验证码错误或已失效");
        }
    }

    void useCode(String phone, int type, String code) {
        checkCode(phone, type, code);
        codes.remove(phone + "#" + type);
    }

    String newToken(JsonObject student) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = hex(b);
        tokens.put(token, num(student, "id"));
        return token;
    }

    /*------------------------------------------视图-------------------------------------------*/

    /** 登录、用户信息：Person(JsonObject) 与 Student.createStudent 读取的形状 */
    JsonObject userView(JsonObject s, String token) {
        JsonObject u = new JsonObject();
        put(u, "username", str(s, "username"));
        put(u, "access_token", token);
        put(u, "gt_cid", str(s, "gt_cid"));
        put(u, "hx_username", str(s, "hx_username"));
        put(u, "password", str(s, "hx_password"));
        JsonObject account = new JsonObject();
        account.addProperty("balance", s.get("balance").getAsDouble());
        u.add("account", account);
        put(u, "nickname", str(s, "nickname"));
        u.add("student", studentView(s));
        return u;
    }

    JsonObject studentView(JsonObject s) {
        JsonObject v = pick(s, "id", "name", "nickname", "head_pic_url", "phone", "age", "gender", "address");
        JsonArray subjects = new JsonArray();
        if (s.has("interest_subject_ids")) {
            for (JsonElement id : s.getAsJsonArray("interest_subject_ids")) {
                JsonObject subject = byId("subjects", id.getAsLong());
                if (subject != null) {
                    subjects.add(pick(subject, "id", "name", "type", "hot"));
                }
            }
        }
        v.add("interest_subjects", subjects);
        return v;
    }

    /**
     * 老师列表项：Teacher.createTeacher 读 recommended，gson 读 recommend，两个都给。
     * latitude/longitude 不为空时算出到老师最近地址的距离（米）。
     */
    JsonObject teacherView(JsonObject t, Double latitude, Double longitude) {
        JsonObject v = pick(t, "id", "name", "head_pic_url", "gender", "age", "introduction", "teaching_age",
                "auth_status", "system_tags", "trial_student_count", "teached_student_count", "status",
                "recommended", "cover_pic_url");
        if (t.has("recommended")) {
            v.add("recommend", t.get("recommended"));
        }
        StringBuilder subjects = new StringBuilder();
        int lowest = 0;
        for (JsonElement e : t.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            String name = str(c, "subject_name");
            if (subjects.indexOf(name) < 0) {
                subjects.append(subjects.length() > 0 ? "|" : "").append(name);
            }
            int price = c.get("unit_price").getAsInt();
            lowest = lowest == 0 ? price : Math.min(lowest, price);
        }
        v.addProperty("course_subjects", subjects.toString());
        v.addProperty("lowest_price", lowest);
        v.addProperty("distance", latitude == null || longitude == null ? 0 : distance(t, latitude, longitude));
        return v;
    }

    static int distance(JsonObject teacher, double latitude, double longitude) {
        double best = Double.MAX_VALUE;
        for (JsonElement e : teacher.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            double lat1 = Math.toRadians(latitude), lat2 = Math.toRadians(a.get("latitude").getAsDouble());
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(a.get("longitude").getAsDouble() - longitude);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            best = Math.min(best, 2 * 6371000 * Math.asin(Math.sqrt(h)));
        }
        return best == Double.MAX_VALUE ? 0 : (int) Math.round(best);
    }

    /** 订单：记录本身加上老师、学生和由课节算出的统计 */
    JsonObject orderView(JsonObject o) {
        JsonObject v = copy(o);
        v.remove("student_id");
        v.remove("end_reason");
        v.add("teacher", teacherView(need("teachers", num(o, "teacher_id"), "老师"), null, null));
        v.add("student", studentView(need("students", num(o, "student_id"), "学生")));
        int finished = 0, paid = 0, waiting = 0;
        for (JsonObject l : lessonsOf(num(o, "id"))) {
            int status = l.get("status").getAsInt();
            if (status == 3 || status == 5) {
                finished++;
                paid += l.get("price").getAsInt();
            } else if (status == 2) {
                waiting++;
            }
        }
        v.addProperty("finished_lesson_count", finished);
        v.addProperty("paid_amount", paid);
        v.addProperty("waiting_pay_count", waiting);
        return v;
    }

    JsonObject trialApplyView(JsonObject a) {
        JsonObject v = copy(a);
        v.add("teacher", teacherView(need("teachers", num(a, "teacher_id"), "老师"), null, null));
        v.add("student", studentView(need("students", num(a, "student_id"), "学生")));
        return v;
    }

    /** 文章：点赞数、评论数、当前用户是否点赞 */
    JsonObject articleView(JsonObject a, JsonObject me) {
        JsonObject v = copy(a);
        v.remove("admirers");
        v.remove("teacher_id");
        if (a.has("teacher_id")) {
            v.add("teacher", teacherView(need("teachers", num(a, "teacher_id"), "老师"), null, null));
        }
        JsonArray admirers = a.getAsJsonArray("admirers");
        int comments = 0;
        for (JsonElement e : list("comments")) {
            if (num(e.getAsJsonObject(), "article_id") == num(a, "id")) {
                comments++;
            }
        }
        v.addProperty("comment_count", comments);
        v.addProperty("admire_count", admirers.size());
        v.addProperty("admire_status", me != null && admirers.contains(me.get("id")) ? 1 : 0);
        return v;
    }

    /*------------------------------------------账户-------------------------------------------*/

    /** 记一笔账单：bill_type 1 支出（金额为负），2 充值 */
    void bill(JsonObject me, int type, double amount, String summary) {
        double balance = me.get("balance").getAsDouble() + amount;
        me.addProperty("balance", balance);
        JsonObject b = new JsonObject();
        b.addProperty("id", newId());
        b.addProperty("student_id", num(me, "id"));
        b.addProperty("bill_type", type);
        b.addProperty("amount", amount);
        b.addProperty("balance", balance);
        b.addProperty("summary", summary);
        b.addProperty("create_time", now());
        list("bills").add(b);
    }

    /*------------------------------------------工具-------------------------------------------*/

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static void put(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value);
        }
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    JsonObject copy(JsonObject o) {
        return gson.fromJson(o, JsonObject.class);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    static boolean removeValue(JsonArray a, long value) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsLong() == value) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    static JsonPrimitive json(long value) {
        return new JsonPrimitive(value);
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.US, "%02x", x & 0xff));
        }
        return sb.toString();
    }
}

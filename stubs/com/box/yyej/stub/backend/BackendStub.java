/*
 * Stand-in for the app's backend, written for this project: a small HTTP server on this machine
 * that answers every endpoint of com.box.yyej.student.api.StudentApi (the REST API under
 * yyej-webapi/v1/) from in-memory state, seeded from seed.json beside this file, plus the files
 * (pictures, uploaded avatars, the update package) and plain web pages that the seed points at.
 *
 * Start it inside the JVM that runs the app (tests and the start command, never app code):
 * BackendStub.start() binds the loopback address on a free port and sets the system property
 * "yyej.host" to http://<loopback>:<port>/, which StudentService reads as its base URL.
 *
 * Seed account: 13800000001, password abc12345 (the seed keeps its MD5, as the app sends it).
 * SMS codes are not sent anywhere: getSentCode(phone) gives the last code "sent" to a phone.
 * Payments stay unpaid until something reports them paid: payTrade(tradeId) does what the
 * payment service's notice (POST pay/notify, out_trade_no=...) does.
 * Errors answer {"error_code": n, "error_message": "..."}; GET user and calls under user/ without
 * a valid "Authorization: Bearer <token>" answer 401.
 */
package com.box.yyej.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendStub implements HttpHandler {

    public static final String HOST_PROPERTY = "yyej.host";
    static final String API = "yyej-webapi/v1/";

    private static BackendStub instance;

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private volatile boolean down;

    private BackendStub(String base) {
        store = new Store(base);
        AccountApi.register(this);
        TeacherApi.register(this);
        CourseApi.register(this);
        MoneyApi.register(this);
        ContentApi.register(this);
    }

    /**
     * Starts the server once per class loader and points the app at it; later calls only set the
     * property again. Returns the base URL.
     */
    public static synchronized String start() {
        if (instance == null) {
            try {
                final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
                BackendStub stub = new BackendStub(base);
                stub.server = server;
                server.createContext("/", stub);
                server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "backend-stub");
                        t.setDaemon(true);
                        return t;
                    }
                }));
                // 服务线程继承启动线程的 daemon 属性，不拖住 JVM 退出
                Thread starter = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                });
                starter.setDaemon(true);
                starter.start();
                starter.join();
                instance = stub;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        System.setProperty(HOST_PROPERTY, instance.store.base);
        return instance.store.base;
    }

    /** Throws the state away and reads the seed again (tokens, codes and uploads too). */
    public static synchronized void reset() {
        synchronized (running().store) {
            instance.store.load();
            instance.down = false;
        }
    }

    /** While down, every call answers 503, as when the service is down for maintenance. */
    public static void setDown(boolean down) {
        running().down = down;
    }

    /** The last SMS code "sent" to this phone, or null. */
    public static String getSentCode(String phone) {
        synchronized (running().store) {
            return instance.store.lastCodes.get(phone);
        }
    }

    /** What the payment service's notice does: the trade becomes paid and credits the account. */
    public static boolean payTrade(String tradeId) {
        synchronized (running().store) {
            return MoneyApi.tradePaid(instance.store, tradeId);
        }
    }

    /** Every handed-out token stops being valid, as when sessions time out. */
    public static void expireTokens() {
        synchronized (running().store) {
            instance.store.tokens.clear();
        }
    }

    /**
     * What the teacher's side does when it recommends one of its courses to a student: an order
     * waiting for the student's agreement (status 5), at the teacher's place unless the course is
     * taught only at the student's. Returns the order's id.
     */
    public static long recommendCourse(String phone, long courseId) {
        synchronized (running().store) {
            Store st = instance.store;
            JsonObject student = st.account(phone);
            JsonObject teacher = st.teacherOfCourse(courseId);
            JsonObject course = Store.course(teacher, courseId);
            int way = course.get("door_way").getAsInt() == 2 ? 2 : 1;
            JsonObject o = new JsonObject();
            o.addProperty("id", st.newId());
            o.add("student_id", student.get("id"));
            o.add("teacher_id", teacher.get("id"));
            o.addProperty("course_id", courseId);
            o.add("subject_id", course.get("subject_id"));
            o.add("subject_name", course.get("subject_name"));
            o.add("unit_price", course.get("unit_price"));
            o.add("course_description", course.get("description"));
            o.addProperty("door_way", way);
            o.addProperty("teaching_address", CourseApi.addressText(way == 1
                    ? teacher.getAsJsonArray("addresses").get(0).getAsJsonObject() : student.getAsJsonObject("address")));
            o.addProperty("create_time", Store.now());
            o.addProperty("status", 5);
            o.addProperty("recommend_status", 0);
            o.add("class_times", new JsonArray());
            st.list("orders").add(o);
            return Store.num(o, "id");
        }
    }

    private static BackendStub running() {
        if (instance == null) {
            throw new IllegalStateException("BackendStub.start() has not run");
        }
        return instance;
    }

    /*------------------------------------------路由-------------------------------------------*/

    interface Handler {
        /** Returns the JSON to answer, a byte[] / Page to send as is, or null for an empty 200. */
        Object handle(Req r);
    }

    static final class Page {
        final String contentType;
        final byte[] body;

        Page(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static final class Route {
        String method;
        String[] parts;
        Handler handler;
    }

    /** path 中的 {} 匹配一段，值按顺序放入 Req.ids；以 ** 结尾的匹配其余全部 */
    void route(String method, String path, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = path.split("/");
        r.handler = handler;
        routes.add(r);
    }

    void api(String method, String path, Handler handler) {
        route(method, API + path, handler);
    }

    static final class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** 业务错误：HTTP 400，error_code 为 code */
    static Fail fail(int code, String message) {
        return new Fail(400, code, message);
    }

    static Fail notFound(String message) {
        return new Fail(404, 404, message);
    }

    /** 一次请求：路径参数、查询与表单参数、原始请求体和当前用户 */
    static final class Req {
        final List<String> ids = new ArrayList<>();
        final Map<String, List<String>> params = new HashMap<>();
        byte[] body;
        String contentType;
        String token;
        JsonObject me;

        long id(int i) {
            try {
                return Long.parseLong(ids.get(i));
            } catch (NumberFormatException e) {
                throw notFound("资源不存在");
            }
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) {
                throw fail(1000, "缺少参数 " + name);
            }
            return v.trim();
        }

        long lng(String name) {
            try {
                return Long.parseLong(need(name));
            } catch (NumberFormatException e) {
                throw fail(1000, "参数 " + name + " 不正确");
            }
        }

        int integer(String name, int defaultValue) {
            String v = p(name);
            try {
                return v == null || v.isEmpty() ? defaultValue : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw fail(1000, "参数 " + name + " 不正确");
            }
        }

        double dbl(String name) {
            try {
                return Double.parseDouble(need(name));
            } catch (NumberFormatException e) {
                throw fail(1000, "参数 " + name + " 不正确");
            }
        }

        Double optDouble(String name) {
            String v = p(name);
            return v == null || v.isEmpty() ? null : Double.valueOf(v);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (Fail f) {
            status = f.status;
            JsonObject err = new JsonObject();
            err.addProperty("error_code", f.code);
            err.addProperty("error_message", f.getMessage());
            out = err;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            JsonObject err = new JsonObject();
            err.addProperty("error_code", 9999);
            err.addProperty("error_message", "服务器内部错误");
            out = err;
        }
        byte[] body;
        String type;
        if (out instanceof Page) {
            body = ((Page) out).body;
            type = ((Page) out).contentType;
        } else if (out instanceof JsonElement) {
            body = new Gson().toJson((JsonElement) out).getBytes("UTF-8");
            type = "application/json;charset=UTF-8";
        } else {
            body = new byte[0];
            type = null;
        }
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
        }
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        if (down) {
            throw new Fail(503, 503, "服务器维护中，请稍后重试");
        }
        String path = ex.getRequestURI().getRawPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String[] parts = path.split("/");
        Req r = new Req();
        Route found = null;
        for (Route route : routes) {
            r.ids.clear();
            if (route.method.equals(ex.getRequestMethod()) && matches(route.parts, parts, r.ids)) {
                found = route;
                break;
            }
        }
        if (found == null) {
            throw notFound("接口不存在");
        }
        r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
        r.body = readAll(ex.getRequestBody());
        parseParams(ex.getRequestURI().getRawQuery(), r.params);
        if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseParams(new String(r.body, "UTF-8"), r.params);
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        synchronized (store) {
            if (auth != null && auth.startsWith("Bearer ")) {
                r.token = auth.substring(7).trim();
                Long id = store.tokens.get(r.token);
                r.me = id == null ? null : store.byId("students", id);
            }
            // user 及 user/ 下需要登录；退出登录总是成功，不触发自动重登
            if (r.me == null && (path + "/").startsWith(API + "user/") && !path.equals(API + "user/logout")) {
                throw new Fail(401, 401, "登录已失效，请重新登录");
            }
            return found.handler.handle(r);
        }
    }

    private static boolean matches(String[] pattern, String[] parts, List<String> ids) {
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**")) {
                return true;
            }
            if (i >= parts.length) {
                return false;
            }
            if (pattern[i].equals("{}")) {
                ids.add(decode(parts[i]));
            } else if (!pattern[i].equals(parts[i])) {
                return false;
            }
        }
        return pattern.length == parts.length;
    }

    private static void parseParams(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            List<String> list = into.get(key);
            if (list == null) {
                list = new ArrayList<>();
                into.put(key, list);
            }
            list.add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

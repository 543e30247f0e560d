/*
 * Stand-in for the app's backend, written for this project: accounts. Register, login, logout,
 * SMS codes (kept in the Store, read through BackendStub.getSentCode), password reset and change,
 * phone change, the user's profile fields, avatar upload, the push client id and feedback.
 * Verify code types as the app sends them: 1 register, 2 withdraw, 3 reset password, 4 phone.
 */
package com.box.yyej.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendStub s) {
        final Store st = s.store;

        s.api("POST", "register", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String phone = r.need("username");
                String password = r.need("password");
                if (st.account(phone) != null) {
                    throw BackendStub.fail(1002, "该手机号已注册");
                }
                st.useCode(phone, 1, r.p("verify_code"));
                long id = st.newId();
                JsonObject a = new JsonObject();
                a.addProperty("id", id);
                a.addProperty("username", phone);
                a.addProperty("phone", phone);
                a.addProperty("password", password);
                a.addProperty("balance", 0d);
                a.addProperty("hx_username", "yyej_s_" + id);
                a.addProperty("hx_password", Store.md5(phone + id).substring(0, 10));
                a.addProperty("gt_cid", r.p("gt_cid") == null ? "" : r.p("gt_cid"));
                Store.put(a, "channel", r.p("channel"));
                st.list("students").add(a);
                return null;
            }
        });

        s.api("POST", "login", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject a = st.account(r.need("username"));
                if (a == null || !r.need("password").equalsIgnoreCase(Store.str(a, "password"))) {
                    throw BackendStub.fail(1001, "用户名或密码错误");
                }
                String cid = r.p("gt_cid");
                if (cid != null && !cid.isEmpty()) {
                    a.addProperty("gt_cid", cid);
                }
                return st.userView(a, st.newToken(a));
            }
        });

        s.api("POST", "user/logout", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                if (r.token != null) {
                    st.tokens.remove(r.token);
                }
                return null;
            }
        });

        s.api("POST", "verify_code_sendings", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String phone = r.need("phone");
                int type = r.integer("type", 0);
                boolean registered = st.account(phone) != null;
                if (type == 1 && registered) {
                    throw BackendStub.fail(1002, "该手机号已注册");
                }
                if ((type == 2 || type == 3) && !registered) {
                    throw BackendStub.fail(1004, "该手机号未注册");
                }
                st.sendCode(phone, type);
                return null;
            }
        });

        s.api("POST", "verify_code_check", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                st.checkCode(r.need("phone"), r.integer("type", 0), r.p("verify_code"));
                return null;
            }
        });

        s.api("POST", "password_reset", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String phone = r.need("username");
                String password = r.need("password");
                JsonObject a = st.account(phone);
                if (a == null) {
                    throw BackendStub.fail(1004, "该手机号未注册");
                }
                st.useCode(phone, 3, r.p("verify_code"));
                a.addProperty("password", password);
                return null;
            }
        });

        s.api("GET", "user", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                return st.userView(r.me, r.token);
            }
        });

        // 注册后完善资料：昵称和想学的科目，返回用户
        s.api("PUT", "user/student", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String nickname = r.need("nickname");
                long subjectId = r.lng("subject_id");
                st.need("subjects", subjectId, "科目");
                r.me.addProperty("nickname", nickname);
                JsonArray ids = new JsonArray();
                ids.add(Store.json(subjectId));
                r.me.add("interest_subject_ids", ids);
                return st.userView(r.me, r.token);
            }
        });

        s.api("PUT", "user/student/nickname", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                r.me.addProperty("nickname", r.need("nickname"));
                return null;
            }
        });

        s.api("PUT", "user/student/gender", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int gender = r.integer("gender", 0);
                if (gender != 1 && gender != 2) {
                    throw BackendStub.fail(1000, "参数 gender 不正确");
                }
                r.me.addProperty("gender", gender);
                return null;
            }
        });

        s.api("PUT", "user/student/age", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int age = r.integer("age", -1);
                if (age < 1 || age > 120) {
                    throw BackendStub.fail(1000, "参数 age 不正确");
                }
                r.me.addProperty("age", age);
                return null;
            }
        });

        s.api("PUT", "user/student/address", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject old = r.me.getAsJsonObject("address");
                JsonObject a = new JsonObject();
                a.addProperty("id", old != null ? Store.num(old, "id") : st.newId());
                Store.put(a, "province", r.p("province"));
                Store.put(a, "city", r.p("city"));
                Store.put(a, "area", r.p("area"));
                a.addProperty("address", r.need("address"));
                a.addProperty("house_no", r.p("house_no") == null ? "" : r.p("house_no"));
                a.addProperty("latitude", r.dbl("latitude"));
                a.addProperty("longitude", r.dbl("longitude"));
                r.me.add("address", a);
                return a;
            }
        });

        s.api("PUT", "user/student/interest_subjects", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                long subjectId = r.lng("subject_id");
                st.need("subjects", subjectId, "科目");
                JsonArray ids = new JsonArray();
                ids.add(Store.json(subjectId));
                r.me.add("interest_subject_ids", ids);
                return null;
            }
        });

        // 头像：multipart 中名为 head_pic 的部分
        s.api("POST", "user/student/head_pic", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                byte[] picture = part(r, "head_pic");
                if (picture == null || picture.length == 0) {
                    throw BackendStub.fail(1000, "缺少参数 head_pic");
                }
                String name = "avatar-" + Store.num(r.me, "id") + "-" + st.newId() + ".jpg";
                st.files.put(name, picture);
                r.me.addProperty("head_pic_url", st.base + "files/" + name);
                return null;
            }
        });

        s.api("POST", "user/feedbacks", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject f = new JsonObject();
                f.addProperty("id", st.newId());
                f.addProperty("student_id", Store.num(r.me, "id"));
                f.addProperty("content", r.need("content"));
                f.addProperty("create_time", Store.now());
                st.list("feedbacks").add(f);
                return null;
            }
        });

        s.api("PUT", "user/password", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                if (!r.need("old_password").equalsIgnoreCase(Store.str(r.me, "password"))) {
                    throw BackendStub.fail(1001, "原密码错误");
                }
                r.me.addProperty("password", r.need("new_password"));
                return null;
            }
        });

        // 换手机号：旧号和新号的验证码都对才换；登录名仍可用原用户名，也可用新手机号
        s.api("PUT", "user/phone", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String newPhone = r.need("new_phone");
                String oldPhone = Store.str(r.me, "phone");
                JsonObject other = st.account(newPhone);
                if (other != null && other != r.me) {
                    throw BackendStub.fail(1002, "该手机号已注册");
                }
                st.checkCode(oldPhone, 4, r.p("old_verify_code"));
                st.checkCode(newPhone, 4, r.p("new_verify_code"));
                st.useCode(oldPhone, 4, r.p("old_verify_code"));
                st.useCode(newPhone, 4, r.p("new_verify_code"));
                r.me.addProperty("phone", newPhone);
                return null;
            }
        });

        s.api("PUT", "user/gt", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                r.me.addProperty("gt_cid", r.need("gt_cid"));
                return null;
            }
        });
    }

    /** The content of the multipart/form-data part with this name, or null. */
    static byte[] part(BackendStub.Req r, String name) {
        if (r.contentType == null || !r.contentType.contains("boundary=")) {
            return null;
        }
        try {
            String boundary = r.contentType.substring(r.contentType.indexOf("boundary=") + 9).replace("\"", "");
            // ISO-8859-1 keeps one char per byte, so indexes in the text are indexes in the body
            String text = new String(r.body, "ISO-8859-1");
            int at = text.indexOf("--" + boundary);
            while (at >= 0) {
                int headEnd = text.indexOf("\r\n\r\n", at);
                int next = text.indexOf("\r\n--" + boundary, headEnd < 0 ? at : headEnd);
                if (headEnd < 0 || next < 0) {
                    return null;
                }
                String head = text.substring(at, headEnd);
                if (head.contains("name=\"" + name + "\"")) {
                    byte[] out = new byte[next - headEnd - 4];
                    System.arraycopy(r.body, headEnd + 4, out, 0, out.length);
                    return out;
                }
                at = next + 2;
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}

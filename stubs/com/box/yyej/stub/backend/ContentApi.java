/*
 * Stand-in for the app's backend, written for this project: content and settings. Articles with
 * hits, comments and likes, adverts, the startup advert, notices (each given to an account once),
 * tags, hot keywords, subjects, configs, the app version with its update rule, reason options;
 * and the files and pages the seed points at: pictures (a plain one-colour PNG for any name),
 * uploaded avatars, other files as placeholder bytes, and a plain HTML page for pages/...
 */
package com.box.yyej.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class ContentApi {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private ContentApi() {
    }

    static void register(BackendStub s) {
        final Store st = s.store;

        s.api("GET", "app_lastest_version", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                return st.db.get("app_version");
            }
        });

        s.api("GET", "startup_advert", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                return st.db.get("startup_advert");
            }
        });

        s.api("GET", "reason_options", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                return filter(st.list("reason_options"), "type", r.integer("type", 0));
            }
        });

        s.api("GET", "adverts/public", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : filter(st.list("adverts"), "show_type", r.integer("show_type", 0))) {
                    if (Store.num(e.getAsJsonObject(), "status") == 1) {
                        out.add(e);
                    }
                }
                return out;
            }
        });

        s.api("GET", "articles/public", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : filter(st.list("articles"), "type", r.integer("type", 0))) {
                    JsonObject v = st.articleView(e.getAsJsonObject(), r.me);
                    v.remove("content");
                    out.add(0, v);
                }
                return Store.array(out);
            }
        });

        s.api("GET", "articles/public/{}", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject a = st.need("articles", r.id(0), "文章");
                a.addProperty("hits", Store.num(a, "hits") + 1);
                return st.articleView(a, r.me);
            }
        });

        s.api("GET", "articles/public/{}/comments", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                long articleId = Store.num(st.need("articles", r.id(0), "文章"), "id");
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement e : st.list("comments")) {
                    if (Store.num(e.getAsJsonObject(), "article_id") == articleId) {
                        out.add(0, e.getAsJsonObject());
                    }
                }
                return Store.array(out);
            }
        });

        s.api("POST", "user/comments", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonObject a = st.need("articles", r.lng("article_id"), "文章");
                JsonObject c = new JsonObject();
                c.addProperty("id", st.newId());
                c.add("article_id", a.get("id"));
                c.addProperty("content", r.need("content"));
                c.addProperty("commenter_id", Store.str(r.me, "id"));
                c.addProperty("commenter_type", "1");
                c.addProperty("create_time", Store.now());
                String name = Store.str(r.me, "nickname") != null ? Store.str(r.me, "nickname") : Store.str(r.me, "name");
                Store.put(c, "commenter_name", name != null ? name : Store.str(r.me, "username"));
                Store.put(c, "commenter_head_pic_url", Store.str(r.me, "head_pic_url"));
                st.list("comments").add(c);
                return c;
            }
        });

        s.api("PUT", "user/articles/{}/admire", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonArray admirers = st.need("articles", r.id(0), "文章").getAsJsonArray("admirers");
                if (r.integer("admire_status", 0) == 1) {
                    if (!admirers.contains(r.me.get("id"))) {
                        admirers.add(r.me.get("id"));
                    }
                } else {
                    Store.removeValue(admirers, Store.num(r.me, "id"));
                }
                return null;
            }
        });

        // 通告：每条只给同一个账户一次
        s.api("GET", "user/notice", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonArray given = r.me.getAsJsonArray("given_notice_ids");
                if (given == null) {
                    given = new JsonArray();
                    r.me.add("given_notice_ids", given);
                }
                JsonArray out = new JsonArray();
                for (JsonElement e : st.list("notices")) {
                    JsonObject n = e.getAsJsonObject();
                    if (!given.contains(n.get("id"))) {
                        given.add(n.get("id"));
                        out.add(n);
                    }
                }
                return out;
            }
        });

        s.api("GET", "tags", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                List<JsonObject> tags = new ArrayList<>();
                for (JsonElement e : filter(st.list("tags"), "type", r.integer("type", 0))) {
                    tags.add(e.getAsJsonObject());
                }
                if ("random".equals(r.p("order_by"))) {
                    Collections.shuffle(tags, st.random);
                }
                int max = r.integer("max_count", 0);
                return Store.array(max > 0 && max < tags.size() ? tags.subList(0, max) : tags);
            }
        });

        s.api("GET", "hot_keywords", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int minHot = r.integer("min_hot", 0);
                List<JsonObject> words = new ArrayList<>();
                for (JsonElement e : st.list("hot_keywords")) {
                    if (Store.num(e.getAsJsonObject(), "hot") >= minHot) {
                        words.add(e.getAsJsonObject());
                    }
                }
                sortByHot(words);
                int max = r.integer("max_count", 0);
                return Store.array(max > 0 && max < words.size() ? words.subList(0, max) : words);
            }
        });

        // type 0 为全部；order_by 只认 "hot desc"
        s.api("GET", "subjects", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                int minHot = r.integer("min_hot", 0);
                List<JsonObject> subjects = new ArrayList<>();
                for (JsonElement e : filter(st.list("subjects"), "type", r.integer("type", 0))) {
                    if (Store.num(e.getAsJsonObject(), "hot") >= minHot) {
                        subjects.add(e.getAsJsonObject());
                    }
                }
                if ("hot desc".equals(r.p("order_by"))) {
                    sortByHot(subjects);
                }
                return Store.array(subjects);
            }
        });

        s.api("GET", "configs/{}", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                JsonElement config = st.db.getAsJsonObject("configs").get(r.ids.get(0));
                if (config == null) {
                    throw BackendStub.notFound("配置不存在");
                }
                return config;
            }
        });

        s.route("GET", "files/{}", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String name = r.ids.get(0);
                byte[] uploaded = st.files.get(name);
                if (uploaded != null) {
                    return new BackendStub.Page("image/jpeg", uploaded);
                }
                String lower = name.toLowerCase();
                if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
                    return new BackendStub.Page("image/png", picture(name));
                }
                byte[] bytes = new byte[16 * 1024];
                byte[] stamp = name.getBytes(UTF8);
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = stamp[i % stamp.length];
                }
                return new BackendStub.Page("application/octet-stream", bytes);
            }
        });

        s.route("GET", "pages/**", new BackendStub.Handler() {
            @Override
            public Object handle(BackendStub.Req r) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>音乐家教</title></head>"
                        + "<body><h3>音乐家教</h3><p>页面内容</p></body></html>";
                return new BackendStub.Page("text/html;charset=UTF-8", html.getBytes(UTF8));
            }
        });
    }

    /** value 为 0 时不过滤 */
    static JsonArray filter(JsonArray items, String key, int value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (value == 0 || Store.num(e.getAsJsonObject(), key) == value) {
                out.add(e);
            }
        }
        return out;
    }

    static void sortByHot(List<JsonObject> items) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Store.num(b, "hot"), Store.num(a, "hot"));
            }
        });
    }

    /** 一张 64x64 的纯色 PNG，颜色由文件名决定 */
    static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

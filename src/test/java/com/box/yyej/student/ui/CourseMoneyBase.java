package com.box.yyej.student.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.box.yyej.student.AppTest;
import com.box.yyej.student.R;
import com.box.yyej.stub.backend.BackendStub;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the course and money jobs' tests (issue 13): the backend's state, views, toasts. */
public abstract class CourseMoneyBase extends AppTest {

    /** The stand-in backend's in-memory state, to set a case up and to check what a job left. */
    protected static JsonObject db() {
        try {
            Field instance = BackendStub.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Field store = BackendStub.class.getDeclaredField("store");
            store.setAccessible(true);
            Object st = store.get(instance.get(null));
            Field db = st.getClass().getDeclaredField("db");
            db.setAccessible(true);
            return (JsonObject) db.get(st);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static JsonObject row(String list, long id) {
        for (JsonElement e : db().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static List<JsonObject> rows(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().getAsJsonArray(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    protected static double balance() {
        return row("students", 1).get("balance").getAsDouble();
    }

    /** Adds a signed lesson (to pay) to an order, as a teacher's signing does. */
    protected static void signedLesson(long id, long orderId, double price) {
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("order_id", orderId);
        l.addProperty("price", price);
        l.addProperty("status", 2);
        l.addProperty("create_time", "2017-03-18 09:00:00");
        db().getAsJsonArray("lessons").add(l);
    }

    /** The main screen on its "me" tab, where the course and account jobs start. */
    protected static MainActivity meTab() {
        MainActivity main = start(MainActivity.class);
        ((android.support.v4.app.FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        idle();
        return main;
    }

    /** Every view of the class under root, in layout order. */
    protected static <T extends View> List<T> views(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The first shown TextView under root whose text is text. */
    protected static TextView text(View root, String text) {
        for (TextView v : views(root, TextView.class)) {
            if (text.equals(v.getText().toString()) && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}

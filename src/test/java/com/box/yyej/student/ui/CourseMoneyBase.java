/*
 * Gives the course and money tests shared access to the backend's in-memory state and to the
 * screen. Tests seed rows into the state before a job and read them back after it. The view
 * helpers find shown text, click it and run the posted work. The state is shared and mutable, so a
 * row added before sign-in is what the app later loads.
 */
package com.box.yyej.student.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.box.yyej.student.AppTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the course and money jobs' tests: the backend's state, views, toasts. */
public abstract class CourseMoneyBase extends AppTest {

    /** The stand-in backend's in-memory state, to set a case up and to check what a job left. */
    protected static JsonObject db() {
        return (JsonObject) backendState("db");
    }

    /**
     * Scans the named list linearly and returns the first row whose id matches, or null when none
     * does. The list must already exist in the state, because iterating the missing array that
     * Gson returns for an absent member fails.
     */
    protected static JsonObject row(String list, long id) {
        for (JsonElement e : db().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Returns every row of the named list in stored order; these are the live objects, so edits to
     * them change the state.
     */
    protected static List<JsonObject> rows(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db().getAsJsonArray(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * Reads the backend's balance of student row 1, as opposed to the copy the app keeps on the
     * device.
     */
    protected static double balance() {
        return row("students", 1).get("balance").getAsDouble();
    }

    /** Adds a signed lesson (to pay) to an order, as a teacher's signing does. */
    protected static void signedLesson(long id, long orderId, double price) {
        // Status 2 is the value the class comment pairs with a signed lesson, and a row in this
        // form counts among the lessons to pay.
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("order_id", orderId);
        l.addProperty("price", price);
        l.addProperty("status", 2);
        l.addProperty("create_time", "2017-03-18 09:00:00");
        // The row is appended to the live lessons list, so it must be added before the screen that
        // loads lessons starts.
        db().getAsJsonArray("lessons").add(l);
    }

    /** The first shown TextView under root whose text is text. */
    protected static TextView text(View root, String text) {
        for (TextView v : all(root, TextView.class)) {
            // Text equality is checked first and visibility second, so a matching view that is
            // hidden is passed over in favour of a later shown one.
            if (text.equals(v.getText().toString()) && v.isShown()) {
                return v;
            }
        }
        // Failing here, rather than returning null, names the missing text in the test report.
        throw new AssertionError("no view shows " + text);
    }

    protected static void tap(View view) {
        view.performClick();
        // The click often only posts work, such as a request or a dialog, so the looper is idled
        // before the caller asserts.
        idle();
    }

    protected static Dialog dialog() {
        // Robolectric's latest dialog, which may be one left from an earlier step or null if none
        // has opened.
        return ShadowDialog.getLatestDialog();
    }
}

package com.pingan.project.lib_oa;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pingan.project.host.Backend;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What an office screen shows, and a user's taps and typing on it. */
final class OaScreen {

    private OaScreen() {
    }

    /** The visible texts of the screen, joined by "|". */
    static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return String.join("|", texts);
    }

    /** Taps the visible text (or its nearest tappable parent, as a list row) and lets replies arrive. */
    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The same in the dialog shown last. */
    static void tapInDialog(String text) throws InterruptedException {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Types into the input of the form row titled so. */
    static void type(Activity activity, String title, String text) {
        ((EditText) first(row(activity, title), EditText.class)).setText(text);
    }

    /** Taps the form row titled so, to pick its value. */
    static void choose(Activity activity, String title) throws InterruptedException {
        View row = row(activity, title);
        (row.hasOnClickListeners() ? row : first(row, null)).performClick();
        Backend.settle();
    }

    /** Confirms the date (and time) dialog, days after today. */
    static void confirmTime(int days) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        DatePicker date = dialog.findViewById(R.id.dp_select_time);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    private static void tap(View root, String text) throws InterruptedException {
        for (TextView found : shown(root, new ArrayList<>())) {
            if (found.getText().toString().equals(text)) {
                View view = found;
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                Backend.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + root);
    }

    private static View row(Activity activity, String title) {
        for (TextView found : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (found.getText().toString().equals(title)) {
                return (View) found.getParent();
            }
        }
        throw new AssertionError("no row \"" + title + "\" in " + texts(activity));
    }

    /** The first view inside of the type, or (type null) with a tap listener. */
    private static View first(View view, Class<?> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type == null ? view.hasOnClickListeners() : type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View lastTappable(ViewGroup list) {
        return first(list.getChildAt(list.getChildCount() - 1), null);
    }

    private static List<TextView> shown(View view, List<TextView> found) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                found.add((TextView) view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}

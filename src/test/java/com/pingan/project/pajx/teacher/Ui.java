package com.pingan.project.pajx.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.project.host.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a teacher screen shows, and a user's taps on it. */
final class Ui {

    private Ui() {
    }

    /** The visible texts of the screen, joined by "|". */
    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static String texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return String.join("|", texts);
    }

    /** Taps the visible text (or its nearest tappable parent, as a list row) and lets replies arrive. */
    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The same in the dialog shown last. */
    static void tapInDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws InterruptedException {
        for (TextView found : shown(root, new ArrayList<>())) {
            if (found.getText().toString().equals(text)) {
                View view = found;
                while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                Backend.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The image showing the drawable (a head icon), or null. */
    static android.widget.ImageView image(Activity activity, int drawable) {
        return image(activity.getWindow().getDecorView(), drawable);
    }

    static android.widget.ImageView image(View view, int drawable) {
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
            return (android.widget.ImageView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ImageView found = image(((ViewGroup) view).getChildAt(i), drawable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the input and lets the screen follow. */
    static void type(Activity activity, int id, String text) throws InterruptedException {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static void type(Dialog dialog, int id, String text) throws InterruptedException {
        type(dialog.getWindow().getDecorView(), id, text);
    }

    static void type(View root, int id, String text) throws InterruptedException {
        ((TextView) root.findViewById(id)).setText(text);
        Backend.settle();
    }

    /** Taps the view and lets replies arrive. */
    static void click(View view) throws InterruptedException {
        view.performClick();
        Backend.settle();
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

package com.pingan.project.lib_oa;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.project.host.Backend;

import java.util.ArrayList;
import java.util.List;

/** What an office screen shows, and taps on it. */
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
        for (TextView found : shown(activity.getWindow().getDecorView(), new ArrayList<>())) {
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
        throw new AssertionError("no \"" + text + "\" in " + texts(activity));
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

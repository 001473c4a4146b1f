package com.pingan.project.lib_oa;

import static com.pingan.project.host.ViewFinder.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The way into the office screens: the main screen's Edu tab (校园), its tiles and rows. */
public final class Oa {

    private Oa() {
    }

    /** Signs the seed account in and opens the main screen on its Edu tab. */
    public static Activity eduTab(String uid, String rid) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        Activity main = Screens.route("/main/main");
        main.findViewById(com.pingan.project.pajx.teacher.R.id.tab_edu).performClick();
        Backend.settle();
        return main;
    }

    /** Taps the Edu tab's tile and opens the screen it starts. */
    public static <T extends Activity> T tile(String uid, String rid, int tile) throws Exception {
        Activity main = eduTab(uid, rid);
        tap(main.findViewById(R.id.rv_office_list), tile);
        return Screens.next(main);
    }

    /** Taps the row (adapter position) of a list, scrolled into view. */
    public static void tap(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        Backend.settle();
    }

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the view under root that shows the text (a toolbar action, a button). */
    public static void tap(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(activity.getWindow().getDecorView()));
        }
        view.performClick();
        Backend.settle();
    }

    /** Puts a document on the phone and picks it with the form's 附件, as the file picker hands it back. */
    public static void attach(Activity form, String name, String text) throws Exception {
        Files.write(new File(form.getExternalFilesDir(null), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        form.findViewById(R.id.tv_oa_att).performClick();
        Intent toPick = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = Screens.next(form);
        ((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(toPick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Backend.settle();
    }

    /** The text of the file a download saved under the name, once it is there. */
    public static String downloaded(Activity screen, String name) throws Exception {
        File saved = new File(screen.getExternalFilesDir(null), "PAJX/" + name);
        Backend.await(saved::exists);
        Backend.settle();
        return new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
    }

    /** Confirms the latest dialog (确认), after typing the input into its field when given. */
    public static void confirm(String input) throws Exception {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_content)).setText(input);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    /** The texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Checks the push path. A payload is handed straight to LGTIntentService.onReceiveMessageData, and
 * notifications are read back from the shadowed NotificationManager. A tap is replayed by giving
 * the notification's saved intent, or a built one, to NotificationReceiver.onReceive, and the
 * started activities are then read in order. setUp signs in uid 1 with rid 101, so only a dest_uid
 * of "1" is expected to notify unless pushes are switched off.
 */
package com.pingan.project.pajx.teacher.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.pingan.project.host.Backend;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.lib_notice.NoticeListAct;
import com.pingan.project.pajx.teacher.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * S12: a push handed to LGTIntentService shows a notification for the signed-in user; its tap
 * goes through NotificationReceiver to the screen of its msg_type, over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Backend.start();
        Backend.signIn(app, "1", "101");
    }

    private List<Notification> push(String destUid) {
        GTTransmitMessage message = new GTTransmitMessage();
        // dest_uid is spliced into the JSON text as given, so the value must not hold quotes;
        // msg_type F0301 is the notice type the tap test routes.
        message.setPayload(("{\"msg_type\":\"F0301\",\"dest_uid\":\"" + destUid
                + "\",\"msg_title\":\"新通知\",\"msg_content\":\"明天家长会\"}").getBytes(StandardCharsets.UTF_8));
        Robolectric.setupService(LGTIntentService.class).onReceiveMessageData(app, message);
        // Returns every notification posted so far, not just this call's, so a size of 0 proves no
        // call in the test posted one.
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aNoticePushForTheUserShowsANotificationWhoseTapOpensTheNoticesOverTheMainScreen() {
        List<Notification> shown = push("1");
        assertEquals(1, shown.size());
        assertEquals("新通知", shadowOf(shown.get(0)).getContentTitle());

        // The tap's intent is recovered from the notification's PendingIntent and delivered to the
        // receiver by hand.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        new NotificationReceiver().onReceive(app, tap);
        // the last started comes first: the notices, then the main screen under them
        assertEquals(NoticeListAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is opened on page 0.
        assertEquals(0, main.getIntExtra("turnPage", -1));
    }

    @Test
    public void aPushForAnotherUserOrWithPushesOffShowsNothingAndATapWithoutLoginOpensLogin() {
        assertEquals(0, push("2").size());
        // With the push preference off, even a push for the signed-in user posts nothing.
        PreferencesUtils.putBoolean(app, "PREFERENCES_IS_PUSH", false);
        assertEquals(0, push("1").size());

        // An empty stored user counts as signed out, so the tap must route to login.
        PreferencesUtils.putString(app, "PREFERENCES_MAIN_USER", "");
        new NotificationReceiver().onReceive(app, new Intent().putExtra("msg_type", "F0301"));
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Login is the only screen started; no notice or main screen follows it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

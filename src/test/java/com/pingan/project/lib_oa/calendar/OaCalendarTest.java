/*
 * Exercises the school calendar screen through Robolectric against an in-process backend whose
 * Store each test reads and edits directly. Each test opens the calendar tile as a given account,
 * taps a seeded date, and waits with Backend.settle() so the queued requests finish before any
 * assertion. Account 3 gets the publish button and per-row delete controls and account 1 gets
 * neither. The third test changes rows in the Store behind the open screen to drive the error
 * paths.
 */
package com.pingan.project.lib_oa.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.Oa;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.calendar.activity.CalReleEventAct;
import com.pingan.project.lib_oa.calendar.activity.CalendarAct;
import com.pingan.project.lib_oa.calendar.calendar1.month.MonthCalendarView;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/** O5, the school calendar (校历): month dots, a day's events, a manager publishes and deletes. */
@RunWith(RobolectricTestRunner.class)
public class OaCalendarTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        // A fresh backend and Store per test, so rows added or deleted by one test never leak into
        // the next.
        store = Backend.start().store();
    }

    @Test
    public void managerPublishesAndDeletesAnEvent() throws Exception {
        CalendarAct calendar = Oa.tile("3", "103", 2);
        // Before a date is tapped the event list is empty, so the no-data layout is what shows.
        assertTrue(calendar.findViewById(R.id.rlNoData).isShown());

        MonthCalendarView month = calendar.findViewById(R.id.mcvCalendar);
        // The seeded date 2025/8/1 holds the 开学典礼 event; the tap loads that day's events and the
        // settle lets the request land before the dot and the list are checked.
        month.getCurrentMonthView().tapDate(2025, 8, 1);
        Backend.settle();
        assertTrue(month.getCurrentMonthView().hasTaskHint(1));
        assertTrue(Oa.texts(calendar.findViewById(R.id.rvScheduleList)).contains("开学典礼"));

        Oa.tap(calendar, "发布事件");
        // The launch intent is captured now, because receiveResult later must be handed the same
        // intent to route the publish screen's result back to the calendar.
        Intent toPublish = shadowOf(calendar).peekNextStartedActivityForResult().intent;
        CalReleEventAct publish = Screens.next(calendar);
        ((EditText) publish.findViewById(R.id.et_content)).setText("请各班提前布置");
        publish.findViewById(R.id.btn_commit).performClick();
        // Committing with content but no title is refused before any request, so nothing reaches
        // the Store.
        assertEquals("标题不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_title)).setText("家长会");
        publish.findViewById(R.id.btn_commit).performClick();
        Backend.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Map<String, Object> event = store.find("oa_events", "event_title", "家长会");
        // No date was entered, so the stored event_date matching today's yyyyMMdd shows the
        // publish screen defaults to the current day.
        assertEquals(today, event.get("event_date"));

        // Handing back result code 100 makes the calendar reload, which is what puts the new event
        // at row 0 and a dot on today's cell.
        shadowOf(calendar).receiveResult(toPublish, 100, null);
        Backend.settle();
        RecyclerView events = calendar.findViewById(R.id.rvScheduleList);
        assertTrue(Oa.texts(Oa.row(events, 0)).contains("家长会"));
        // The month view is looked up again after the reload rather than reusing the earlier
        // reference, in case the reload replaced it.
        month = calendar.findViewById(R.id.mcvCalendar);
        assertTrue(month.getCurrentMonthView().hasTaskHint(Calendar.getInstance().get(Calendar.DATE)));

        Oa.row(events, 0).findViewById(R.id.iv_delete).performClick();
        Oa.confirm(null);
        assertEquals(null, store.find("oa_events", "event_title", "家长会"));
        assertEquals(0, events.getAdapter().getItemCount());
        // Deleting the day's only event removes both the list row and the day's dot.
        assertFalse(month.getCurrentMonthView().hasTaskHint(Calendar.getInstance().get(Calendar.DATE)));
    }

    @Test
    public void teachersSeeEventsWithoutPublishingOrDeleting() throws Exception {
        CalendarAct calendar = Oa.tile("1", "101", 2);
        ((MonthCalendarView) calendar.findViewById(R.id.mcvCalendar)).getCurrentMonthView().tapDate(2025, 8, 1);
        Backend.settle();
        View row = Oa.row(calendar.findViewById(R.id.rvScheduleList), 0);
        // The row still exists for account 1, but its delete control is not shown.
        assertFalse(row.findViewById(R.id.iv_delete).isShown());
        assertFalse(Oa.texts(calendar.getWindow().getDecorView()).contains("发布事件"));
    }

    @Test
    public void aFailedDeleteKeepsTheRowAndALostSessionAsksToLogInAgain() throws Exception {
        CalendarAct calendar = Oa.tile("3", "103", 2);
        MonthCalendarView month = calendar.findViewById(R.id.mcvCalendar);
        month.getCurrentMonthView().tapDate(2025, 8, 1);
        Backend.settle();
        // The event is removed from the Store while the screen still lists it, so the delete
        // request below targets a row that is gone.
        store.delete("oa_events", "event_title", "开学典礼");   // removed meanwhile
        RecyclerView events = calendar.findViewById(R.id.rvScheduleList);
        Oa.row(events, 0).findViewById(R.id.iv_delete).performClick();
        Oa.confirm(null);
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the one row in the list instead of dropping it locally.
        assertEquals(1, events.getAdapter().getItemCount());

        // Changing the account's stored user_fp makes the session the screen holds no longer
        // match, so the next request for another date is answered by the dialog tagged with the
        // re-login message.
        store.find("accounts", "uid", "3").put("user_fp", "fp-elsewhere");
        month.getCurrentMonthView().tapDate(2025, 9, 1);
        Backend.settle();
        assertTrue(calendar.getSupportFragmentManager().findFragmentByTag("登录已失效，请重新登录") != null);
    }
}

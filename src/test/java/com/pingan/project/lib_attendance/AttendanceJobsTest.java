package com.pingan.project.lib_attendance;

import static com.pingan.project.host.ViewFinder.find;
import static com.pingan.project.host.ViewFinder.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.host.Backend;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_attendance.bean.AttPersonalBean;
import com.pingan.project.lib_attendance.detail.AttDetailActivity;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The attendance jobs against the backend stand-in, entered by their routes or the screens that
 * open them: today's seed punches counted by class, dorm, machine and teacher, a person's records
 * and photos, and a message to a parent.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {

    /**
     * Replaced in start before each test; tests edit or read its tables through store().
     */
    private StandInServer server;
    /**
     * Epoch seconds of local midnight today, as a string, the form the screens take in start_time.
     */
    private final String today = String.valueOf(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    /**
     * 24 * 3600 - 60 = 86340 seconds past midnight, so on a 24-hour day the window ends at 23:59.
     */
    private final String tonight = String.valueOf(Long.parseLong(today) + 24 * 3600 - 60);

    @Before
    public void start() throws Exception {
        server = Backend.start();
    }

    private void signIn(String uid, String rid) {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
    }

    /** Navigates to the route with string extras (name, value, …) and opens the screen. */
    private static <T extends Activity> T open(String path, String... extras) throws Exception {
        Postcard card = ARouter.getInstance().build(path);
        // Extras come as name and value pairs; an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            card.withString(extras[i], extras[i + 1]);
        }
        card.navigation();
        return Screens.next();
    }

    /** Opens the time dialog with the row and confirms today's date at the hour. */
    private static void pickTime(View row, int hour) {
        // The row opens an AlertDialog with a date picker and a time picker, taken as the latest
        // dialog.
        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so January is passed as 0; the date is always today.
        LocalDate day = LocalDate.now();
        ((DatePicker) dialog.findViewById(R.id.dp_select_time)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        TimePicker picker = dialog.findViewById(R.id.tp_select_time);
        picker.setHour(hour);
        picker.setMinute(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work so the confirmation's effects (text, toast) are
        // there before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickCategory() throws Exception {
        // uid 1 with role 101 is the signed-in user for the category screen.
        signIn("1", "101");
        Activity main = open("/att/AttCategoryActivity");
        assertTrue(shownTexts(main).containsAll(List.of("学生考勤", "考勤机考勤")));

        // tvNormal shows the list of attendance types.
        main.findViewById(R.id.tvNormal).performClick();
        Backend.settle();
        assertTrue(shownTexts(main).containsAll(List.of("选择类型", "校门考勤", "宿舍考勤", "教学区考勤")));
        ExpandableListView list = main.findViewById(R.id.rv_list);
        // Flat position 0 is the first group, the gate type, which must start its screen with
        // att_type "0".
        list.performItemClick(null, 0, 0);
        assertEquals("0", started().getStringExtra("att_type"));

        // the dorm type opens into a class query and a dorm query
        list.expandGroup(1);
        Backend.settle();
        assertTrue(shownTexts(main).containsAll(List.of("班级查询", "宿舍查询")));
        // getPackedPositionForChild(1, 1) packs group 1, child 1 (the dorm query), and
        // getFlatListPosition turns it into the list's row index for the click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        Intent dorm = started();
        assertEquals("1", dorm.getStringExtra("att_type"));
        assertEquals("1", dorm.getStringExtra("dorm_child_type"));
    }

    private static Intent started() {
        // Takes the Intent off the application's queue, so a second call sees the next start, or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void timeWindow() throws Exception {
        signIn("1", "101");
        Activity select = open("/att/AttTimeSelectActivity", "att_type", "0");
        // The begin time is 8:00 and then the end is 7:00: the end is earlier, so a toast rejects
        // it.
        pickTime(select.findViewById(R.id.linearBegin), 8);
        pickTime(select.findViewById(R.id.linearEnd), 7);
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());

        // 22:00 is accepted as the end; the later 7:00 pick must leave it in place.
        pickTime(select.findViewById(R.id.linearEnd), 22);
        // a rejected pick keeps the end accepted last
        pickTime(select.findViewById(R.id.linearEnd), 7);
        String end = ((TextView) select.findViewById(R.id.tvEnd)).getText().toString();
        assertTrue(end, end.endsWith("22:00"));
        // The query starts the class detail from the select screen, so Screens.next looks at that
        // screen's starts.
        select.findViewById(R.id.tvQuery).performClick();
        Activity detail = Screens.next(select);
        assertTrue(shownTexts(detail).toString(), shownTexts(detail).containsAll(List.of("一年级1班", "打卡(1人)", "李小明", "张小红")));
    }

    @Test
    public void classListForManagers() throws Exception {
        // uid 3 with role 103 gets the grade and class tree.
        signIn("3", "103");
        Activity classes = open("/att/ClassListActivity", "att_type", "0", "start_time", today, "end_time", tonight);
        ExpandableListView list = classes.findViewById(R.id.list);
        list.expandGroup(0);
        Backend.settle();
        // 一年级: 3 students, 2 punched today (1班 李小明, 2班 陈大伟); 二年级 赵静 punched yesterday only
        assertTrue(shownTexts(classes).containsAll(List.of("一年级", "二年级", "1班", "2班")));

        // Child 1 of group 0 is class 2 of the first grade, whose detail must list one punch.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 0);
        Activity detail = Screens.next(classes);
        assertTrue(shownTexts(detail).containsAll(List.of("一年级2班", "打卡(1人)", "陈大伟")));
    }

    @Test
    public void classDetailChartAndTabs() throws Exception {
        signIn("1", "101");
        // dateDes is passed through to the detail screen and shown as its date label.
        Activity detail = open("/att/ClassDetailActivity", "att_type", "0", "start_time", today, "end_time", tonight, "dateDes", "今天");
        assertTrue(shownTexts(detail).containsAll(List.of("一年级1班", "今天", "(1人)\n打卡", "打卡 （1人）", "李小明", "正常", "张小红")));
    }

    @Test
    public void dorm() throws Exception {
        signIn("3", "103");
        // The dorm tree for today's window is opened as uid 3.
        Activity dorm = open("/att/AttDormActivity", "att_type", "1", "start_time", today, "end_time", tonight);
        // 1号楼: 3 beds, 2 back tonight; the first visit shows the guide over it
        assertTrue(shownTexts(dorm).containsAll(List.of("1号楼", "2", "1", "3", "点击楼栋名称，查看该楼栋的考勤详情")));

        // The building's name is tapped through its clickable ancestor, which opens that
        // building's detail.
        tap(dorm, "1号楼");
        Activity detail = Screens.next(dorm);
        assertTrue(shownTexts(detail).containsAll(List.of("1号楼", "打卡(2人)", "异常打卡(1人)")));
    }

    @Test
    public void messageParent() throws Exception {
        signIn("1", "101");
        Activity detail = open("/att/ClassDetailActivity", "att_type", "0", "start_time", today, "end_time", tonight);
        ((TabLayout) detail.findViewById(R.id.tab_att_class)).getTabAt(1).select();
        Backend.settle();
        // find returns the name's TextView; walking up its parents reaches the row that holds the
        // status_no button.
        View row = find(detail.getWindow().getDecorView(), "张小红");
        while (row.findViewById(R.id.status_no) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.status_no).performClick();
        Activity message = Screens.next(detail);
        assertTrue(shownTexts(message).contains("张小红"));

        View publish = find(message.getWindow().getDecorView(), "发布");
        publish.performClick();
        // Publishing an empty message is rejected with a toast.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        ((TextView) message.findViewById(R.id.et_content)).setText("张小红今天没有到校，请联系老师");
        publish.performClick();
        // The screen finishes once the notice is accepted; the text must be stored as the first
        // row of notices.
        Backend.await(message::isFinishing);
        assertTrue(message.isFinishing());
        assertEquals("张小红今天没有到校，请联系老师", server.store().table("notices").get(0).get("notice_content"));
    }

    @Test
    public void personRecords() throws Exception {
        signIn("1", "101");
        // The person travels as a Parcelable extra; only id and name are set, and the screen fills
        // in the rest.
        AttPersonalBean student = new AttPersonalBean();
        student.setId("5001");
        student.setName("李小明");
        ARouter.getInstance().build("/att/CheckAttendance").withParcelable("AttPersonalBean", student)
                .withString("att_type", "0").withString("start_time", today).withString("end_time", tonight)
                .withString("equ_no", "").navigation();
        Activity records = Screens.next();
        List<String> shown = shownTexts(records);
        // Class and room are each shown as two parts joined by two spaces.
        assertTrue(shown.toString(), shown.contains("一年级  1班") && shown.contains("1号楼  101室"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("已刷卡2次")));

        // only the morning punch has photos: its icon opens them
        List<View> photos = views(records.getWindow().getDecorView(), R.id.iv_check);
        // The first record's icon is INVISIBLE, and tapping the second must open record 7001's
        // photos.
        assertEquals(View.INVISIBLE, photos.get(0).getVisibility());
        photos.get(1).performClick();
        assertEquals("7001", Screens.next(records).getIntent().getStringExtra("att_id"));
    }

    @Test
    public void recordPhotos() throws Exception {
        signIn("1", "101");
        // The detail is built directly with its extras instead of through a route.
        Activity detail = Robolectric.buildActivity(AttDetailActivity.class, new Intent()
                .putExtra("stu_name", "李小明").putExtra("att_id", "7001").putExtra("temperature", "36.5")).setup().get();
        Backend.settle();
        assertTrue(shownTexts(detail).containsAll(List.of("李小明", "36.5℃")));
        RecyclerView grid = detail.findViewById(R.id.rv_att_photo);
        // Record 7001 is expected to hold two photos.
        assertEquals(2, grid.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED with size 0; the 1000 by 1000 layout then creates the
        // grid's child views so the first one can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        // The first photo opens a full view, which must show the similarity text.
        Activity full = Screens.next(detail);
        assertTrue(shownTexts(full).contains("人脸识别照片(相似度：96%)"));
    }

    @Test
    public void machines() throws Exception {
        signIn("3", "103");
        Activity machines = open("/att/MachineListActivity");
        // The seeded machines are listed by name.
        assertTrue(shownTexts(machines).containsAll(List.of("GATE-01", "DORM-01")));
        tap(machines, "GATE-01");
        Activity detail = Screens.next(machines);
        assertTrue(shownTexts(detail).toString(), shownTexts(detail).containsAll(List.of("GATE-01", "已打卡(2人)", "李小明", "陈大伟", "张小红", "一年级1班")));

        // a school without machines says so
        server.store().table("att_equipments").clear();
        List<String> none = shownTexts(open("/att/MachineListActivity"));
        assertTrue(none.toString(), none.contains("没有数据"));
    }

    @Test
    public void teacherAttendance() throws Exception {
        signIn("3", "103");
        // A stored window of 10:00 to 09:00 makes the first query fail before any time is picked;
        // the test expects the screen to start from these preferences.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "START_TIME", "10:00");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "END_TIME", "09:00");
        Activity select = open("/att/TeaAttTimeActivity");
        select.findViewById(R.id.tvQuery).performClick();
        assertEquals("结束时间要大于开始时间", ShadowToast.getTextOfLatestToast());

        // 0:00 to 23:00 is accepted; the later 0:00 end is rejected and leaves 23:00.
        pickTime(select.findViewById(R.id.linearBegin), 0);
        pickTime(select.findViewById(R.id.linearEnd), 23);
        pickTime(select.findViewById(R.id.linearEnd), 0);
        String end = ((TextView) select.findViewById(R.id.tvEnd)).getText().toString();
        assertTrue(end, end.endsWith("23:00"));
        select.findViewById(R.id.tvQuery).performClick();
        // The teacher list covers the whole day and must show one punch.
        Activity teachers = Screens.next(select);
        assertTrue(shownTexts(teachers).containsAll(List.of("打卡(1人)", "王老师", "刘老师")));

        // Tapping a teacher opens their records, which must show two punches.
        tap(teachers, "王老师");
        Activity records = Screens.next(teachers);
        assertTrue(shownTexts(records).stream().anyMatch(t -> t.startsWith("已打卡2次")));
    }

    @Test
    public void queryGoesByRoleAndDorm() throws Exception {
        signIn("3", "103");
        Activity select = open("/att/AttTimeSelectActivity", "att_type", "0");
        // No time picked yet, so the query asks for one with a toast.
        select.findViewById(R.id.tvQuery).performClick();
        assertEquals("请选择开始或结束时间", ShadowToast.getTextOfLatestToast());

        pickTime(select.findViewById(R.id.linearBegin), 0);
        pickTime(select.findViewById(R.id.linearEnd), 23);
        select.findViewById(R.id.tvQuery).performClick();
        // With a window picked, uid 3's query starts the class tree; only the Intent's class name
        // is checked.
        assertTrue(started().getComponent().getClassName().endsWith("ClassListActivity"));

        // the window is remembered; a dorm query goes to the dorm tree
        Activity dorm = open("/att/AttTimeSelectActivity", "att_type", "1", "dorm_child_type", "1");
        // No times are picked on this second screen, so the query relies on the window kept from
        // before.
        dorm.findViewById(R.id.tvQuery).performClick();
        assertTrue(started().getComponent().getClassName().endsWith("AttDormActivity"));
    }

    @Test
    public void failures() throws Exception {
        signIn("1", "101");
        // Record 9999 is not in the seed; the detail must report it with a toast.
        Robolectric.buildActivity(AttDetailActivity.class, new Intent().putExtra("att_id", "9999")).setup();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("考勤记录不存在", ShadowToast.getTextOfLatestToast());

        // a session ended elsewhere: the list asks for a new login
        server.store().find("accounts", "uid", "1").put("user_fp", "ended");
        // open returns the screen as FragmentActivity so its fragment manager can be searched for
        // the prompt's tag.
        FragmentActivity list = open("/att/ClassListActivity", "att_type", "0", "start_time", today, "end_time", tonight);
        Backend.await(() -> list.getSupportFragmentManager().findFragmentByTag("登录已失效，请重新登录") != null);
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("登录已失效，请重新登录") != null);
    }

    /** Taps the text where the user would: the nearest view around it that takes taps. */
    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Walks up the parents until a view has a click listener; the text's own view is used when
        // it has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Pre-order walk: a parent comes before its children, so matches come back in layout order.
     */
    private static List<View> views(View view, int id) {
        List<View> views = new ArrayList<>();
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return views;
    }
}

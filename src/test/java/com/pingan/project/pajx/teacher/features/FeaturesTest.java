/*
 * Exercises the teacher's feature screens end to end under Robolectric. Each test signs an account
 * in through Backend, opens a screen by its ARouter route, and drives the views by their shown
 * text or id. It then checks the shown texts together with the rows in the server's store. The
 * store is shared between the app's requests and the assertions, so a test may change rows
 * directly before opening a screen, as parentsNotOnTheApp does. Replies arrive asynchronously, so
 * screens are read only after Backend.await or Backend.settle.
 */
package com.pingan.project.pajx.teacher.features;

import static com.pingan.project.host.ViewFinder.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.host.ViewFinder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.YearMonth;
import java.util.Collections;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The teacher's other tools (§1 F) against the backend stand-in, entered by their routes: the
 * bulletin board, family phone bills, parent invitations, parent classes, school buses, scores and
 * the school's teachers.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /**
     * Server started before each test; its store is both what the app's requests read and what the
     * assertions inspect.
     */
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // Runs before every test, so each test gets the server that Backend.start returns at that
        // moment.
        server = Backend.start();
    }

    /** Signs the account in and navigates to the route with string extras (name, value, …). */
    private static <T extends Activity> T open(String uid, String rid, String path, String... extras) throws Exception {
        // The sign-in comes before navigation so the route opens as that uid/rid account.
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        Postcard card = ARouter.getInstance().build(path);
        // Extras are consumed in name/value pairs, so their count must be even. For example,
        // "equ_no", "BUS-0002", "name", "钱师傅" gives equ_no=BUS-0002 and name=钱师傅.
        for (int i = 0; i < extras.length; i += 2) {
            card.withString(extras[i], extras[i + 1]);
        }
        card.navigation();
        // The generic return lets the caller take the opened screen as whatever Activity type it
        // assigns to.
        return Screens.next();
    }

    /** Taps the shown view with the text (or the row holding it when it is not clickable itself). */
    private static void tap(View root, String text) {
        View view = ViewFinder.find(root, text);
        // Climbs from the matched text view to the first ancestor with a click listener, so a
        // label inside a clickable row clicks the row. Some ancestor must have a listener for the
        // climb to end on a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void tap(Activity activity, String text) {
        // Searches only the activity's own window; views in a dialog are reached through the
        // dialog's decor view instead, as in f7.
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The action at the right of the screen's head (publish, add, delete). */
    private static View action(Activity activity) {
        // The head's last child, next to the stub's parent, is the right-hand action. For an
        // account without that action it stays an uninflated ViewStub, which
        // theRulesTheToolsRestOn relies on.
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.toolbar_view_stub2).getParent();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    @Test
    public void f1_aManagerPublishesABoardTheListShows() throws Exception {
        // Account 3 with role 103 is the manager account used wherever an action needs a manager.
        Activity boards = open("3", "103", "/main/BoardListActivity");
        assertTrue(shownTexts(boards).containsAll(List.of("公告板", "下周一升旗仪式请穿校服", "期末考试安排已发布")));
        action(boards).performClick();
        Activity publish = Screens.next(boards);
        // The first publish runs with both fields empty, so it only shows the toast and stores
        // nothing.
        tap(publish, "发布");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_board_title)).setText("运动会延期");
        ((EditText) publish.findViewById(R.id.et_board_des)).setText("因天气原因，运动会延期一周。");
        tap(publish, "发布");
        // The screen finishes once the server accepts the board; after that the new row exists
        // with end_time "0".
        Backend.await(publish::isFinishing);
        assertEquals("0", server.store().find("boards", "title", "运动会延期").get("end_time"));

        // Robolectric does not pass the publish screen's result back on its own, so it is fed to
        // the list here to make the list reload.
        shadowOf(boards).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        Backend.await(() -> shownTexts(boards).contains("因天气原因，运动会延期一周。"));
        // The new title must sit two texts after the head title. In other words, the new board is
        // listed above the seeded ones.
        assertEquals("运动会延期", shownTexts(boards).get(shownTexts(boards).indexOf("公告板") + 2));
    }

    @Test
    public void f2_familyCallsOfTheClassByMonth() throws Exception {
        Activity phone = open("1", "101", "/main/FamilyPhoneActivity");
        // The expected month comes from the clock, so the calls the server returns for the class
        // follow the current month.
        YearMonth now = YearMonth.now();
        assertTrue(shownTexts(phone).toString(), shownTexts(phone).containsAll(List.of("亲情电话", "一年级1班", now.toString(), "03日", "08:15", "李小明",
                "拨出号码：13900000011", "17:02", "张小红")));
        // Two calls (08:15 and 17:02) fall on day 03, yet its header appears once, so calls are
        // grouped under one header per day.
        assertEquals(1, Collections.frequency(shownTexts(phone), "03日"));
        // Day 20 belongs to last month and must not show until that month is picked.
        assertFalse(shownTexts(phone).contains("20日"));

        phone.findViewById(R.id.tvSelectDate).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        YearMonth last = now.minusMonths(1);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(last.getYear(), last.getMonthValue() - 1, 1);
        // On this dialog the negative button is the one that loads the picked month, as the await
        // after it shows.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> shownTexts(phone).contains("20日"));
        assertTrue(shownTexts(phone).containsAll(List.of(last.toString(), "12:00", "李小明")));
        assertFalse(shownTexts(phone).contains("张小红"));
    }

    /** Invitations are for parents not yet on the app: class 111's are made so. */
    private void parentsNotOnTheApp() {
        // Blanks the uid of every parent of every class-111 student, so that class's parents count
        // as not yet on the app and become invitable.
        for (Map<String, Object> student : server.store().where("students", "cls_id", "111")) {
            server.store().where("parents", "stu_id", student.get("stu_id")).forEach(parent -> parent.put("uid", ""));
        }
    }

    @Test
    public void f3_aHeadTeacherInvitesTheParentsOfAStudent() throws Exception {
        parentsNotOnTheApp();
        Activity invite = open("1", "101", "/main/InviteActivity");
        assertTrue(shownTexts(invite).containsAll(List.of("邀请", "李小明", "张小红")));
        // Confirming with nobody selected only shows the toast and opens no dialog.
        invite.findViewById(R.id.tvSure).performClick();
        assertEquals("请先选择邀请的人", ShadowToast.getTextOfLatestToast());

        tap(invite, "张小红");
        // A single tap on a row toggles one student into the selection, and the counter shows 1.
        assertEquals("已选1人", ((TextView) invite.findViewById(R.id.tvSelectNum)).getText().toString());
        invite.findViewById(R.id.tvSure).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The send button lives in the dialog's view, not in the activity's.
        dialog.findViewById(R.id.tvSend).performClick();
        Backend.await(invite::isFinishing);
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().table("invites").size());
        // Exactly one invite row exists, carrying the stu_id of the one tapped student.
        assertEquals("5002", server.store().table("invites").get(0).get("stu_id"));
    }

    @Test
    public void f4_parentClassesByCategoryOpenTheirPage() throws Exception {
        Activity classes = open("1", "101", "/main/ParentLearnActivity");
        // The class list loads asynchronously, so the test waits for a known title before reading
        // the counts.
        Backend.await(() -> shownTexts(classes).contains("如何陪孩子度过入学第一个月"));
        assertTrue(shownTexts(classes).containsAll(List.of("家长课堂", "入学适应", "亲子沟通", "120阅读量", "8赞", "2条评论")));
        tap(classes, "如何陪孩子度过入学第一个月");
        Activity page = Screens.next(classes);
        android.webkit.WebView web = page.findViewById(R.id.web);
        // The page address is the server base with its /app_api… suffix swapped for
        // /files/paclass-1.html, so the page is served by the same host.
        assertEquals(server.base().replaceAll("/app_api.*", "/files/paclass-1.html"), shadowOf(web).getLastLoadedUrl());
        // the page's phone link dials
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:/4008000000");
        assertEquals("tel:4008000000", shadowOf(page).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008000000");
        assertEquals("tel:4008000000", shadowOf(page).getNextStartedActivity().getDataString());
        // a page whose address merely holds "tel" loads in the page
        String hotel = server.base().replaceAll("/app_api.*", "/files/hotel.html");
        // "hotel" contains "tel" only in its path. It must start no activity and load in the web
        // view instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, hotel);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(hotel, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void f5_busesAndDriversTheirPositionTrackAndPunches() throws Exception {
        Activity buses = open("3", "103", "/main/SchoolBusActivity");
        // The screen holds two tabs, buses and drivers, and both lists are on screen at once.
        assertTrue(shownTexts(buses).containsAll(List.of("校车管理", "校车", "司机", "BUS-0001", "赵师傅", "BUS-0002", "钱师傅")));
        tap(buses, "BUS-0001");
        Activity location = Screens.next();
        assertTrue(shownTexts(location).containsAll(List.of("校车位置", "赵师傅", "13700000001")));
        // Tapping the driver block dials the driver's number.
        location.findViewById(R.id.ll_driver_info).performClick();
        assertEquals("tel:13700000001", shadowOf(location).getNextStartedActivity().getDataString());
        // the map itself draws nothing here: AMap's engine is an Android native library
        location.findViewById(R.id.iv_bus_track).performClick();
        Activity track = Screens.next();
        track.findViewById(R.id.tv_start).performClick();
        track.findViewById(R.id.tv_stop).performClick();
        // After start then stop, the stop control is left selected.
        assertTrue(track.findViewById(R.id.tv_stop).isSelected());
        // Opening the track route directly with extras tests a bus that has no positions at all.
        Activity none = open("3", "103", "/main/BusTrackActivity", "equ_no", "BUS-0002", "name", "钱师傅");
        none.findViewById(R.id.tv_start).performClick();
        assertEquals("未查询到相关轨迹信息", ShadowToast.getTextOfLatestToast());
        // a track of a single point is no track either
        server.store().table("bus_positions").add(new HashMap<>(Map.of("equ_no", "BUS-0002", "lat", "22.5431", "lng", "114.0579")));
        Activity one = open("3", "103", "/main/BusTrackActivity", "equ_no", "BUS-0002", "name", "钱师傅");
        // Clears the earlier identical toast, so the assertion below can only pass on a toast
        // raised by this second track.
        ShadowToast.reset();
        one.findViewById(R.id.tv_start).performClick();
        assertEquals("未查询到相关轨迹信息", ShadowToast.getTextOfLatestToast());

        // Fragment index 1 is the drivers tab; the test taps the driver there, not on the bus row,
        // to reach the punches.
        tap(((FragmentActivity) buses).getSupportFragmentManager().getFragments().get(1).getView(), "赵师傅");
        Activity punches = Screens.next();
        assertTrue(shownTexts(punches).containsAll(List.of("考勤", "赵师傅", "2025-01-02", "赵师傅于2025-01-02 07:30:00进入校车",
                "赵师傅于2025-01-02 17:05:00离开校车")));
    }

    @Test
    public void f6_examScoresByClassSubjectAndStudent() throws Exception {
        Activity exams = open("1", "101", "/main/ScoreListActivity");
        assertTrue(shownTexts(exams).containsAll(List.of("期中考试", "第一次月考")));
        // The list's exam time is kept so the report can be checked to show the same time.
        String date = ((TextView) exams.findViewById(R.id.tv_score_time)).getText().toString();
        tap(exams, "期中考试");
        Activity cls = Screens.next();
        Backend.await(() -> shownTexts(cls).contains("李小明"));
        List<String> shown = shownTexts(cls);
        // The class view lists 张小红 above 李小明 by default; the message prints the shown texts if the
        // order fails.
        assertTrue(shown.toString(), shown.indexOf("张小红") < shown.indexOf("李小明"));
        tap(cls, "李小明");
        Activity report = Screens.next();
        assertTrue(shownTexts(report).toString(), shownTexts(report).containsAll(List.of("李小明", "语文", "92", "数学", "79")));
        // The report's exam time must equal the one captured from the exam list.
        assertEquals(date, ((TextView) report.findViewById(R.id.tv_exam_time)).getText().toString());
    }

    @Test
    public void f7_aManagerAddsATeacherSeesAndDeletesHim() throws Exception {
        Activity teachers = open("3", "103", "/main/TeacherManagerActivity");
        assertTrue(shownTexts(teachers).toString(), shownTexts(teachers).containsAll(List.of("王芳", "13800000002", "陈静")));
        action(teachers).performClick();
        Activity add = Screens.next(teachers);
        tap(add, "保存");
        // Settles before reading the toast, so the validation message for an empty form has been
        // posted.
        Backend.settle();
        assertEquals("请填写教师姓名和正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("张伟");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000009");
        ((android.widget.Spinner) add.findViewById(R.id.sp_sex)).setSelection(1);
        tap(add, "保存");
        Backend.await(add::isFinishing);
        shadowOf(teachers).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        Backend.await(() -> shownTexts(teachers).contains("张伟"));

        tap(teachers, "张伟");
        Activity info = Screens.next(teachers);
        assertTrue(shownTexts(info).toString(), shownTexts(info).containsAll(List.of("教师详情", "张伟", "男", "13800000009", "普通教职工")));
        info.findViewById(R.id.rl_avatar).performClick();
        File photo = new File(info.getFilesDir(), "tea.png");
        // Writes a real 8×8 PNG into the app's files directory, so the picked photo exists on disk
        // for the upload.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The avatar tap started the picture selector for a result; answering it with
        // PictureSelector's own result intent hands the photo back.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The upload lands under a key starting with "teacher/". The teacher row's tea_pic is then
        // checked to end in ".jpg", even though a PNG was picked.
        Backend.await(() -> server.store().table("uploads").stream().anyMatch(file -> file.get("key").toString().startsWith("teacher/")));
        assertTrue(server.store().find("school_teachers", "tea_name", "张伟").get("tea_pic").toString().endsWith(".jpg"));
        action(info).performClick();
        // The confirm dialog is its own window, so its button is found through the dialog's decor
        // view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Backend.await(info::isFinishing);
        // Deleting removes the row, so find returns null.
        assertNull(server.store().find("school_teachers", "tea_name", "张伟"));
    }

    private static List<String> rowsOf(Activity activity, String... names) {
        // Works on a copy because retainAll removes items from the list it is called on. For
        // example, [期中考试, 张小红, 92, 李小明] with names 张小红 and 李小明 becomes [张小红, 李小明], keeping the
        // shown order.
        List<String> shown = new ArrayList<>(shownTexts(activity));
        shown.retainAll(List.of(names));
        return shown;
    }

    @Test
    public void theRulesTheToolsRestOn() throws Exception {
        // only a manager may publish on the board
        assertTrue(action(open("1", "101", "/main/BoardListActivity")) instanceof android.view.ViewStub);

        // a class's scores: descending, then another subject
        Activity cls = open("1", "101", "/score/ClassScoreListActivity", "cls_id", "111", "exam_id", "1", "title", "期中考试");
        // Opening the class directly with cls_id 111 and exam_id 1 shows the same default order as
        // f6.
        assertEquals(List.of("张小红", "李小明"), rowsOf(cls, "张小红", "李小明"));
        cls.findViewById(R.id.tv_descending_order).performClick();
        // The descending control reverses the two rows once the reload arrives.
        Backend.await(() -> rowsOf(cls, "张小红", "李小明").equals(List.of("李小明", "张小红")));
        cls.findViewById(R.id.ll_subject).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup wheels = (ViewGroup) picker.findViewById(android.R.id.custom);
        // The dialog's custom view nests the wheels, so the loop descends through first children
        // until it meets a NumberPicker.
        while (!(wheels.getChildAt(0) instanceof android.widget.NumberPicker)) {
            wheels = (ViewGroup) wheels.getChildAt(0);
        }
        ((android.widget.NumberPicker) wheels.getChildAt(0)).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> shownTexts(cls).contains("97"));
        assertEquals(List.of("张小红", "李小明"), rowsOf(cls, "张小红", "李小明"));
        assertTrue(shownTexts(cls).contains("数学"));

        // select all twice selects none
        parentsNotOnTheApp();
        Activity invite = open("1", "101", "/main/InviteActivity");
        tap(invite, "全选");
        // Select all picks every student of class 111, so the counter equals that class's student
        // count from the store.
        assertEquals("已选" + server.store().where("students", "cls_id", "111").size() + "人", ((TextView) invite.findViewById(R.id.tvSelectNum)).getText().toString());
        tap(invite, "全选");
        // A second select all clears the selection back to 0.
        assertEquals("已选0人", ((TextView) invite.findViewById(R.id.tvSelectNum)).getText().toString());

        // a bus with no position: the server's message
        open("3", "103", "/main/BusLocationActivity", "equ_no", "BUS-0002", "name", "钱师傅");
        // BUS-0002 has no stored position, so the screen shows the server's message as a toast.
        assertEquals("暂无校车位置", ShadowToast.getTextOfLatestToast());

        // teachers found by name
        Activity teachers = open("3", "103", "/main/TeacherManagerActivity");
        ((EditText) teachers.findViewById(R.id.etSearch)).setText("陈");
        // Typing "陈" filters to one teacher. The list's texts come as an index letter, then the
        // joined row, then an empty group end.
        assertEquals("[C|陈静|13800000003, ]", ViewFinder.texts(teachers.findViewById(R.id.rv_teachers)).toString());
    }
}

/*
 * Covers notice and school-letter screens for accounts 1/101, 2/102 and 3/103, each opened through
 * open, which signs in and then routes with ARouter. Most results are checked in the server's
 * store: receivers turns a letter into the uids of its notice_receivers rows, so tests assert
 * exactly who a letter reached and in what order. Pickers are driven with HomeworkTest's
 * text-based helpers, where the view id picks the part of a row to click: the check box, the label
 * that opens a class, or the group name. The manager's letter tests share letterForm to open a
 * filled form and send to submit it and wait for it to close.
 */
package com.pingan.project.lib_notice;

import static com.pingan.project.host.ViewFinder.answer;
import static com.pingan.project.lib_homework.HomeworkTest.click;
import static com.pingan.project.lib_homework.HomeworkTest.clickRow;
import static com.pingan.project.lib_homework.HomeworkTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_notice.model.NoticeModelActivity;
import com.pingan.project.lib_notice.publish.PublishNoticeActivity;
import com.pingan.project.lib_notice.publish.letter.LetterInfoActivity;
import com.pingan.project.lib_notice.publish.letter.PublishLetterActivity;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Notices and school letters (§1 B) against the stand-in: letters sent by one account and read by
 * another, the sent list, the detail, both publish forms, templates and the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started again before each test, and n8 adds a row to its store before any screen opens.
        server = Backend.start();
    }

    /** Signs the account in and opens the route as its tile does. */
    private Activity open(String uid, String rid, String path) throws Exception {
        // Signing in comes before navigation, so the new screen is opened as the given account.
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        // The TITLE extra is set the same way for every route opened here.
        ARouter.getInstance().build(path).withString("TITLE", "通知").navigation();
        return Screens.next();
    }

    /** The accounts a letter (by its title or content) went to. */
    private List<String> receivers(String text) {
        // Looks up by title first and falls back to content, which is how notices from the edit
        // screen are found in n7 and n8; if neither matches, get throws a NullPointerException.
        Map<String, Object> notice = server.store().find("notices", "notice_title", text);
        Object id = (notice != null ? notice : server.store().find("notices", "notice_content", text)).get("notice_id");
        List<String> uids = new ArrayList<>();
        // The uids keep the order of the rows returned by where, and the list assertions depend on
        // that order.
        for (Map<String, Object> row : server.store().where("notice_receivers", "notice_id", id)) {
            uids.add(String.valueOf(row.get("uid")));
        }
        return uids;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void n1_n3_aTeacherReadsTheLettersSentToHimAndOpensOne() throws Exception {
        Activity notices = open("2", "102", "/notice/notice");
        Backend.await(() -> texts(notices).contains("期末教学工作安排"));
        // A notice that the same account did not receive must not be listed.
        assertFalse(texts(notices).contains("周五家长会"));
        clickRow(notices, "期末教学工作安排", 0);
        Activity info = Screens.next(notices);
        assertTrue(info instanceof LetterInfoActivity);
        assertTrue(texts(info).containsAll(List.of("校信详情", "期末教学工作安排", "请各位老师于下周一前提交期末复习计划。", "周校长")));

        // For this teacher the button opens PublishNoticeActivity, while for manager 3 in n4 it
        // opens PublishLetterActivity.
        notices.findViewById(R.id.fab_edit).performClick();
        assertTrue(Screens.next(notices) instanceof PublishNoticeActivity);
    }

    @Test
    public void n2_n3_aTeacherSeesWhatHeSentWithItsScopeAndSms() throws Exception {
        Activity mine = open("1", "101", "/notice/MineNoticeActivity");
        Backend.await(() -> texts(mine).contains("周五家长会"));
        // The whole screen is compared, including the empty first text, so any added or hidden
        // label breaks it.
        assertEquals("[, 我发布的, 周五家长会, 学生, 本周五下午三点在一年级1班教室召开家长会，请准时参加。, 2025-12-09 09:00]", texts(mine).toString());
        clickRow(mine, "周五家长会", 0);
        Activity info = Screens.next(mine);
        // The detail ends with the scope, the send time and the SMS flag.
        assertTrue(texts(info).toString().endsWith("发送范围, 学生, 发送时间, 2025-12-09 09:00, 短信通知, 否]"));
    }

    @Test
    public void n4_aManagersLetterToTheWholeSchoolReachesATeacher() throws Exception {
        Activity notices = open("3", "103", "/notice/notice");
        notices.findViewById(R.id.fab_edit).performClick();
        Activity letter = Screens.next(notices);
        assertTrue(letter instanceof PublishLetterActivity);
        // An empty title is refused first.
        click(letter, "发送", 0);
        assertEquals("请输入校信标题", ShadowToast.getTextOfLatestToast());
        type(letter, R.id.et_letter_title, "运动会通知");
        type(letter, R.id.et_letter_content, "下周三举行秋季运动会。");
        click(letter, "发送", 0);
        Backend.await(letter::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // After sending, the manager is taken to his sent list, started from the notices screen.
        Activity mine = Screens.next(notices);
        Backend.await(() -> texts(mine).contains("运动会通知"));

        Activity teacher = open("2", "102", "/notice/notice");
        Backend.await(() -> texts(teacher).contains("运动会通知"));
        // The whole-school letter reaches these ten uids, in store order.
        assertEquals("[21, 22, 23, 24, 1, 2, 3, 4, 5, 8]", receivers("运动会通知").toString());
    }

    /** The manager's letter form with a title and content. */
    private Activity letterForm(String title) throws Exception {
        Activity letter = open("3", "103", "/letter/PublishLetterActivity");
        type(letter, R.id.et_letter_title, title);
        type(letter, R.id.et_letter_content, "请家长配合学校工作，谢谢。");
        return letter;
    }

    private void send(Activity letter) throws InterruptedException {
        click(letter, "发送", 0);
        Backend.await(letter::isFinishing);
    }

    @Test
    public void aLetterToAClassAndAStudentPickedReachesOnlyTheirParents() throws Exception {
        Activity letter = letterForm("班级通知");
        // Switching to students loads the grades of the picker.
        letter.findViewById(R.id.rb_student).performClick();
        Backend.await(() -> texts(letter).contains("二年级"));
        // Ticking class 2's box selects the whole class; tapping class 1's label opens its
        // students instead.
        clickRow(letter, "2班", R.id.iv_check);
        clickRow(letter, "1班", R.id.tv_select_sub);
        Backend.await(() -> texts(letter).contains("张小红"));
        clickRow(letter, "张小红", 0);
        click(letter, "确定", 0);
        Backend.settle();
        send(letter);
        // The tests below show that 23 comes from class 2 (n7) and 22 from the picked student
        // (n5), so no other parent of class 1 receives it.
        assertEquals("[22, 23]", receivers("班级通知").toString());
    }

    @Test
    public void aLetterToATeachersGroupReachesTheMembersOfItsSubgroups() throws Exception {
        Activity letter = letterForm("教研通知");
        letter.findViewById(R.id.rb_teacher).performClick();
        Backend.await(() -> texts(letter).contains("语文组"));
        // Ticking the group reaches its members through its subgroups, which here is only uid 1.
        clickRow(letter, "语文组", R.id.iv_check);
        click(letter, "确定", 0);
        Backend.settle();
        send(letter);
        assertEquals("[1]", receivers("教研通知").toString());
    }

    @Test
    public void subgroupsStillShowInsideAGroupOnceAnotherGroupIsPicked() throws Exception {
        Activity letter = letterForm("备课通知");
        letter.findViewById(R.id.rb_teacher).performClick();
        Backend.await(() -> texts(letter).contains("语文组"));
        // Another group is ticked first, and then this group and its subgroup are opened, to check
        // that the subgroup rows still load.
        clickRow(letter, "数学组", R.id.iv_check);
        clickRow(letter, "语文组", R.id.tv_group_name);
        Backend.settle();
        clickRow(letter, "一年级语文", R.id.tv_group_name);
        Backend.settle();
        assertTrue(texts(letter).toString(), texts(letter).contains("一年级语文备课组"));
        // Clicking the group row itself leaves the subgroup level before the subgroup is ticked.
        clickRow(letter, "语文组", 0);
        Backend.settle();
        clickRow(letter, "一年级语文", R.id.iv_check);
        click(letter, "确定", 0);
        Backend.settle();
        send(letter);
        assertEquals("[1, 2]", receivers("备课通知").toString());
    }

    @Test
    public void aTimedLetterWithSmsWaitsForItsTimeAndAPastTimeIsRefused() throws Exception {
        // With F17 in the function list, the form is expected to show the SMS row.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "AppFunctionList", "[{\"af_code\":\"F17\"}]");
        Activity letter = letterForm("明年的通知");
        assertTrue(letter.findViewById(R.id.rl_send_sms).isShown());
        letter.findViewById(R.id.sv_sms).performClick();
        letter.findViewById(R.id.sv_set_timer).performClick();
        letter.findViewById(R.id.rl_time).performClick();
        // A time in last year is refused with a toast.
        pickYear(Calendar.getInstance().get(Calendar.YEAR) - 1);
        assertEquals("定时发送时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        letter.findViewById(R.id.rl_time).performClick();
        // A time in next year is accepted, so the letter is saved but not yet delivered.
        pickYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        send(letter);

        Map<String, Object> sent = server.store().find("notices", "notice_title", "明年的通知");
        assertEquals("1", sent.get("is_sms"));
        Activity teacher = open("2", "102", "/notice/notice");
        // Waiting for a known letter ensures the list has loaded, so the absence check below
        // cannot pass on an empty list.
        Backend.await(() -> texts(teacher).contains("期末教学工作安排"));
        assertFalse(texts(teacher).contains("明年的通知"));
    }

    /** Confirms the time picker shown with its year wheel set. */
    private static void pickYear(int year) {
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first child is taken as the year wheel.
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's callback, so any toast is shown before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void n5_aTeachersLetterToChosenStudentsOfHisClassReachesTheirParents() throws Exception {
        Activity notices = open("1", "101", "/notice/notice");
        notices.findViewById(R.id.fab_edit).performClick();
        Activity form = Screens.next(notices);
        // The teacher's form uses a different button label and a different empty-title message.
        click(form, "发布", 0);
        assertEquals("校信标题不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_letter_title, "作业提醒");
        type(form, R.id.et_letter_content, "请督促孩子完成作业。");
        form.findViewById(R.id.rb_student).performClick();
        Backend.await(() -> texts(form).contains("张小红"));
        // Only students of the teacher's own class are offered.
        assertFalse(texts(form).contains("陈大伟"));
        clickRow(form, "张小红", 0);
        click(form, "确定", 0);
        Backend.settle();
        click(form, "发布", 0);
        Backend.await(form::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The teacher's form finishes with result code 200.
        assertEquals(200, shadowOf(form).getResultCode());
        assertEquals("[22]", receivers("作业提醒").toString());
    }

    @Test
    public void n6_aTemplateIsSavedListedUsedAndDeleted() throws Exception {
        Activity letter = letterForm("秋游通知");
        type(letter, R.id.et_letter_content, "本周五秋游，请家长为孩子准备好午餐和饮用水。");
        // The title is cleared after the content is set, so saving a template fails on the title.
        type(letter, R.id.et_letter_title, "");
        click(letter, "存为模板", 0);
        assertEquals("请输入校信标题", ShadowToast.getTextOfLatestToast());
        type(letter, R.id.et_letter_title, "秋游通知");
        click(letter, "存为模板", 0);
        // The success text is read from the screen, not from a toast.
        Backend.await(() -> texts(letter).contains("设置成功"));

        click(letter, "使用模板", 0);
        ShadowActivity.IntentForResult pick = shadowOf(letter).getNextStartedActivityForResult();
        // The started intent is not launched by Robolectric, so the template list is built from it
        // by hand.
        Activity templates = Robolectric.buildActivity(NoticeModelActivity.class, pick.intent).setup().get();
        Backend.await(() -> texts(templates).contains("放假通知"));
        assertTrue(texts(templates).contains("秋游通知"));
        clickRow(templates, "放假通知", R.id.tv_use_model);
        // The template list's result is passed back by hand, which fills the letter's content.
        shadowOf(letter).receiveResult(pick.intent, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertTrue(((EditText) letter.findViewById(R.id.et_letter_content)).getText().toString().startsWith("各位家长：根据学校安排"));

        clickRow(templates, "秋游通知", 0);
        Activity info = Screens.next(templates);
        // Using a template from its detail fills the content of the letter form that is still
        // open.
        click(info, "使用", 0);
        assertEquals("本周五秋游，请家长为孩子准备好午餐和饮用水。", ((EditText) letter.findViewById(R.id.et_letter_content)).getText().toString());

        clickRow(templates, "放假通知", R.id.tv_delete);
        // The delete confirmation is a custom dialog with a tv_continue button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        Backend.await(() -> !texts(templates).contains("放假通知"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().find("notice_templates", "title", "放假通知"));
    }

    @Test
    public void n7_theEditScreenSendsANoticeToAPickedClass() throws Exception {
        Activity edit = open("1", "101", "/notice/EditNoticeActivity");
        click(edit, "发布", 0);
        // Content is checked before the receivers.
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_notice, "明天上午进行消防演练。");
        click(edit, "发布", 0);
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());
        // Opens the student picker that the edit screen uses.
        edit.findViewById(R.id.txt_student).performClick();
        Backend.await(() -> texts(edit).contains("二年级"));
        clickRow(edit, "2班", R.id.iv_check);
        click(edit, "确定", 0);
        Backend.settle();
        click(edit, "发布", 0);
        Backend.await(edit::isFinishing);
        assertEquals(200, shadowOf(edit).getResultCode());
        // This notice has no title, so it is found by its content.
        assertEquals("[23]", receivers("明天上午进行消防演练。").toString());
    }

    @Test
    public void n8_aStudentWithTwoRegisteredParentsIsPickedAndBothReceive() throws Exception {
        // A second parent, uid 25, is added for student 5002 before the screen loads, so picking
        // that student is expected to reach both 22 and 25.
        server.store().table("parents").add(new HashMap<>(Map.of("parent_id", "6005", "stu_id", "5002", "parent_name", "张伟", "uid", "25")));
        Activity edit = open("1", "101", "/notice/EditNoticeActivity");
        type(edit, R.id.edt_notice, "明天请穿运动鞋。");
        edit.findViewById(R.id.txt_student).performClick();
        Backend.await(() -> texts(edit).contains("二年级"));
        clickRow(edit, "1班", R.id.tv_select_sub);
        Backend.await(() -> texts(edit).contains("张小红"));
        clickRow(edit, "张小红", 0);
        click(edit, "确定", 0);
        Backend.settle();
        click(edit, "发布", 0);
        answer(DialogInterface.BUTTON_NEGATIVE); // "确定" to sending by app, as SMS is ticked
        Backend.await(edit::isFinishing);
        assertEquals(200, shadowOf(edit).getResultCode());
        assertEquals("[22, 25]", receivers("明天请穿运动鞋。").toString());
    }
}

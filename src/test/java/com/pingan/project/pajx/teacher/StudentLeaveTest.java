/*
 * Drives the student-leave screens as a head teacher (uid 8), a plain teacher (uid 2) and the
 * manager (uid 3) against a fresh backend per test. Tests apply for leave, approve, refuse,
 * cancel, set return times, filter and search, then check the stu_leaves rows and the joined
 * visible texts. Date fields are set through the last dialog's first NumberPicker, moved by whole
 * years from its current value so the chosen time stays relative to now. The detail and approve
 * helpers chain list, detail and approval screens, and the approval's result is handed back to the
 * detail so that it reloads.
 */
package com.pingan.project.pajx.teacher;

import static com.pingan.project.pajx.teacher.Ui.popup;
import static com.pingan.project.pajx.teacher.Ui.tap;
import static com.pingan.project.pajx.teacher.Ui.tapInDialog;
import static com.pingan.project.pajx.teacher.Ui.texts;
import static com.pingan.project.pajx.teacher.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;
import com.pingan.project.pajx.teacher.leave.StudentLeaveActivity;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Student leave: 黄老师 (uid 8) heads class 111, 周校长 (uid 3) manages the school. The seed's
 * leaves: 7001 张小红 by the manager, due at 黄老师; 7002 李小明 by 黄老师, agreed by him and due at
 * the manager; 7003 陈大伟 (class 112) approved without a return time; 7004 赵静 refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudentLeaveTest {

    /**
     * Backend rows for the current test, seeded anew by setUp.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    /**
     * Signing in first decides which tabs the leave screen shows for that role.
     */
    private Activity open(String uid, String rid) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        return Screens.route("/main/StudentLeaveActivity");
    }

    private String status(String leaveId) {
        // Status codes as these tests use them: "0" after the final approval, "2" after a refusal,
        // "3" after a cancellation.
        return Store.text(store.find("stu_leaves", "leave_id", leaveId).get("leave_status"));
    }

    /** Confirms the time picker shown last, the given years after now. */
    private static void pickTime(int years) throws InterruptedException {
        // The picker is taken to be an AlertDialog, so a dialog of another type would fail this
        // cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = firstPicker(dialog.getWindow().getDecorView());
        // For example, pickTime(1) moves the year picker from its current value to the next year,
        // and pickTime(-1) to the previous one.
        year.setValue(year.getValue() + years);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
    }

    private static NumberPicker firstPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        // Depth first in child order, the loop only runs for ViewGroups; for any other view it
        // returns null, and the search goes on with the parent's next child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = firstPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the leave a list row shows, from the tab titled so. */
    private Activity detail(Activity leave, String tab, String row) throws Exception {
        // The tab is tapped first so that the row searched for is the one listed under that tab.
        tap(leave, tab);
        tap(leave, row);
        return Screens.next(leave);
    }

    @Test
    public void tabsFollowTheRoleAndTheBadgeCountsTheLeavesDueForMe() throws Exception {
        Activity head = open("8", "108");
        // The badge 1 after 待我审批 is the seeded leave 7001, which waits for uid 8.
        assertTrue(texts(head), texts(head).startsWith("学生请假|发起申请|待我审批|1|全部申请|"));
        Activity teacher = open("2", "102");
        assertTrue(texts(teacher), texts(teacher).startsWith("学生请假|待我审批|全部申请|"));
        // A plain teacher gets no 发起申请 tab and no badge.
        assertEquals(View.GONE, teacher.findViewById(R.id.tv_new_message).getVisibility());
    }

    @Test
    public void aHeadTeacherAppliesForAStudentWithTwoApproversAndSeesItUnderAllApplications() throws Exception {
        Activity leave = open("8", "108");
        tap(leave, "结束时间");
        // Choosing an end time before a start time is refused with a toast.
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        tap(leave, "请假学生");
        Activity students = Screens.next(leave);
        tap(students, "李小明");
        // Picking the student sends the user back to StudentLeaveActivity instead of opening
        // another screen.
        assertEquals(StudentLeaveActivity.class.getName(), shadowOf(students).getNextStartedActivity().getComponent().getClassName());
        tap(leave, "开始时间");
        // The start is one year ahead, the end two years ahead and the leaving time one year
        // ahead, so every time lies in the future and the end comes after the start.
        pickTime(1);
        tap(leave, "结束时间");
        pickTime(2);
        tap(leave, "离校时间");
        pickTime(1);
        ((EditText) leave.findViewById(R.id.et_leave_cause)).setText("看牙医");
        tap(leave, "提交");
        assertEquals("请完整填写请假信息", ShadowToast.getTextOfLatestToast());
        // Without a leave type the submit is refused, and no row with this reason may exist yet.
        assertTrue(store.table("stu_leaves").stream().noneMatch(row -> "看牙医".equals(row.get("leave_reason"))));
        tap(leave, "请假类型");
        tapInDialog("病假");
        tap(leave, "添加");
        Intent contacts = shadowOf(leave).getNextStartedActivity();
        assertEquals(ContactsMainAct.class.getName(), contacts.getComponent().getClassName());
        OAContactsBean manager = new OAContactsBean();
        manager.setPajx_user_id("m-3");
        manager.setTrue_name("周校长");
        // The contacts screen's result, code 200 with an OAContactsBean, adds the manager m-3 as
        // the second approver.
        shadowOf(leave).receiveResult(contacts, 200, new Intent().putExtra("OAContactsBean", manager));
        tap(leave, "提交");

        // The test expects the new leave at index 0 of the table.
        Map<String, Object> row = store.table("stu_leaves").get(0);
        assertEquals("5001", row.get("stu_id"));
        assertEquals("1", row.get("leave_type"));
        assertEquals("看牙医", row.get("leave_reason"));
        List<?> chain = (List<?>) row.get("relation");
        // The approval chain starts with the applying head teacher, t-8, and then has the manager
        // chosen from contacts.
        assertEquals("t-8", ((Map<?, ?>) chain.get(0)).get("audit_oper_id"));
        assertEquals("m-3", ((Map<?, ?>) chain.get(1)).get("audit_oper_id"));
        assertTrue(texts(leave), texts(leave).contains("李小明的请假|待审核|病假|"));
        // Page 2 is the third tab, 全部申请, in the head teacher's order 发起申请, 待我审批, 全部申请.
        assertEquals(2, ((ViewPager) leave.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aManagerPicksTheClassThenSearchesTheStudentByNameOrInitial() throws Exception {
        Activity leave = open("3", "103");
        tap(leave, "请假学生");
        Activity classes = Screens.next();
        tap(classes, "一年级1班");
        Activity students = Screens.next();
        // The capital initial "L" matches only 李小明, and "小红" matches part of a name.
        type(students, R.id.etSearch, "L");
        assertEquals("李小明|2025001", texts(students.findViewById(R.id.rv_list)));
        type(students, R.id.etSearch, "小红");
        assertEquals("张小红|2025002", texts(students.findViewById(R.id.rv_list)));
        type(students, R.id.etSearch, "王");
        assertTrue(texts(students), texts(students).contains("没有符合的数据"));
        // Clearing the search lists the whole class again, so 张小红's row can be tapped; the choice
        // lands on the leave screen that is still open.
        type(students, R.id.etSearch, "");
        tap(students, "张小红");
        assertEquals("张小红", ((TextView) leave.findViewById(R.id.tv_leave_student)).getText().toString());
    }

    @Test
    public void theHeadTeachersPendingListHoldsWhatTheManagerAppliedForAndOpensItForApproval() throws Exception {
        Activity leave = open("8", "108");
        tap(leave, "待我审批");
        assertTrue(texts(leave), texts(leave).contains("张小红的请假|待审核|病假|2026-01-12 08:00--2026-01-13 17:00|发烧就医|"));
        // Leave 7002 is due at the manager, not at uid 8, so it must not appear in his pending
        // list.
        assertFalse(texts(leave), texts(leave).contains("李小明的请假"));
        tap(leave, "张小红的请假");
        Activity detail = Screens.next(leave);
        assertTrue(texts(detail), texts(detail).contains("张小红的请假|待审核|请假类型|病假|"));
        assertTrue(texts(detail), texts(detail).contains("|黄老师|待审批|"));
        assertTrue(texts(detail), texts(detail).endsWith("|拒绝|同意"));
    }

    /** Opens the approval from the detail, submits it and hands its result back to the detail. */
    private Activity approve(Activity detail, String button, String remark) throws Exception {
        tap(detail, button);
        Activity approval = Screens.next(detail);
        ((EditText) approval.findViewById(R.id.et_remark)).setText(remark);
        tap(approval, "提交");
        // A submitted opinion must close the approval screen; the cancelled-leave test checks that
        // a refusal keeps it open.
        assertTrue(approval.isFinishing());
        shadowOf(detail).receiveResult(approval.getIntent(), shadowOf(approval).getResultCode(), null);
        Backend.settle();
        return approval;
    }

    @Test
    public void theManagerApprovesTheLastStepAndTheHeadTeacherRefusesHisOwn() throws Exception {
        Activity detail = detail(open("3", "103"), "待我审批", "李小明的请假");
        Activity approval = approve(detail, "同意", "注意安全");
        assertTrue(texts(approval), texts(approval).contains("同意李小明的请假申请"));
        // The manager is the last approver of 7002, so his agreement takes the leave to status "0"
        // and the detail then offers 设置返校时间.
        assertEquals("0", status("7002"));
        assertTrue(texts(detail), texts(detail).contains("李小明的请假|审核通过|"));
        assertTrue(texts(detail), texts(detail).contains("|周校长|已同意|") && texts(detail).contains("|注意安全"));
        assertTrue(texts(detail), texts(detail).endsWith("|设置返校时间"));

        // The refusal is sent with an empty remark and leaves 7001 at status "2".
        approve(detail(open("8", "108"), "待我审批", "张小红的请假"), "拒绝", "");
        assertEquals("2", status("7001"));
        Activity leave = open("8", "108");
        // Both seeded pending leaves are now decided, so reopening as uid 8 shows no badge.
        assertEquals(View.GONE, leave.findViewById(R.id.tv_new_message).getVisibility());
    }

    @Test
    public void anOpinionOnALeaveCancelledMeanwhileIsRefusedWithTheReason() throws Exception {
        Activity detail = detail(open("3", "103"), "待我审批", "李小明的请假");
        // The row is marked cancelled ("3") after the detail has loaded, so the screen still
        // offers 同意 while the backend no longer has a step for this user.
        store.find("stu_leaves", "leave_id", "7002").put("leave_status", "3");
        tap(detail, "同意");
        Activity approval = Screens.next(detail);
        tap(approval, "提交");
        assertEquals("当前没有待您审批的环节", ShadowToast.getTextOfLatestToast());
        // A refused opinion keeps the approval screen open.
        assertFalse(approval.isFinishing());
    }

    @Test
    public void anApplicantCancelsAPendingLeaveAndSetsTheReturnTimeOfAnApprovedOne() throws Exception {
        Activity detail = detail(open("3", "103"), "全部申请", "张小红的请假");
        tap(detail, "撤销");
        tapInDialog("确定");
        assertEquals("3", status("7001"));
        assertTrue(texts(detail), texts(detail).contains("张小红的请假|已撤销|"));

        detail = detail(open("3", "103"), "全部申请", "陈大伟的请假");
        tap(detail, "设置返校时间");
        // A return time one year in the past is refused with a toast before anything is stored.
        pickTime(-1);
        assertEquals("返校时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        tap(detail, "设置返校时间");
        pickTime(1);
        String back = Store.text(store.find("stu_leaves", "leave_id", "7003").get("back_time"));
        // The stored return time is fourteen digits.
        assertTrue(back, back.matches("\\d{14}"));
        assertFalse(texts(detail), texts(detail).contains("设置返校时间"));
    }

    @Test
    public void theManagerFiltersAllApplicationsByGradeAndStatusAndSearchesByName() throws Exception {
        Activity leave = open("3", "103");
        tap(leave, "全部申请");
        assertTrue(texts(leave), texts(leave).contains("陈大伟的请假") && texts(leave).contains("赵静的请假"));
        tap(leave, "年级");
        tap(popup(), "一年级");
        // The grade filter 一年级 keeps 陈大伟 of class 112 and drops 赵静.
        assertTrue(texts(leave), texts(leave).contains("陈大伟的请假") && !texts(leave).contains("赵静的请假"));
        tap(leave, "状态");
        tap(popup(), "待审核");
        assertTrue(texts(leave), texts(leave).contains("张小红的请假") && !texts(leave).contains("陈大伟的请假"));
        // The search field is reached through tv_search, and the search runs on the IME search
        // action, not on each typed character.
        Ui.click(leave.findViewById(R.id.tv_search));
        EditText search = leave.findViewById(R.id.et_search);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // The grade and status filters stay applied, so "陈" finds nothing: 陈大伟's leave is not
        // pending.
        assertTrue(texts(leave), texts(leave).endsWith("|陈|取消|暂无请假记录"));
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        assertTrue(texts(leave), texts(leave).endsWith("|张|取消|张小红的请假|待审核|病假|2026-01-12 08:00--2026-01-13 17:00|发烧就医|2026-01-11 19:00"));
    }

    @Test
    public void theOlderLeaveScreensStayReachableByRoute() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "8", "108");
        Activity apply = Screens.route("/main/LeaveApplyActivity");
        assertTrue(texts(apply).startsWith("请假申请|"));
        // filled in but for the leave type: refused before anything is sent
        tap(apply, "请假学生");
        // The older apply screen takes the student from result code 300 with stu_id and stu_name
        // extras, not from a tap on a list.
        shadowOf(apply).receiveResult(shadowOf(apply).getNextStartedActivity(), 300, new Intent().putExtra("stu_id", "5001").putExtra("stu_name", "李小明"));
        tap(apply, "开始时间");
        pickTime(1);
        tap(apply, "结束时间");
        pickTime(2);
        tap(apply, "离校时间");
        pickTime(1);
        // Every field is set except the leave type, so the submit must stop at the toast.
        tap(apply, "提交");
        assertEquals("请完整填写请假信息", ShadowToast.getTextOfLatestToast());
        Activity records = Screens.route("/main/LeaveStudentActivity");
        assertTrue(texts(records), texts(records).contains("张小红的请假|待审核|"));
        // On this screen the search starts from the 搜索 button, unlike the IME action on the newer
        // list.
        Activity search = Screens.route("/main/LeaveSearchActivity");
        Ui.type(search, R.id.et_search, "小红");
        tap(search, "搜索");
        assertTrue(texts(search), texts(search).contains("张小红的请假|待审核|"));
    }
}

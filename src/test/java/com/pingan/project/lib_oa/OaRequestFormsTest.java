/*
 * Fills in each request form as the signed-in applicant and follows it through to the detail and
 * the form's record list. Each test opens the form and checks the first validation toast on an
 * empty submit, then types and chooses values through OaScreen by row title. submit fills in the
 * approver and CC through faked picker results, taps 提交 and checks the detail. listed then opens a
 * new instance of the form, goes through its record link into the list and back into the detail.
 * Dates are checked by recomputing the day the date dialog was set to.
 */
package com.pingan.project.lib_oa;

import static com.pingan.project.lib_oa.OaScreen.choose;
import static com.pingan.project.lib_oa.OaScreen.confirmTime;
import static com.pingan.project.lib_oa.OaScreen.tap;
import static com.pingan.project.lib_oa.OaScreen.tapInDialog;
import static com.pingan.project.lib_oa.OaScreen.texts;
import static com.pingan.project.lib_oa.OaScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.general.add.GeneralAct2;
import com.pingan.project.lib_oa.leave.LeaveAct;
import com.pingan.project.lib_oa.meeting.MeetingAct;
import com.pingan.project.lib_oa.procurement.ProcurementAct;
import com.pingan.project.lib_oa.reim.ReimAct;
import com.pingan.project.lib_oa.travel.TravelAct;
import com.pingan.project.lib_oa.warranty.WarrantyAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The seven request forms, as 刘老师 fills them in from the Edu tab's tiles: the first check's toast
 * on an empty form, then a submit with 周校长 as approver and 王老师 in CC opens the new request's
 * detail, and the form's record link lists it, its row opening the detail again.
 */
@RunWith(RobolectricTestRunner.class)
public class OaRequestFormsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // uid 2 is the applicant; the detail lines that submit checks expect it to show as 刘老师.
        Backend.signIn(RuntimeEnvironment.getApplication(), "2", "102");
    }

    private static Activity open(Class<? extends Activity> form, String firstToast) throws Exception {
        // setup runs the activity through create, start and resume, so its views exist and can be
        // tapped.
        Activity activity = Robolectric.buildActivity(form).setup().get();
        // listed passes null here because the test has already made the empty-form check.
        if (firstToast != null) {
            tap(activity, "提交");
            assertEquals(firstToast, ShadowToast.getTextOfLatestToast());
        }
        return activity;
    }

    /** Picks the person as the contacts picker (ContactsMainAct TYPE 2) returns one. */
    private static void pick(Activity form, int list, String uid, String name) {
        // The last child of the person list is taken to hold its add control, and the first view
        // with a click listener inside it is tapped.
        OaScreen.lastTappable((ViewGroup) form.findViewById(list)).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        OAContactsBean contact = new OAContactsBean();
        contact.setUser_id(uid);
        contact.setTrue_name(name);
        // The picker screen never runs. Its result, code 200 with the contact under
        // OAContactsBean, is handed straight to the form.
        shadowOf(form).receiveResult(picker, 200, new Intent().putExtra("OAContactsBean", contact));
    }

    /** Submits with approver and CC; returns the detail the form opens, asserting what it shows. */
    private static Activity submit(Activity form, String... shown) throws Exception {
        pick(form, R.id.list_oa_check_man, "3", "周校长");
        pick(form, R.id.list_oa_cc, "1", "王老师");
        tap(form, "提交");
        // The form has to finish on a successful submit, and the detail is the screen it started.
        assertTrue(form.isFinishing());
        Activity detail = Screens.next(form);
        assertShows(detail, shown);
        // These three lines hold for every form, since each one is submitted by the same applicant
        // with the same approver and CC.
        assertShows(detail, "刘老师发起申请", "周校长审批中", "抄送人|老师|王老师");
        return detail;
    }

    /** The form's record link lists the request; its row opens the detail showing the text. */
    private static void listed(Class<? extends Activity> form, String link, String row, String shown) throws Exception {
        Activity again = open(form, null);
        tap(again, link);
        Activity list = Screens.next(again);
        tap(list, row);
        assertShows(Screens.next(list), shown);
    }

    private static void assertShows(Activity screen, String... shown) {
        // Name and action may sit in separate text views. Dropping the joining bar turns 刘老师|发起申请
        // into 刘老师发起申请, so one string matches either way.
        String texts = texts(screen).replace("|发起申请", "发起申请").replace("|审批中", "审批中");
        for (String one : shown) {
            assertTrue(one + " not in " + texts, texts.contains(one));
        }
    }

    /**
     * Formats today plus the given days as yyyy-MM-dd, the same day confirmTime sets. For example,
     * day(2) is the day after tomorrow.
     */
    private static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    @Test
    public void meeting() throws Exception {
        Activity form = open(MeetingAct.class, "请输入会议名称");
        type(form, "会议名称", "家长会筹备");
        choose(form, "开始时间");
        confirmTime(1);
        choose(form, "结束时间");
        confirmTime(2);
        type(form, "会议地点", "二楼报告厅");
        submit(form, "会议名称：家长会筹备", "开始时间：" + day(1), "结束时间：" + day(2), "会议地点：二楼报告厅");
        listed(MeetingAct.class, "会议审批记录", "会议名称：家长会筹备", "会议地点：二楼报告厅");
    }

    @Test
    public void reimbursement() throws Exception {
        Activity form = open(ReimAct.class, "请填写数据");
        type(form, "报销金额", "120");
        type(form, "报销类别", "活动经费");
        type(form, "费用明细", "运动会奖品");
        type(form, "备注", "三月运动会");
        // Writes a small file into the app's external files directory and attaches it through the
        // file picker, so its bytes can be checked after the download.
        Oa.attach(form, "奖品发票.pdf", "发票");
        Activity detail = submit(form, "备注：三月运动会", "活动经费", "奖品发票.pdf");
        // its attachment downloads from the detail
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The storage permissions granted just above are needed because the download writes to
        // external storage. Tapping the first attachment row brings up a dialog, and its first
        // item is picked to start the download.
        Oa.tap(detail.findViewById(R.id.list_detail_att), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The downloaded text has to equal the text attach wrote, which shows the file came back
        // unchanged.
        assertEquals("发票", Oa.downloaded(detail, "奖品发票.pdf"));
        listed(ReimAct.class, "报销审批记录", "备注：三月运动会", "运动会奖品");
    }

    @Test
    public void businessTrip() throws Exception {
        Activity form = open(TravelAct.class, "请填写数据");
        type(form, "出差地点", "深圳");
        choose(form, "开始时间");
        confirmTime(1);
        choose(form, "结束时间");
        confirmTime(2);
        type(form, "出差天数", "2");
        type(form, "出差事由", "教研交流");
        submit(form, "出差事由：教研交流", "深圳", "开始时间：" + day(1));
        listed(TravelAct.class, "出差记录", "出差事由：教研交流", "出差天数：2");
    }

    @Test
    public void purchase() throws Exception {
        Activity form = open(ProcurementAct.class, "请输入采购事由");
        type(form, "申请事由", "补充白板笔");
        choose(form, "采购类型");
        // The purchase type is picked from a dialog list by its visible text.
        tapInDialog("办公用品");
        choose(form, "期望交付日期");
        confirmTime(3);
        type(form, "名称", "白板笔");
        type(form, "规格", "黑色");
        type(form, "数量", "10");
        type(form, "单位", "支");
        type(form, "总价", "30");
        // On the detail the delivery date shows under a shorter label, 交付日期, than the form's
        // 期望交付日期.
        submit(form, "申请事由：补充白板笔", "采购类型：办公用品", "交付日期：" + day(3), "白板笔");
        listed(ProcurementAct.class, "采购记录", "申请事由：补充白板笔", "采购类型：办公用品");
    }

    @Test
    public void repair() throws Exception {
        Activity form = open(WarrantyAct.class, "请选择报修类型");
        choose(form, "报修类型");
        tapInDialog("一般修理");
        type(form, "报修项目", "教室电脑");
        type(form, "描述", "无法开机");
        submit(form, "报修类型：一般修理", "报修项目：教室电脑", "描述：无法开机");
        listed(WarrantyAct.class, "报修记录", "报修项目：教室电脑", "描述：无法开机");
    }

    @Test
    public void generalApproval() throws Exception {
        Activity form = open(GeneralAct2.class, "请输入申请内容");
        type(form, "申请内容", "借用礼堂");
        type(form, "审批详情", "周五家长会使用");
        submit(form, "申请内容：借用礼堂", "审批详情：周五家长会使用");
        listed(GeneralAct2.class, "通用审批记录", "申请内容：借用礼堂", "审批详情：周五家长会使用");
    }

    @Test
    public void leave() throws Exception {
        Activity form = open(LeaveAct.class, "请选择请假类型");
        choose(form, "请假类型");
        tapInDialog("病假");
        choose(form, "开始时间");
        confirmTime(1);
        choose(form, "结束时间");
        confirmTime(2);
        type(form, "请假天数", "1");
        type(form, "请假事由", "看病");
        submit(form, "请假类型：病假", "开始时间：" + day(1), "请假事由：看病");
        listed(LeaveAct.class, "请假记录", "请假类型：病假", "请假事由：看病");
    }
}

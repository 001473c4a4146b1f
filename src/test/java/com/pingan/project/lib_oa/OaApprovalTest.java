/*
 * Drives the approval flow through the real screens against the backend that Backend.start brings
 * up, and checks both what the screens show and the status field of the request row in the store.
 * Each test signs in as one account, opens a task list by its list type, taps a row into the
 * detail, and then submits an opinion or a revoke. Backend.settle after each step lets the replies
 * arrive. The tests expect these status values: 1 under approval, 3 agreed, 4 refused and 0
 * revoked.
 */
package com.pingan.project.lib_oa;

import static com.pingan.project.lib_oa.OaScreen.tap;
import static com.pingan.project.lib_oa.OaScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task centre and the detail screens' shared part: a request one account made is approved,
 * refused or revoked by another (the seed's leave 801 by 刘老师 due at 周校长, general 803 by 周校长
 * due at 王老师 then 刘老师).
 */
@RunWith(RobolectricTestRunner.class)
public class OaApprovalTest {

    /**
     * Kept from setUp so that tests can read a request's status and, in one test, change it behind
     * the screens' back.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    /**
     * The tests use these list types: 1 is the pending list, 2 holds a request the user agreed to
     * that is still under approval, 3 is the completed list and 4 is what the user applied for.
     */
    private Activity taskList(String uid, String rid, int type) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        ARouter.getInstance().build("/oa/OACheckListActivity").withInt("OA_LIST_TYPE", type)
                .navigation(RuntimeEnvironment.getApplication());
        return Screens.next();
    }

    private Activity openTask(String uid, String rid, int type, String row) throws Exception {
        Activity list = taskList(uid, rid, type);
        tap(list, row);
        return Screens.next(list);
    }

    private String status(String requestId) {
        return Store.text(store.find("oa_requests", "request_id", requestId).get("status"));
    }

    /** Opens the opinion screen from the detail, submits it, and hands its result to the detail. */
    private void opinion(Activity detail, String button, String text) throws Exception {
        tap(detail, button);
        Activity opinion = Screens.next(detail);
        ((EditText) opinion.findViewById(R.id.et_oa_check_opinion)).setText(text);
        tap(opinion, "提交");
        // Only a refusal asks for confirmation first, because it ends the whole flow; an agreement
        // submits at once.
        if (button.equals("拒绝")) {
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("提交流程将全部结束，确定提交？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Backend.settle();
        }
        assertTrue(opinion.isFinishing());
        // The result is handed to the detail by hand so that its result handling runs and it shows
        // the new state. The data intent is null because only the result code is passed on.
        shadowOf(detail).receiveResult(opinion.getIntent(), shadowOf(opinion).getResultCode(), null);
        Backend.settle();
    }

    @Test
    public void theApproverAgreesFromThePendingListAndTheRequestMovesToCompleted() throws Exception {
        Activity pending = taskList("3", "103", 1);
        // Row texts are joined by |, so the pattern checks the title, a field of digits and
        // dashes, the day count, the reason and the 审批中 state, in that order.
        assertTrue(texts(pending), texts(pending).matches(".*刘老师的请假审批\\|[-0-9]+\\|请假天数：1\\|请假事由：家中有事\\|审批中.*"));
        tap(pending, "刘老师的请假审批");
        Activity detail = Screens.next(pending);
        assertTrue(texts(detail), texts(detail).contains("请假类型：事假"));
        opinion(detail, "同意", "准假");
        assertEquals("3", status("801"));
        assertTrue(texts(detail), texts(detail).contains("审批通过|") && texts(detail).contains("|已同意|"));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_oa_detail_agree).getVisibility());
        assertTrue(texts(taskList("3", "103", 3)).contains("刘老师的请假审批"));
        assertFalse(texts(taskList("3", "103", 1)).contains("刘老师的请假审批"));
    }

    @Test
    public void anAgreementPassesTheRequestOnAndARefusalIsConfirmedFirstAndEndsIt() throws Exception {
        // 王老师 (uid 1) is the first of two approvers. Agreeing with an empty opinion leaves the
        // status at 1 and passes the request on to 刘老师.
        opinion(openTask("1", "101", 1, "周校长的通用审批"), "同意", "");
        assertEquals("1", status("803"));
        assertTrue(texts(taskList("1", "101", 2)).contains("周校长的通用审批"));
        Activity detail = openTask("2", "102", 1, "周校长的通用审批");
        opinion(detail, "拒绝", "预算不足");
        assertEquals("4", status("803"));
        assertTrue(texts(detail), texts(detail).contains("审批拒绝|"));
    }

    @Test
    public void anOpinionOnARequestRevokedMeanwhileIsRefusedWithTheReason() throws Exception {
        Activity detail = openTask("3", "103", 1, "刘老师的请假审批");
        // Setting status 0 in the store after the detail is open mimics a revoke made elsewhere,
        // while the screen still offers 同意.
        store.find("oa_requests", "request_id", "801").put("status", "0");
        tap(detail, "同意");
        Activity opinion = Screens.next(detail);
        tap(opinion, "提交");
        assertEquals("当前没有待您审批的环节", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());
    }

    @Test
    public void theApplicantRevokesFromTheAppliedListAndNobodyIsAskedAnyMore() throws Exception {
        Activity detail = openTask("2", "102", 4, "刘老师的请假审批");
        // contains runs on the joined string, so no text that includes 同意 at all, 已同意 included,
        // may show for the applicant.
        assertFalse(texts(detail).contains("同意"));
        tap(detail, "撤销");
        assertEquals("0", status("801"));
        assertTrue(texts(detail).contains("已撤销"));
        assertFalse(texts(taskList("3", "103", 1)).contains("刘老师的请假审批"));
    }
}

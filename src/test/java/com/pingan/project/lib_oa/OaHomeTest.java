/*
 * Checks the main screen's Edu tab. Its four counters are computed from the oa_requests rows for
 * the signed-in account, and each tile of the office grid starts its screen. The counter test
 * replaces the seeded rows with six hand-made ones, so each count can be traced to specific rows.
 */
package com.pingan.project.lib_oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.lib_oa.calendar.activity.CalendarAct;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;
import com.pingan.project.lib_oa.document.doclist.OADocumentListAct;
import com.pingan.project.lib_oa.general.add.GeneralAct2;
import com.pingan.project.lib_oa.leave.LeaveAct;
import com.pingan.project.lib_oa.meeting.MeetingAct;
import com.pingan.project.lib_oa.procurement.ProcurementAct;
import com.pingan.project.lib_oa.reim.ReimAct;
import com.pingan.project.lib_oa.sign.SignTabAct;
import com.pingan.project.lib_oa.travel.TravelAct;
import com.pingan.project.lib_oa.warranty.WarrantyAct;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** O1, the Edu tab: the four task counters from the requests, and the tool grid. */
@RunWith(RobolectricTestRunner.class)
public class OaHomeTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    /**
     * Builds a request of type 7 at school 1 with exactly one approver step and one CC entry, so
     * which user plays which part is plain from the arguments.
     */
    private void request(String applicant, String status, String approver, String step, String cc) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", "7");
        row.put("scl_id", "1");
        row.put("apply_user_id", applicant);
        row.put("status", status);
        row.put("approvers", List.of(Map.of("user_id", approver, "state", step)));
        row.put("cc", List.of(Map.of("user_id", cc)));
        store.insert("oa_requests", "request_id", row);
    }

    @Test
    public void countersCountTheRequestsOfTheSignedInUser() throws Exception {
        // The table is cleared first so that only the six rows below are counted.
        store.table("oa_requests").clear();
        request("1", "1", "3", "1", "2");   // 3's step is due: pending
        request("3", "1", "1", "1", "2");   // 3's own, under approval: doing and applied
        request("2", "3", "3", "3", "1");   // agreed by 3: completed
        request("3", "0", "1", "2", "2");   // 3's own, revoked: completed and applied
        request("1", "1", "2", "1", "3");   // 3 is copied: doing
        request("1", "4", "2", "4", "2");   // not 3's
        Activity main = Oa.eduTab("3", "103");
        // Tallied for user 3: pending is row 1, doing is rows 2 and 5, completed is rows 3 and 4,
        // and applied is rows 2 and 4, which gives 1, 2, 2, 2. Row 6 counts nowhere.
        assertEquals(Arrays.asList("1", "2", "2", "2"), Arrays.asList(text(main, R.id.tv_oa_pending_count),
                text(main, R.id.tv_oa_doing_count), text(main, R.id.tv_oa_completed_count), text(main, R.id.tv_oa_applied_count)));
    }

    @Test
    public void tilesOpenTheirScreensAndTheLastIsToCome() throws Exception {
        Activity main = Oa.eduTab("1", "101");
        RecyclerView tiles = main.findViewById(R.id.rv_office_list);
        Class<?>[] screens = {SignTabAct.class, LeaveAct.class, CalendarAct.class, ContactsMainAct.class, OADocumentListAct.class,
                MeetingAct.class, ReimAct.class, TravelAct.class, ProcurementAct.class, WarrantyAct.class, GeneralAct2.class};
        for (int tile = 0; tile < screens.length; tile++) {
            Oa.tap(tiles, tile);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // this tap started.
            assertEquals(screens[tile].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Tile 11, the twelfth, starts no activity and only shows the 敬请期待 toast.
        Oa.tap(tiles, 11);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Opens RoleListActivity by route with a UserBean parsed from JSON, as a login would, carrying
 * only user_fp and a nick name. The user_fp selects which account the server answers for: a head
 * teacher, a teacher with an unbound role, a staff member, or an unknown one. Rows of
 * R.id.list_role are tapped and given a Backend.settle. The test then checks the preferences
 * written, the server's rows and the next activity started on the application.
 */
package com.pingan.project.pajx.teacher.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.host.ViewFinder;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.pajx.teacher.MainActivity;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.role.selectclass.SelectClassActivity;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * S3 choosing a role and S4 choosing a school for staff roles, opened as a login opens them (the
 * route with the signed-in UserBean), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleListActivityTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private RoleListActivity roles(String userFp) throws Exception {
        // user_fp is spliced into the JSON unescaped, so callers pass plain identifiers.
        UserBean user = new Gson().fromJson("{\"user_fp\":\"" + userFp + "\",\"user_info\":{\"nick_name\":\"老师\"}}", UserBean.class);
        ARouter.getInstance().build("/main/RoleListActivity").withParcelable("UserBean", user).navigation();
        return Screens.next();
    }

    private static List<String> rows(Activity screen) {
        // Each row comes back as one string with its texts joined by "|", as the assertions such
        // as "(班主任)|阳光实验小学" show.
        return ViewFinder.texts(screen.findViewById(R.id.list_role));
    }

    private static void tap(Activity screen, int row) throws Exception {
        // The row view itself is clicked; settling afterwards lets the reply be applied before
        // anything is read.
        ViewFinder.rows(screen.findViewById(R.id.list_role)).get(row).performClick();
        Backend.settle();
    }

    private UserRoleBean storedRole() {
        // The chosen role is stored as JSON under PREFERENCES_MAIN_USER_ROLE and parsed back for
        // its fields.
        return new Gson().fromJson(PreferencesUtils.getString(app, "PREFERENCES_MAIN_USER_ROLE"), UserRoleBean.class);
    }

    private String started() {
        // Consumes the next started intent from the application, so each call reads the following
        // start.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void choosingARoleStoresItWithItsFunctionsAndPushIdAndOpensMain() throws Exception {
        RoleListActivity screen = roles("fp-head-1");
        assertEquals(1, rows(screen).size());
        // startsWith is used because the row may carry further texts after the school name.
        assertTrue(rows(screen).get(0).startsWith("(班主任)|阳光实验小学"));

        tap(screen, 0);
        assertEquals("101", storedRole().getRid());
        assertEquals("fp-head-1", new Gson().fromJson(PreferencesUtils.getString(app, "PREFERENCES_MAIN_USER"), UserBean.class).getUser_fp());
        // The role's function list is stored, including the function code F23.
        assertTrue(PreferencesUtils.getString(app, "AppFunctionList").contains("\"af_code\":\"F23\""));
        assertEquals(MainActivity.class.getName(), started());
        String clientId = PushManager.getInstance().getClientid(app);
        // The push client id is bound on the server for rid 101 and also kept locally under
        // PREFERENCES_CID.
        assertEquals(clientId, server.store().find("push_clients", "rid", "101").get("client_id"));
        assertEquals(clientId, PreferencesUtils.getString(app, "PREFERENCES_CID"));
    }

    @Test
    public void syncBindsTheRolesTheSchoolListsForThePhone() throws Exception {
        RoleListActivity screen = roles("fp-teacher-2");
        assertEquals(1, rows(screen).size());
        // Sync is found by its label rather than an id; its reply adds one role.
        ViewFinder.find(screen.getWindow().getDecorView(), "同步").performClick();
        Backend.settle();
        assertEquals("同步成功，新增1个角色", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows(screen).size());
        // The role bound by sync appears first, ahead of the one already there.
        assertEquals("(班主任)|阳光实验小学二年级1班", rows(screen).get(0));
    }

    @Test
    public void aSignInTheServerNoLongerKnowsAsksToLogInAgain() throws Exception {
        roles("fp-unknown");
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A user_fp the server does not know makes the screen show its exit dialog with the
        // expired-login text.
        assertEquals("登录已失效，请重新登录", ((TextView) dialog.findViewById(R.id.tv_exit_dialog_des)).getText().toString());
        dialog.findViewById(R.id.btn_exit_dialog_enter).performClick();
        assertEquals(LoginAct.class.getName(), started());
    }

    @Test
    public void staffRoleSearchesTheSchoolsOfItsAreaAndOpensMainForThePickedOne() throws Exception {
        // The staff role does not open main directly; it first opens the school picker for its
        // area.
        tap(roles("fp-staff-6"), 0);
        SelectClassActivity schools = Screens.next();
        assertEquals(List.of("阳光实验小学", "明德中学", "育才实验学校"), rows(schools));

        ((TextView) schools.findViewById(R.id.et_search)).setText(" 实验 ");
        Backend.settle();
        assertEquals(List.of("阳光实验小学", "育才实验学校"), rows(schools));
        // Index 1 of the filtered list is 育才实验学校, whose scl_id "3" and name become the stored
        // role's school.
        tap(schools, 1);
        assertEquals("3", storedRole().getScl_id());
        assertEquals("育才实验学校", storedRole().getScl_name());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void twentySchoolsEndWithAHintRowThatPicksNothing() throws Exception {
        // Adds 18 schools in area 440300 to the three already listed, making 21 schools in all.
        for (int i = 0; i < 18; i++) {
            Map<String, Object> school = new LinkedHashMap<>();
            school.put("scl_name", "第" + (i + 1) + "小学");
            school.put("area_code", "440300");
            server.store().insert("schools", "scl_id", school);
        }
        tap(roles("fp-staff-6"), 0);
        SelectClassActivity schools = Screens.next();
        // The list shows only 20 schools plus a hint row: 20 + 1 = 21 rows, with the hint at index
        // 20.
        assertEquals(21, rows(schools).size());
        assertEquals("更多信息,请搜索", rows(schools).get(20));
        tap(schools, 20);
        // Tapping the hint row picks no school and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

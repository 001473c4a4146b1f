/*
 * Drives sign-in, password change, SMS login, registration and the area picker through
 * Robolectric, reading each SMS code from the auth_codes table the server fills instead of from a
 * phone. The helpers build on each other: form returns a tagged fragment's view inside LoginAct
 * after the looper settles, login fills the password form and clicks it, and nextScreen waits for
 * the started activity and returns it as whatever type the caller assigns. The success of a
 * sign-in is judged by the user_fp carried in the UserBean extra of the screen that opens. Two
 * tests overwrite the RSA_KEY preference to force an encryption failure and then clear it.
 */
package com.pingan.project.lib_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.host.ViewFinder;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.editpwd.EditPwdActivity;
import com.pingan.project.lib_login.select_area.SelectAreaAct;
import com.pingan.project.lib_login.verify.LoginMessageActivity;
import com.pingan.project.lib_login.verify.LoginVerifyActivity;
import com.pingan.project.pajx.teacher.role.RoleListActivity;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * L1–L7: signing in, the login check and new password the stand-in asks of its accounts 4 and 5,
 * registering and the area picker, against the stand-in (which keeps the SMS codes it sends).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server is started again before each test, and its store is where the sent codes are
        // read.
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The TextView cast also covers EditText fields.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Only the latest toast is read, so each check has to follow its own action directly.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sends a code to the phone on the screen and reads it from the SMS the stand-in logged. */
    private String sendCode(View root, String mobile) throws Exception {
        click(root, R.id.btn_send_code);
        // Sending is asynchronous, so the code row is awaited before it is read.
        Backend.await(() -> server.store().find("auth_codes", "mobile", mobile) != null);
        return (String) server.store().find("auth_codes", "mobile", mobile).get("code");
    }

    /**
     * T is inferred from the caller's assignment; if the screen started is of another type, the
     * cast fails at the call site.
     */
    private <T extends Activity> T nextScreen() throws Exception {
        Backend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return Screens.next();
    }

    private View form(Activity activity, String tag) throws Exception {
        // Settling first lets the fragment transaction commit; if no fragment has the tag, getView
        // throws a NullPointerException.
        Backend.settle();
        return ((LoginAct) activity).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private <T extends Activity> T login(String mobile, String password) throws Exception {
        View form = form(Screens.route("/login/LoginAct"), "LoginFragment");
        type(form, R.id.et_phone, mobile);
        type(form, R.id.et_pwd, password);
        Backend.settle();
        // getNextStartedActivity removes each entry, so the loop empties the queue and nextScreen
        // returns the screen that this click starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens an earlier step started late are not this login's
        }
        click(form, R.id.btn_login);
        return nextScreen();
    }

    private static String userFp(RoleListActivity roles) {
        // user_fp shows which account's role list opened.
        return ((UserBean) roles.getIntent().getParcelableExtra("UserBean")).getUser_fp();
    }

    @Test
    public void passwordLoginOpensTheRoleListOfTheUser() throws Exception {
        View form = form(Screens.route("/login/LoginAct"), "LoginFragment");
        // An empty form is refused before any request is made.
        click(form, R.id.btn_login);
        assertEquals("手机号或密码不能为空", toast());

        RoleListActivity roles = login("13800000001", "Teach123");
        assertEquals("fp-head-1", userFp(roles));
        // A successful login keeps the phone number in preferences.
        assertEquals("13800000001", PreferencesUtils.getString(app, "PREFERENCES_PHONE"));
    }

    @Test
    public void loginCheck901IsPassedWithAnSmsCode() throws Exception {
        LoginVerifyActivity verify = login("13800000004", "Check123");
        assertEquals("新设备登录，请验证手机号", toast());
        View root = verify.getWindow().getDecorView();
        // The verify screen opens with the login's phone number already filled in.
        assertEquals("13800000004", ((TextView) root.findViewById(R.id.et_phone)).getText().toString());
        click(root, R.id.btn_login);
        assertEquals("请输入验证码", toast());

        type(root, R.id.et_code, sendCode(root, "13800000004"));
        click(root, R.id.btn_login);
        assertEquals("fp-verify-4", userFp(nextScreen()));
    }

    @Test
    public void newPassword902IsSetWithAnSmsCodeAndThenSignsIn() throws Exception {
        EditPwdActivity edit = login("13800000005", "Reset123");
        View root = edit.getWindow().getDecorView();
        // The phone number comes from the login and cannot be edited here.
        assertFalse(root.findViewById(R.id.et_pwd_phone).isEnabled());
        type(root, R.id.et_pwd_code, sendCode(root, "13800000005"));
        type(root, R.id.et_pwd_new, "Ab123");
        // A 5-character password is refused, since the minimum is 6.
        click(root, R.id.btn_next);
        assertEquals("密码不应少于6位", toast());

        type(root, R.id.et_pwd_new, "NewPass88");
        PreferencesUtils.putString(app, "RSA_KEY", "bad");   // a cached key that cannot encrypt
        click(root, R.id.btn_next);
        assertEquals("密码修改失败，请重试", toast());
        // With the key cleared, the same click succeeds and returns to the login screen.
        PreferencesUtils.putString(app, "RSA_KEY", "");
        click(root, R.id.btn_next);
        assertTrue(nextScreen() instanceof LoginAct);
        // The new password now signs in to the same account.
        assertEquals("fp-reset-5", userFp(login("13800000005", "NewPass88")));
    }

    @Test
    public void smsCodeLoginSignsIn() throws Exception {
        // This link opens SMS-code login as a separate activity.
        click(form(Screens.route("/login/LoginAct"), "LoginFragment"), R.id.tv_login_message);
        LoginMessageActivity sms = nextScreen();
        View root = sms.getWindow().getDecorView();
        type(root, R.id.et_phone, "13800000002");
        click(root, R.id.btn_login);
        assertEquals("请输入验证码", toast());

        type(root, R.id.et_code, sendCode(root, "13800000002"));
        PreferencesUtils.putString(app, "RSA_KEY", "bad");   // a cached key that cannot encrypt
        click(root, R.id.btn_login);
        assertEquals("登录失败，请重试", toast());
        PreferencesUtils.putString(app, "RSA_KEY", "");
        click(root, R.id.btn_login);
        // With the key cleared, the retry signs in as account 2.
        assertEquals("fp-teacher-2", userFp(nextScreen()));
    }

    @Test
    public void teacherOnTheSchoolsListRegistersGetsHisRoleAndCanLogInAgain() throws Exception {
        LoginAct act = Screens.route("/login/LoginAct");
        // The registration text swaps the fragment inside the same LoginAct, so the next form is
        // found by tag on act.
        ViewFinder.find(form(act, "LoginFragment"), "注册").performClick();
        View reg = form(act, "RegFragment");
        // The agreement box is checked before anything else.
        click(reg, R.id.btn_next);
        assertEquals("请仔细阅读用户协议及隐私政策并勾选", toast());

        ((CheckBox) reg.findViewById(R.id.cb_check)).setChecked(true);
        type(reg, R.id.et_phone, "13800000007");
        type(reg, R.id.et_code, sendCode(reg, "13800000007"));
        click(reg, R.id.btn_next);
        View reg2 = form(act, "Reg2Fragment");
        type(reg2, R.id.et_nickname, "吴老师");
        type(reg2, R.id.et_pwd, "Wu123456");
        click(reg2, R.id.btn_reg);
        RoleListActivity roles = nextScreen();
        // The first role row starts with the role and then the school from the staff list.
        assertTrue(ViewFinder.texts(roles.findViewById(R.id.list_role)).get(0).startsWith("(任课老师)|阳光实验小学"));

        // Logging in again with the new password opens the same user.
        assertEquals(userFp(roles), userFp(login("13800000007", "Wu123456")));
    }

    @Test
    public void refusalsShowTheServersMessageAndGoNowhere() throws Exception {
        LoginAct act = Screens.route("/login/LoginAct");
        View form = form(act, "LoginFragment");
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_pwd, "Wrong123");
        click(form, R.id.btn_login);
        // The refusal arrives asynchronously, so the toast is awaited.
        Backend.await(() -> "手机号或密码错误".equals(toast()));
        assertEquals("手机号或密码错误", toast());

        click(form, R.id.tv_login_forget_pwd);
        View forgot = ((Activity) nextScreen()).getWindow().getDecorView();
        type(forgot, R.id.et_pwd_phone, "13900000009");
        click(forgot, R.id.btn_send_code);
        Backend.settle();
        assertEquals("该手机号未注册", toast());

        ViewFinder.find(form, "注册").performClick();
        View reg = form(act, "RegFragment");
        // Two refusals: a phone number that is already registered and one that is missing from the
        // staff list; neither may store a code.
        for (String[] refused : new String[][]{{"13800000001", "该手机号已注册，请直接登录"}, {"13900000009", "学校教职工名单中没有该手机号，请联系学校"}}) {
            type(reg, R.id.et_phone, refused[0]);
            click(reg, R.id.btn_send_code);
            Backend.settle();
            assertEquals(refused[1], toast());
            assertEquals(null, server.store().find("auth_codes", "mobile", refused[0]));
        }
        // None of the refusals above may start a screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void areaPickerShowsAreasAndTheirDistrictsAndReturnsThePick() throws Exception {
        // The second list starts with the districts of the first area.
        SelectAreaAct act = Screens.route("/login/SelectAreaAct");
        RecyclerView top = act.findViewById(R.id.list_top);
        RecyclerView next = act.findViewById(R.id.list_next);
        assertEquals(Arrays.asList("深圳市", "广州市"), ViewFinder.texts(top));
        assertEquals(Arrays.asList("福田区", "南山区"), ViewFinder.texts(next));

        // Picking the second area reloads the district list.
        ViewFinder.rows(top).get(1).performClick();
        Backend.settle();
        assertEquals(Arrays.asList("天河区", "越秀区"), ViewFinder.texts(next));
        ViewFinder.rows(next).get(0).performClick();
        // Picking a district returns result code 300, with the chosen district in the
        // AreaChildBean extra.
        assertEquals(300, shadowOf(act).getResultCode());
        assertEquals("440106", ((AreaChildBean) shadowOf(act).getResultIntent().getParcelableExtra("AreaChildBean")).getArea_code());
    }
}

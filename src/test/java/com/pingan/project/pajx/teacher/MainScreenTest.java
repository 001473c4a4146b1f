/*
 * Robolectric tests cover the teacher app's main screen and the screens it opens, running against
 * an in-process server. To set up each case, the tests edit its store tables, such as accounts,
 * roles, functions, boards, grades and app_versions. openMain signs in, copies the role's function
 * rows into preferences as JSON, and only then routes to the main screen. tap clicks the nearest
 * clickable ancestor of a text and lets pending work settle, and started takes the next started
 * intent, so null means nothing opened. revoke removes a function on the server only, which
 * exercises the server's check made when a tile is tapped, apart from the stored list.
 */
package com.pingan.project.pajx.teacher;

import static com.pingan.project.host.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_circle.CircleFragment;
import com.pingan.project.lib_comm.base.AgentWebActivity;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_oa.home.OAHomeFragment;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The main screen and what it opens, against the backend stand-in, as a head teacher (uid 1), a
 * teacher (uid 2) and a school manager (uid 3): the tabs, the home tab's banner, ticker and
 * function grid with the server's function check, More, the Mine tab, the web page, the
 * manager's class picker and the forced new login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The toast expected whenever the server refuses a function.
     */
    private static final String REFUSED = "您暂无权限使用该功能，请联系学校管理员开通";

    private StandInServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test; no account is signed in until a test or openMain does so.
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    // S5
    @Test
    public void mainScreenSwitchesTabsAndLeavesOnASecondBack() throws Exception {
        // uid 1 with role 101 opens on the home tab.
        MainActivity main = openMain("1", "101");
        assertTrue(shown(main) instanceof TabHomeFragment);
        tap(main.findViewById(R.id.tab_bottom), "我的");
        assertTrue(shown(main) instanceof TabPersonalFragment);
        tap(main.findViewById(R.id.tab_bottom), "圈子");
        assertTrue(shown(main) instanceof CircleFragment);
        // The turnPage extra selects the OA tab; Backend.settle lets the switch run before the
        // fragment is checked.
        main.onNewIntent(new Intent().putExtra("turnPage", 1));
        Backend.settle();
        assertTrue(shown(main) instanceof OAHomeFragment);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts, and the second press right after it finishes the
        // activity, because no time passes in between.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    // S6
    @Test
    public void homeTabShowsSchoolTickerAndTilesAndATileOpensOnlyWhenTheServerGrantsIt() throws Exception {
        View home = openMain("1", "101").getWindow().getDecorView();
        // Besides the tiles, the home tab shows the school name and the board ticker text.
        assertTrue(texts(home).containsAll(List.of("阳光实验小学", "下周一升旗仪式请穿校服",
                "通知", "作业", "考勤", "班级", "成绩", "通讯录", "照片采集", "请假", "在线答疑")));

        tap(home, "通知");
        Intent notice = started();
        assertEquals("com.pingan.project.lib_notice.NoticeListAct", notice.getComponent().getClassName());
        assertEquals("通知", notice.getStringExtra("TITLE"));
        tap(home, "下周一升旗仪式请穿校服");
        assertEquals("com.pingan.project.pajx.teacher.board.BoardListActivity", started().getComponent().getClassName());

        // The stored function list still has F10, so this refusal comes from the server check made
        // when the tile is tapped.
        revoke("head_teacher", "F10");
        tap(home, "作业");
        assertNull(started());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    // S7, S14
    @Test
    public void managersSeeNineTilesAndMoreWhichListsAllAndRoutesThroughTheClassPicker() throws Exception {
        // uid 3 with role 103 gets a More tile on home, and the photo-collection tile moves into
        // More.
        MainActivity main = openMain("3", "103");
        assertTrue(texts(main.getWindow().getDecorView()).contains("更多"));
        assertFalse(texts(main.getWindow().getDecorView()).contains("照片采集"));
        tap(main.getWindow().getDecorView(), "家长课堂");
        View classes = Screens.next().getWindow().getDecorView();
        // The parent-class list loads after the screen opens, so the test waits for its first
        // item.
        Backend.await(() -> texts(classes).contains("如何陪孩子度过入学第一个月"));

        tap(main.getWindow().getDecorView(), "更多");
        View more = Screens.<MoreAct>next().getWindow().getDecorView();
        assertTrue(texts(more).containsAll(List.of("更多功能", "微官网", "直播", "照片采集", "校车", "教师考勤", "请假", "体温", "教师管理")));

        // For a manager, homework first goes to the class picker, with the HOMEWORK flag saying
        // where the chosen class leads.
        tap(more, "作业");
        Intent picker = started();
        assertEquals("com.pingan.project.lib_comm.manager.ManagerClassActivity", picker.getComponent().getClassName());
        assertEquals("HOMEWORK", picker.getStringExtra("ROUTER_FLAG"));
        tap(more, "直播");
        assertTrue(texts(Screens.next().getWindow().getDecorView()).contains("直播"));

        // Once F35 is taken from the manager set, the school-bus entry in More is refused.
        revoke("manager", "F35");
        tap(more, "校车");
        assertNull(started());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    // S8
    @Test
    public void mineTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        // The head teacher's Mine tab shows the name, the role and the rows.
        MainActivity main = openMain("1", "101");
        tap(main.findViewById(R.id.tab_bottom), "我的");
        View mine = main.getWindow().getDecorView();
        assertTrue(texts(mine).containsAll(List.of("王老师", "班主任", "我的积分", "邀请家长", "一校一码")));

        tap(mine, "邀请家长");
        assertEquals("com.pingan.project.pajx.teacher.invite.InviteActivity", started().getComponent().getClassName());
        // a grant is kept for an hour: revoked on the server meanwhile, the row still opens
        revoke("head_teacher", "F26");
        tap(mine, "邀请家长");
        assertEquals("com.pingan.project.pajx.teacher.invite.InviteActivity", started().getComponent().getClassName());
        // The role list receives the signed-in user as the UserBean extra.
        tap(mine, "切换角色");
        Intent roles = started();
        assertEquals("com.pingan.project.pajx.teacher.role.RoleListActivity", roles.getComponent().getClassName());
        assertTrue(roles.hasExtra("UserBean"));
        tap(mine, "一校一码");
        Intent code = started();
        assertEquals("一校一码", code.getStringExtra("title"));
        // The school-code page gets its title and the class id "1" as extras.
        assertEquals("1", code.getStringExtra("scl_cls_id"));
    }

    @Test
    public void aTeacherWithoutCreditsOrSchoolCodeSeesNeitherRowAndARevokedInviteIsRefused() throws Exception {
        // credits left empty, with the school's points function on
        server.store().find("accounts", "uid", "2").put("extcredits2", "");
        // Map.of is immutable, so the row is wrapped in a LinkedHashMap; store rows are changed
        // with put elsewhere in these tests.
        server.store().table("functions").add(new LinkedHashMap<>(Map.of("set", "teacher", "af_code", "F20", "af_name", "积分", "af_pcode", "N01")));
        MainActivity main = openMain("2", "102");
        // Unlike the head-teacher case, F26 is revoked before the Mine tab is first opened, so no
        // grant has been kept and the invite is refused.
        revoke("teacher", "F26");
        tap(main.findViewById(R.id.tab_bottom), "我的");
        View mine = main.getWindow().getDecorView();
        assertFalse(texts(mine).contains("我的积分"));
        assertFalse(texts(mine).contains("一校一码"));
        tap(mine, "邀请家长");
        assertNull(started());
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
    }

    // S9
    @Test
    public void theMicroSiteOpensInTheWebPageWhoseTitleFollowsThePageAndWhichOffersTheShare() throws Exception {
        // The manager's micro-site tile opens the web screen on the school's site address.
        tap(openMain("3", "103").getWindow().getDecorView(), "微官网");
        Activity web = Screens.next();
        WebView page = web.findViewById(com.pingan.project.lib_comm.R.id.web);
        assertEquals("https://www.school-portal.example/site/1", shadowOf(page).getLastLoadedUrl());
        // Feeding a title through the page's WebChromeClient makes the screen title show it.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "学校简介");
        assertTrue(texts(web.getWindow().getDecorView()).contains("学校简介"));

        tap(web.getWindow().getDecorView(), "分享");
        // The first item of the share dialog is chosen; only the toast's failure prefix is
        // checked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败："));
    }

    @Test
    public void theBannerPageOnShowOpensItsLinkInTheStoredWebCoreAndTurnsEveryThreeSeconds() throws Exception {
        // CORE_TYPE is stored before the main screen opens, so value 1 sends banner links to
        // X5WebActivity.
        PreferencesUtils.putInt(app, "CORE_TYPE", 1);
        MainActivity main = openMain("1", "101");
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // ViewPager also keeps neighbouring pages as children, so only the child whose left edge
        // equals the scroll offset, the page on screen, is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent page = started();
        assertEquals("com.pingan.project.lib_comm.base.X5WebActivity", page.getComponent().getClassName());
        assertEquals("校园开放日", page.getStringExtra("TITLE"));

        int first = banner.getCurrentItem();
        // Three seconds of main-looper time advance the banner by exactly one page.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(first + 1, banner.getCurrentItem());
    }

    @Test
    public void theThirdWebCoreShowsTheSplashAdAsWellAsTheAppsPages() {
        // The screen is built directly from title and url extras, the way the splash ad opens it.
        Intent ad = new Intent(app, AgentWebActivity.class)
                .putExtra("title", "开学季安全教育").putExtra("url", "https://www.school-portal.example/ad/1");
        Activity web = Robolectric.buildActivity(AgentWebActivity.class, ad).setup().get();
        WebView page = web.findViewById(com.pingan.project.lib_comm.R.id.web);
        assertEquals("https://www.school-portal.example/ad/1", shadowOf(page).getLastLoadedUrl());
    }

    // S10
    @Test
    public void theClassPickerListsGradesAndTheirClassesAndAClassRoutesOnByTheFlag() throws Exception {
        // The picker shows grades together with the classes of the expanded grade.
        View picker = picker("SCORE");
        assertTrue(texts(picker).containsAll(List.of("班级选择", "一年级", "二年级", "一年级1班", "一年级2班")));
        // Tapping another grade replaces the listed classes, so first-grade classes disappear.
        tap(picker, "二年级");
        assertFalse(texts(picker).contains("一年级1班"));
        tap(picker, "二年级1班");
        Intent score = started();
        assertEquals("com.pingan.project.pajx.teacher.score.list.ScoreListActivity", score.getComponent().getClassName());
        // The chosen class goes on by the SCORE flag with class and grade ids and names, and its
        // id is also saved as CLS_ID.
        assertEquals("121", score.getStringExtra("cls_id"));
        assertEquals("二年级1班", score.getStringExtra("cls_name"));
        assertEquals("12", score.getStringExtra("gra_id"));
        assertEquals("二年级", score.getStringExtra("gra_name"));
        assertEquals("121", PreferencesUtils.getString(app, "CLS_ID"));
    }

    @Test
    public void aSchoolWithoutClassesShowsTheServerMessage() throws Exception {
        // With no grades on the server, the picker shows the server's empty-school message.
        server.store().table("grades").clear();
        assertTrue(texts(picker("HOMEWORK")).contains("学校暂无班级"));
    }

    // S11
    @Test
    public void anExpiredSessionAsksForANewLoginWhichClearsTheUser() throws Exception {
        Backend.signIn(app, "1", "101");
        // After sign-in, the account's fingerprint is changed on the server, so the session the
        // app holds no longer matches.
        server.store().find("accounts", "uid", "1").put("user_fp", "fp-signed-in-elsewhere");
        MainActivity main = Screens.route("/main/main");
        // The dialog fragment is tagged with its own message text, which is how it is found.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("登录已失效，请重新登录");
        TextView message = dialog.getDialog().findViewById(com.pingan.project.lib_comm.R.id.tv_exit_dialog_des);
        assertEquals("登录已失效，请重新登录", message.getText().toString());
        dialog.getDialog().findViewById(com.pingan.project.lib_comm.R.id.btn_exit_dialog_enter).performClick();
        assertEquals("com.pingan.project.lib_login.LoginAct", started().getComponent().getClassName());
        // Confirming opens the login screen and leaves the stored main user as an empty string.
        assertEquals("", PreferencesUtils.getString(app, "PREFERENCES_MAIN_USER"));
    }

    // the home tab's background calls and entries
    @Test
    public void theHomeTabEarnsTheDailyCreditOnceKeepsTheRedDotsAndOpensThePointsMall() throws Exception {
        MainActivity main = openMain("1", "101");
        // Opening home once earns the daily credit: the toast shows, the server's credits read
        // "122", and today's date is stored under PREFERENCES_IS_SAVE.
        assertTrue(ShadowToast.showedToast("每日登录，积分+2"));
        assertEquals("122", server.store().find("accounts", "uid", "1").get("extcredits2"));
        assertEquals(DateUtils.getCurrentYMD(), PreferencesUtils.getString(app, "PREFERENCES_IS_SAVE"));
        // The unread counts behind the red dots are kept in preferences, 1 for circles and 2 for
        // questions.
        assertEquals(1, PreferencesUtils.getInt(app, "PREFERENCES_UNKNOWN_CIRCLE"));
        assertEquals(2, PreferencesUtils.getInt(app, "PREFERENCES_UNKNOWN_QUESTION"));

        tap(main.getWindow().getDecorView(), "积分商城");
        Intent mall = started();
        assertEquals("积分商城", mall.getStringExtra("TITLE"));
        // The mall opens with a URL for the points-mall login path.
        assertTrue(mall.getStringExtra("URL").contains("/V4/Duiba/login?"));
    }

    @Test
    public void withoutBoardsTheTickerWelcomesTheClassAndATeacherWithoutPointsHasNoMall() throws Exception {
        // With no boards, the ticker falls back to a welcome for the teacher's class.
        server.store().table("boards").clear();
        List<String> texts = texts(openMain("2", "102").getWindow().getDecorView());
        assertTrue(texts.contains("2班欢迎你"));
        assertFalse(texts.contains("积分商城"));
    }

    // S13
    @Test
    public void aNewerForcedVersionIsOfferedWithoutCancelAndDotsTheSettingsRow() throws Exception {
        // A copy of the first version row, with version 138 and the force flag set, is appended so
        // the server reports a newer forced version.
        Map<String, Object> version = new LinkedHashMap<>(server.store().table("app_versions").get(0));
        version.put("android_app_version", "138");
        version.put("android_upgrade_force_flag", "1");
        server.store().table("app_versions").add(version);
        MainActivity main = openMain("1", "101");
        androidx.appcompat.app.AlertDialog offer = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The forced offer hides its cancel button, stores 138 as the known version, and shows the
        // red dot on the Mine tab.
        assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(138, PreferencesUtils.getInt(app, "PREFERENCES_VERSION"));
        tap(main.findViewById(R.id.tab_bottom), "我的");
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_red).getVisibility());
    }

    /** Signs in as a seed account and stores its role's functions, as the role choice does. */
    private MainActivity openMain(String uid, String rid) throws Exception {
        Backend.signIn(app, uid, rid);
        // The role row names a function set; each function row in that set is copied without its
        // set key, and the list is stored before routing so the main screen reads it.
        Object set = server.store().find("roles", "rid", rid).get("functions");
        List<Map<String, Object>> functions = new ArrayList<>();
        for (Map<String, Object> row : server.store().where("functions", "set", set)) {
            Map<String, Object> function = new LinkedHashMap<>(row);
            function.remove("set");
            functions.add(function);
        }
        PreferencesUtils.putString(app, "AppFunctionList", new Gson().toJson(functions));
        return Screens.route("/main/main");
    }

    /** The school takes the function from the role's set on the server. */
    private void revoke(String set, String code) {
        // Rows are removed from the live server table only; the AppFunctionList already stored in
        // preferences keeps the code.
        server.store().table("functions").removeIf(row -> set.equals(row.get("set")) && code.equals(row.get("af_code")));
    }

    /** The manager's class picker, as a tile opens it. */
    private View picker(String flag) throws Exception {
        // Each call signs in as the manager first, so the picker works for the manager's school.
        Backend.signIn(app, "3", "103");
        ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", flag).navigation();
        return Screens.next().getWindow().getDecorView();
    }

    private Intent started() {
        // Each call takes one intent from the queue of started activities and returns null when
        // none is left, so the tests call it once per expected screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Fragment shown(MainActivity main) {
        // The bottom tab bar is skipped, so the first fragment that is not hidden is the current
        // tab, or null if none is.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && !(fragment instanceof TabBottomFragment)) {
                return fragment;
            }
        }
        return null;
    }

    /** The visible texts under the view. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view drops its whole subtree; visible texts are collected depth first,
        // in child order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the visible text, as a finger on the row or tile holding it. */
    static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        // The text view itself often has no listener, so the loop climbs parents up to the row or
        // tile that handles the click; Backend.settle then lets the posted work finish.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Backend.settle();
    }
}

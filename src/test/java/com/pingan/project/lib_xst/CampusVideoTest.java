/*
 * Robolectric tests drive the campus camera screens against an in-process server that
 * Backend.start() returns, and each test signs in as account uid 3 with role 103. Each test opens
 * a screen by route or through ARouter, clicks views found by text or id, and uses Backend.await
 * to wait for answers that arrive later. It then checks the latest toast, the intents that were
 * started, and the rows in the server's store tables. The store is read back to confirm that each
 * switch, slot and watch report reached the server.
 */
package com.pingan.project.lib_xst;

import static com.pingan.project.host.ViewFinder.answer;
import static com.pingan.project.host.ViewFinder.dialogShows;
import static com.pingan.project.host.ViewFinder.find;
import static com.pingan.project.host.ViewFinder.pick;
import static com.pingan.project.host.ViewFinder.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pili.pldroid.player.widget.PLVideoView;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Campus video's jobs against the backend stand-in, as the school manager. */
@RunWith(RobolectricTestRunner.class)
public class CampusVideoTest {

    /**
     * Set in setUp for each test; the tests read its store tables to confirm what the screens
     * sent.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts first and the sign-in comes after it; later calls to signIn in a test
        // replace this account.
        server = Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
    }

    /**
     * Returns the cameras row whose camera_id matches; its status fields are compared as the
     * strings "0" and "1".
     */
    private Map<String, Object> camera(String id) {
        return server.store().find("cameras", "camera_id", id);
    }

    /**
     * Only the most recent toast is visible here, so each check has to follow the action that
     * shows it, before a later toast replaces it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The decor view covers the whole window, so text searches also reach the title bar and the
     * list rows.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void camerasAreListedOpenedAndSwitchedOneOrAll() throws Exception {
        // The seeded data for this account gives three class cameras and two public-area cameras.
        Activity screen = Screens.route("/xst/XstActivity");
        assertTrue(find(root(screen), "班级（3个）") != null && find(root(screen), "公共区域（2个）") != null);

        // A camera with no play address shows the empty-address toast instead of starting
        // playback.
        row(root(screen), "一年级2班教室").performClick();
        Backend.await(() -> "播放地址为空".equals(toast()));
        row(root(screen), "一年级1班教室").performClick();
        // A camera that has an address first asks about mobile data; only the positive answer
        // starts the player, with the rtmp address in the CameraPath extra.
        Backend.await(() -> dialogShows("当前使用流量，是否继续观看？"));
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("rtmp://live.campus-video.example/school1/7001", watch.getStringExtra("CameraPath"));

        // The row's close switch is written through to the server, so camera 7001's status becomes
        // "0".
        find(row(root(screen), "一年级1班教室"), "关闭").performClick();
        Backend.await(() -> "已关闭".equals(toast()));
        assertEquals("0", camera("7001").get("camera_status"));
        // The check runs without awaiting, so this refusal toast appears on the click itself; it
        // asks for the camera's close time slot to be deleted first.
        find(row(root(screen), "操场"), "打开").performClick();
        assertEquals("操作无效，请删除对应时间段", toast());

        // The all-on button sets 7001 and 7002 to "1" but leaves 7005, the playground camera with
        // a close slot, at "0".
        screen.findViewById(R.id.iv_xst_on).performClick();
        Backend.await(() -> "已打开".equals(toast()));
        assertEquals("1", camera("7001").get("camera_status"));
        assertEquals("1", camera("7002").get("camera_status"));
        assertEquals("0", camera("7005").get("camera_status"));
    }

    @Test
    public void aTeacherSeesOnlyTheirClassAndThePublicCamerasWithoutSwitches() throws Exception {
        // Signing in again as uid 2 with role 102 replaces the manager account for this test only.
        Backend.signIn(RuntimeEnvironment.getApplication(), "2", "102");
        Activity screen = Screens.route("/xst/XstActivity");
        assertTrue(find(root(screen), "班级（1个）") != null && find(root(screen), "一年级2班教室") != null);
        assertTrue(find(root(screen), "一年级1班教室") == null && find(root(screen), "公共区域（2个）") != null);
        // A teacher's rows have no close switch, and the manage entry is absent from the screen.
        assertTrue(find(row(root(screen), "校门口"), "关闭") == null && find(root(screen), "管理") == null);
    }

    @Test
    public void watchingPlaysTheAddressAndReportsTheWatchTimeOnLeaving() throws Exception {
        // The startTime extra is set 30 s in the past, so the duration reported on leaving must be
        // at least 30 s and under 60 s.
        ARouter.getInstance().build("/xst/CameraDetail").withString("CameraPath", "rtmp://live.campus-video.example/school1/7001")
                .withString("CameraId", "7001").withLong("startTime", System.currentTimeMillis() - 30000).navigation();
        Activity screen = Screens.next();
        PLVideoView video = screen.findViewById(R.id.plvv_video);
        assertTrue(video.isPlaying());
        screen.onBackPressed();
        // The look is reported after the back press, so the test waits until the camera_looks
        // table gets a row; look_duration is stored as a string.
        Backend.await(() -> !server.store().table("camera_looks").isEmpty());
        Map<String, Object> look = server.store().table("camera_looks").get(0);
        assertEquals("7001", look.get("camera_id"));
        int seconds = Integer.parseInt((String) look.get("look_duration"));
        assertTrue(seconds + " s", seconds >= 30 && seconds < 60);

        // An address without a stream scheme is refused: the screen toasts an invalid URL and
        // finishes itself.
        ARouter.getInstance().build("/xst/CameraDetail").withString("CameraPath", "camera-7001")
                .withString("CameraId", "7001").navigation();
        Activity wrong = Screens.next();
        assertEquals("无效的 URL", toast());
        assertTrue(wrong.isFinishing());
    }

    @Test
    public void closeTimesAreListedAddedAndDeletedAndTheTeacherSwitchIsKept() throws Exception {
        // Camera 7005 starts with one seeded slot, 08:00-17:00, and its teacher switch is passed
        // in as "0".
        ARouter.getInstance().build("/xst/CloseTimeManagerActivity").withString("CAMERA_NAME", "操场")
                .withString("CAMERA_ID", "7005").withString("CAMERA_TEA_STATUS", "0").withString("CAMEAR_TYPE", "1").navigation();
        Activity screen = Screens.next();
        assertTrue(find(root(screen), "08:00-17:00") != null);

        screen.findViewById(R.id.tv_xst_close_add).performClick();
        // The end picker refuses to open until a start time has been chosen.
        screen.findViewById(R.id.ll_live_end_time).performClick();
        assertEquals("请先选择开始时间", toast());
        screen.findViewById(R.id.ll_xst_start_time).performClick();
        pick(18, 0);
        screen.findViewById(R.id.ll_live_end_time).performClick();
        // The end value is added to the start: 18:00 plus 1:30 gives the listed 18:00-19:30.
        pick(1, 30);
        screen.findViewById(R.id.tv_xst_close_save).performClick();
        assertEquals("请先选择重复周期", toast());
        screen.findViewById(R.id.ll_xst_start_time).performClick();
        // A 23:59 start hides the save button and is not kept, so the end picker asks for a start
        // again.
        pick(23, 59);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_xst_close_save).getVisibility());
        screen.findViewById(R.id.ll_live_end_time).performClick();
        assertEquals("请先选择开始时间", toast());
        screen.findViewById(R.id.ll_xst_start_time).performClick();
        pick(18, 0);
        screen.findViewById(R.id.ll_live_end_time).performClick();
        pick(1, 30);
        row(screen.findViewById(R.id.rv_week), "周六").performClick();
        screen.findViewById(R.id.tv_xst_close_save).performClick();
        Backend.await(() -> find(root(screen), "18:00-19:30") != null);
        // The server stores the start as "1800", and the Saturday choice as week "6".
        assertEquals("6", server.store().find("camera_close_times", "swh_open_time", "1800").get("week"));

        find(row(root(screen), "08:00-17:00"), "删除").performClick();
        Backend.await(() -> find(root(screen), "08:00-17:00") == null && find(root(screen), "18:00-19:30") != null);
        assertEquals("删除成功", toast());
        // While another slot remains, deleting one leaves the camera off; deleting the last slot
        // turns it back on to "1".
        assertEquals("0", camera("7005").get("camera_status"));
        find(row(root(screen), "18:00-19:30"), "删除").performClick();
        Backend.await(() -> "1".equals(camera("7005").get("camera_status")));

        // The teacher switch turns the teacher status from "0" to "1" on the server.
        screen.findViewById(R.id.switch_tea).performClick();
        Backend.await(() -> "设置成功".equals(toast()));
        assertEquals("1", camera("7005").get("camera_tea_status"));
    }

    @Test
    public void theManagersScreenSetsASlotForEveryCameraAndOpensTheStatistics() throws Exception {
        // With TYPE 1 and no camera extras, the screen sets one slot for all cameras and offers
        // the statistics entry.
        ARouter.getInstance().build("/xst/CloseTimeManagerActivity").withInt("TYPE", 1).navigation();
        Activity screen = Screens.next();
        screen.findViewById(R.id.rl_statics).performClick();
        Activity statistics = Screens.next();
        String url = statistics.getIntent().getStringExtra("url");
        // The statistics page URL carries the session token, and the WebView loads exactly that
        // URL.
        assertTrue(url, url.contains("/Html/stat_camera?") && url.contains("token="));
        assertEquals(url, shadowOf((android.webkit.WebView) statistics.findViewById(R.id.web)).getLastLoadedUrl());

        screen.findViewById(R.id.ll_xst_start_time).performClick();
        pick(22, 0);
        screen.findViewById(R.id.ll_live_end_time).performClick();
        pick(1, 0);
        row(screen.findViewById(R.id.rv_week), "周日").performClick();
        screen.findViewById(R.id.tv_xst_close_save).performClick();
        Backend.await(screen::isFinishing);
        // One seeded slot plus one new slot for each of the five cameras (three class and two
        // public) gives 1 + 5 rows.
        assertEquals(1 + 5, server.store().table("camera_close_times").size());
    }
}

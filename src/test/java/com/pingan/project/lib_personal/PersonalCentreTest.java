/*
 * Exercises the personal-centre screens opened by ARouter path: profile edits, avatar upload,
 * messages, consumption records, points pull and distribution, customer service, settings, version
 * check, feedback and the school and class QR codes. Each test signs in an account, drives the
 * screen, and then waits with Backend.await until a toast, label or dialog shows that the request
 * is done. It then checks three places: the Store row, the view, and the user bean cached on
 * BaseAct. The server is kept from setUp so its Store and uploads table can be read.
 */
package com.pingan.project.lib_personal;

import static com.pingan.project.host.ViewFinder.answer;
import static com.pingan.project.host.ViewFinder.click;
import static com.pingan.project.host.ViewFinder.find;
import static com.pingan.project.host.ViewFinder.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.host.ViewFinder;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.standin.StandInServer;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** The personal centre's jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    /**
     * The account row for a uid, read fresh on each call so it reflects what the screen has just
     * written.
     */
    private Map<String, Object> account(String uid) {
        return server.store().find("accounts", "uid", uid);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editProfileChangesTheNicknameAndRejectsAnEmptyOne() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/EditInfo");
        screen.findViewById(R.id.llNickname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog with nothing typed is refused locally, before any request.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("昵称不能为空", toast());

        ((TextView) dialog.findViewById(R.id.inputtext)).setText("王小明");
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The toast is only shown once the request returns, so waiting for it ensures the Store
        // and the cached bean are updated before they are read.
        Backend.await(() -> "修改成功".equals(toast()));
        assertEquals("王小明", account("1").get("nick_name"));
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("王小明", ((BaseAct) screen).getUserInfoBean().getNick_name());
    }

    @Test
    public void editProfileUploadsTheAvatarToTheStorage() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        // CAMERA is granted so the tap goes straight to the picker instead of a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity screen = Screens.route("/personal/EditInfo");
        screen.findViewById(R.id.relaImg).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;

        File photo = new File(screen.getCacheDir(), "avatar.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A LocalMedia whose cut path points at a three-byte file stands for the cropped picture,
        // and PictureSelector.putIntentResult packs it the way the picker returns it.
        LocalMedia media = new LocalMedia();
        media.setCutPath(photo.getPath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Backend.await(() -> "头像修改成功".equals(toast()));

        String avatar = Store.text(account("1").get("avatar_url"));
        // The avatar URL ends with the key of the first upload, which shows the file was stored
        // before the account was updated.
        assertTrue(avatar, avatar.endsWith("/qiniu/file?key=" + server.store().table("uploads").get(0).get("key")));
        assertEquals(avatar, ((BaseAct) screen).getUserInfoBean().getAvatar_url());
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    private static boolean shows(Activity screen, String text) {
        return ViewFinder.shows(root(screen), text);
    }

    @Test
    public void messageCentreListsTheUsersMessagesAndOpensALinkedOne() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/Message");
        assertTrue(shows(screen, "系统维护通知") && shows(screen, "热门活动") && shows(screen, "阅读月活动"));
        // One seeded message, 积分规则更新, is expected not to appear in this user's list.
        assertTrue(!shows(screen, "积分规则更新"));
        row(root(screen), "阅读月活动").performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://app.campus-service.example/activity/reading.html", web.getStringExtra("URL"));
    }

    @Test
    public void consumptionRecordsShowAmountsInPointsOrCoins() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/Recorder");
        // Amounts carry their unit as a suffix, 积分 for points and 学币 for coins.
        assertTrue(shows(screen, "20积分") && shows(screen, "5学币"));
        assertTrue(shows(screen, "购买课程《如何培养孩子的阅读习惯》"));
    }

    @Test
    public void myPointsPullsTheWaitingPointsOnce() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        Activity screen = Screens.route("/personal/Score");
        TextView total = screen.findViewById(R.id.tvAllScores);
        // Account 3 starts with 500 points.
        assertEquals("500", total.getText().toString());
        assertTrue(shows(screen, "学校积分发放"));
        screen.findViewById(R.id.tv_pull_scores).performClick();
        // Pulling adds the waiting 30 points, 500 + 30 = 530, in the label and in extcredits2.
        Backend.await(() -> "530".equals(total.getText().toString()));
        assertEquals("530", account("3").get("extcredits2"));
        // A second pull finds nothing waiting, so the total stays at 530 on screen, in the Store
        // and in the cached bean.
        screen.findViewById(R.id.tv_pull_scores).performClick();
        Backend.settle();
        assertEquals("530", total.getText().toString());
        assertEquals("530", ((BaseAct) screen).getUserInfoBean().getExtcredits2());
    }

    @Test
    public void distributingPointsMovesThemFromTheGiverToTheTeacher() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        Activity screen = Screens.route("/personal/Distribute");
        // Confirming with no amount entered is refused before any dialog.
        click(root(screen), "确认");
        assertEquals("请先分配积分", toast());

        ((TextView) row(root(screen), "王老师").findViewById(R.id.etScore)).setText("50");
        click(root(screen), "确认");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Giving 50 takes the giver from 500 to 450 and the teacher from 120 to 170; the cached
        // bean is polled because it changes last.
        Backend.await(() -> "450".equals(((BaseAct) screen).getUserInfoBean().getExtcredits2()));
        assertEquals("450", account("3").get("extcredits2"));
        assertEquals("170", account("1").get("extcredits2"));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alloc);
        assertEquals("分配成功，共分配50积分", result.getText().toString());
    }

    @Test
    public void distributingMoreThanTheBalanceIsRefusedAndNothingMoves() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        Activity screen = Screens.route("/personal/Distribute");
        TextView score = row(root(screen), "王老师").findViewById(R.id.etScore);
        // 600 is more than the giver's 500, so the transfer is refused after the confirm dialog.
        score.setText("600");
        click(root(screen), "确认");
        answer(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "积分不足，无法分配".equals(toast()));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alloc);
        assertEquals("积分不足，无法分配", result.getText().toString());
        assertEquals("500", account("3").get("extcredits2"));
        assertEquals("120", account("1").get("extcredits2"));
        // Neither balance moves, and the amount field is cleared.
        assertEquals("", score.getText().toString());
    }

    @Test
    public void customerServiceListsTheFaqTabsCallsAndSavesTheWechatCode() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/Service");
        assertTrue(shows(screen, "常见问题") && shows(screen, "APP问题") && shows(screen, "其他问题"));
        assertTrue(shows(screen, "如何修改登录密码？") && shows(screen, "如何发布班级通知？") && shows(screen, "积分有什么用？"));
        row(root(screen), "积分有什么用？").performClick();
        // A FAQ row opens the web screen with its page under the "URL" extra.
        assertEquals("https://app.campus-service.example/faq/points.html",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));

        screen.findViewById(R.id.ll_phone).performClick();
        // The phone entry starts an activity with a tel: URI instead of placing the call itself.
        assertEquals("tel:4000000000", shadowOf(screen).getNextStartedActivity().getData().toString());
        screen.findViewById(R.id.ll_weixin).performClick();
        // The contact entry opens a popup whose image opens a dialog, and its save control writes
        // the QR image under the app's root path in imageCache.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ivWeixin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();
        String path = com.pingan.project.lib_comm.utils.FileTool.getRootFilePath() + "imageCache/qr_weixin.png";
        assertEquals("已保存到" + path + "目录", toast());
        // The saved file must be non-empty, not just named in the toast.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void settingsSwitchPushAndSoundChooseTheWebCoreClearTheCacheAndLogOut() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/Setting");
        screen.findViewById(R.id.ivNoticeSwitch).performClick();
        screen.findViewById(R.id.ivSoundSwitch).performClick();
        // Both preferences default to true when unset, so reading false proves each switch wrote
        // them off.
        assertTrue(!PreferencesUtils.getBoolean(screen, "PREFERENCES_IS_PUSH", true));
        assertTrue(!PreferencesUtils.getBoolean(screen, "PREFERENCES_SHOW_PUSH_VOICE", true));

        screen.findViewById(R.id.rl_core).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_x5).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Choosing the rl_x5 option and confirming stores CORE_TYPE 1 and updates the tv_core
        // label.
        assertEquals(1, PreferencesUtils.getInt(screen, "CORE_TYPE", 0));
        assertEquals("X5", ((TextView) screen.findViewById(R.id.tv_core)).getText().toString());

        // A 2048-byte file is placed in the cache so clearing it has something to delete.
        Files.write(new File(screen.getCacheDir(), "page.html").toPath(), new byte[2048]);
        screen.findViewById(R.id.relaClearCache).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("清除成功", toast());
        assertTrue(!new File(screen.getCacheDir(), "page.html").exists());

        screen.findViewById(R.id.tvExit).performClick();
        // Logging out blanks the stored main user and opens LoginAct.
        assertEquals("", PreferencesUtils.getString(screen, "PREFERENCES_MAIN_USER"));
        assertTrue(Screens.next(screen) instanceof LoginAct);
    }

    @Test
    public void aboutChecksForTheNewestPublishedVersion() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/About");
        screen.findViewById(R.id.llCheckUpdate).performClick();
        Backend.await(() -> "当前为最新版本".equals(toast()));

        // A copy of the first version row with android_app_version set to 138 is added as the
        // newer release, so the second check offers the upgrade with that row's description.
        Map<String, Object> newer = new java.util.LinkedHashMap<>(server.store().table("app_versions").get(0));
        newer.put("android_app_version", "138");
        newer.put("android_upgrade_desc", "1.3.8：新增成绩分析");
        server.store().table("app_versions").add(newer);
        screen.findViewById(R.id.llCheckUpdate).performClick();
        Backend.await(() -> ViewFinder.dialogShows("1.3.8：新增成绩分析"));
        assertTrue(ViewFinder.dialogShows("您有新版本升级"));
    }

    @Test
    public void feedbackIsKeptAndAnEmptyOneIsRefused() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        Activity screen = Screens.route("/personal/Feedback");
        click(root(screen), "完成");
        Backend.await(() -> "请输入反馈内容".equals(toast()));
        // The empty submission is refused and nothing is written to feedbacks.
        assertTrue(server.store().table("feedbacks").isEmpty());

        ((TextView) screen.findViewById(R.id.etInput)).setText("希望增加夜间模式");
        click(root(screen), "完成");
        Backend.await(screen::isFinishing);
        assertEquals("感谢您的反馈", toast());
        Map<String, Object> kept = server.store().table("feedbacks").get(0);
        assertEquals("希望增加夜间模式", kept.get("content"));
        // The kept feedback carries the signed-in uid, stored as the text "1".
        assertEquals("1", kept.get("uid"));
    }

    @Test
    public void schoolQrCodeIsShownAndSharedAndAnUnknownClassShowsTheError() throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        ARouter.getInstance().build("/personal/TwoDimensionCode").withString("title", "一校一码")
                .withString("scl_cls_id", "1").withBoolean("is_class", false).navigation();
        Activity screen = Screens.next();
        // The share control becomes visible only after the code has loaded, so the wait gates the
        // bitmap checks.
        Backend.await(() -> screen.findViewById(R.id.tv_share).getVisibility() == View.VISIBLE);
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) screen.findViewById(R.id.photo_view)).getDrawable()).getBitmap();
        // The expression fixes the code bitmap at (25 + 8) * 8 = 264 pixels wide.
        assertEquals((25 + 8) * 8, code.getWidth());
        screen.findViewById(R.id.tv_share).performClick();
        // Share option 3 fails here, and the toast starts with 分享失败： followed by the reason.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
        assertTrue(toast(), toast().startsWith("分享失败："));

        ARouter.getInstance().build("/personal/TwoDimensionCode").withString("title", "一班一码")
                .withString("scl_cls_id", "999").withBoolean("is_class", true).navigation();
        Activity wrongClass = Screens.next();
        // Class 999 is unknown, so the error layout shows and the share control stays invisible.
        Backend.await(() -> wrongClass.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, wrongClass.findViewById(R.id.tv_share).getVisibility());
    }
}

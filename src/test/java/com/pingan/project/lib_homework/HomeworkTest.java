/*
 * Drives the homework screens through Robolectric, signed in as user 1 with role 101, and checks
 * both what the screens show and what the server's store holds afterwards. setUp opens the list
 * route and waits for a known homework to load, so every test starts from a filled list held in
 * the list field. The static helpers texts, click and clickRow find views by their shown text and
 * are imported by NoticeTest, so any change to them affects both suites. Tests reach later screens
 * through Screens.next and pass results back to earlier activities by hand with receiveResult.
 */
package com.pingan.project.lib_homework;

import static com.pingan.project.host.ViewFinder.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Homework (§1 A), a head teacher of class 111 signed in: the list, publishing with a photo, the
 * detail with its comments, rating, the read status and the picture viewer, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Started again before each test; tests read and count its store tables to check what the
     * screens sent.
     */
    private StandInServer server;
    /**
     * The homework list opened in setUp, which is the starting screen for every test except the
     * manager one.
     */
    private Activity list;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        list = Screens.route("/hw/HomeworkActivity");
        // Loading is asynchronous, so the wait keeps the index-based checks in h1 from running
        // against an empty list.
        Backend.await(() -> texts(list).contains("背诵《静夜思》"));
    }

    /** The texts shown under the view. */
    public static List<String> texts(View view) {
        // Walks the tree depth first, parent before children, so the order of the result follows
        // the layout order that the subList checks rely on.
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so text inside a hidden container is skipped even if
        // its own visibility is VISIBLE.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test is part of the loop condition, so a plain View never reaches the
        // cast and just ends the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        // The decor view covers the toolbar and the content; dialogs and popups have their own
        // windows and are not included.
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the shown text, or its closest enclosing view with the id (0: the text itself). */
    public static void click(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The id must belong to the found view or one of its ancestors; otherwise the walk leaves
        // the view tree and the cast to View throws.
        while (id != 0 && view.getId() != id) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks the list row (the RecyclerView's child) that shows the text, or its view with the id. */
    public static void clickRow(Activity activity, String text, int id) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Stops at the direct child of a RecyclerView, which is the row itself, so the text must
        // sit inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        (id == 0 ? view : view.findViewById(id)).performClick();
    }

    @Test
    public void h1_theClassHomeworkIsListedWithItsPicturesAndHowManyReadIt() {
        List<String> texts = texts(list);
        // Each row yields five texts (author, date, subject, content, read count), and the first
        // three texts belong to the screen above the rows, so the first row is indices 3 to 7 and
        // the second row is 8 to 12.
        assertEquals("[王老师, 2025-12-08, 数学, 完成练习册第12页，画出图中的三角形, 已阅0人]", texts.subList(3, 8).toString());
        assertEquals("[王老师, 2025-12-07, 语文, 背诵《静夜思》, 已阅1人]", texts.subList(8, 13).toString());
        // findViewById returns the first grid, which is the first row's, and that row is expected
        // to show two pictures.
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.gvPicContent)).getChildCount());
        // This homework belongs to class 112, which the manager test below opens, so it must not
        // appear for class 111.
        assertFalse(texts.contains("朗读第三单元课文"));
    }

    @Test
    public void aManagerSeesTheClassPickedForHimWithNoStudentSent() throws Exception {
        // Signing in again replaces the account that setUp signed in, before the route is built.
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        // The class comes from the cls_id extra, not from the signed-in account.
        ARouter.getInstance().build("/hw/HomeworkActivity").withString("cls_id", "112").navigation();
        Activity managed = Screens.next();
        Backend.await(() -> texts(managed).contains("朗读第三单元课文"));
        assertFalse(texts(managed).contains("背诵《静夜思》"));
    }

    @Test
    public void h2_aHomeworkWithAPhotoAndSmsIsPublishedAndTheListReloads() throws Exception {
        // The function list is stored before the publish screen opens, and the later SMS tick and
        // the saved is_sms value are checked against it.
        PreferencesUtils.putString(list, "AppFunctionList", "[{\"af_code\":\"F17\"}]");
        click(list, "发布", 0);
        Activity publish = Screens.next(list);
        // Nothing has been chosen yet, and the subject check comes first.
        click(publish, "发送", 0);
        assertEquals("请先选择科目！", ShadowToast.getTextOfLatestToast());

        publish.findViewById(R.id.ivSelectSubject).performClick();
        // Lets the subject popup show before it is looked up.
        Backend.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Item 1 is the second subject in the grid, and the store check at the end expects it as
        // hw_subject.
        shadowOf((GridView) popup.getContentView().findViewById(R.id.gvList)).performItemClick(1);
        ((EditText) publish.findViewById(R.id.etDesc)).setText("口算第5页");
        publish.findViewById(R.id.cb_sms).performClick();
        // With camera permission granted, the select button starts the picker for a result instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        publish.findViewById(R.id.ivSelect).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        // An 8 by 8 PNG is written to the app's files directory and handed back as the picker's
        // only LocalMedia.
        File photo = new File(publish.getFilesDir(), "photo.png");
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // Row count before the failed send, so the test can show that the failed send adds no row.
        int stored = server.store().table("homeworks").size();
        assertTrue(photo.delete());   // a photo gone before sending ends the upload
        Thread.sleep(1000); // a second tap within a second is taken for a double tap
        click(publish, "发送", 0);
        Backend.settle();
        // The upload progress dialog must close after the upload fails.
        assertTrue("上传图片 still shows", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(stored, server.store().table("homeworks").size());
        // Recreates the photo at the same path, so the media chosen earlier is readable again.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        Thread.sleep(1000);
        click(publish, "发送", 0);
        Backend.await(publish::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Expects the new homework as the first row of the table.
        Map<String, Object> saved = server.store().table("homeworks").get(0);
        // Class 111 comes from the signed-in head teacher, the subject from grid item 1, the
        // content from the typed text, and is_sms 1 from the SMS tick.
        assertEquals("111 数学 口算第5页 1", saved.get("cls_id") + " " + saved.get("hw_subject") + " " + saved.get("hw_content") + " " + saved.get("is_sms"));
        // The first key in the pic list must name a row in uploads, which links the saved homework
        // to the uploaded photo.
        assertNotNull(server.store().find("uploads", "key", ((List<?>) saved.get("pic")).get(0)));
        // Robolectric does not deliver results between activities, so the publish screen's result
        // code is handed to the list here with no data.
        shadowOf(list).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        Backend.await(() -> texts(list).contains("口算第5页"));
        // The first row is now the new homework, which has one picture.
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.gvPicContent)).getChildCount());
    }

    @Test
    public void h3_theDetailListsTheCommentsAndOneIsDeleted() throws Exception {
        // Climbs from the content text to the row's ll_item, which opens the detail.
        click(list, "背诵《静夜思》", R.id.ll_item);
        Activity detail = Screens.next(list);
        Backend.await(() -> texts(detail).contains("已经会背了"));
        assertTrue(texts(detail).containsAll(List.of("作业详情", "语文", "背诵《静夜思》", "已阅1人", "李建国", "李小明")));

        // Clicking the comment opens a confirmation dialog, and the positive button deletes the
        // comment.
        click(detail, "已经会背了", R.id.ll_item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> !texts(detail).contains("已经会背了"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The deleted comment had ct_id 4001, and its row must be gone from the store.
        assertNull(server.store().find("homework_comments", "ct_id", "4001"));
        detail.findViewById(R.id.toolbar_back).performClick();
        // After the deletion, going back leaves result code 103 on the detail.
        assertEquals(103, shadowOf(detail).getResultCode());
    }

    @Test
    public void h4_theHomeworkIsRatedFromItsDetail() throws Exception {
        click(list, "背诵《静夜思》", R.id.ll_item);
        Activity detail = Screens.next(list);
        click(detail, "点评", 0);
        Activity rate = Screens.next(detail);
        // The checks run in order: content first, then rating.
        click(rate, "保存", 0);
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.etComment)).setText("字迹工整");
        click(rate, "保存", 0);
        assertEquals("请进行评分", ShadowToast.getTextOfLatestToast());

        // The good rating is expected to be saved as star level 2, as checked below.
        rate.findViewById(R.id.ivGood).performClick();
        click(rate, "保存", 0);
        Backend.await(rate::isFinishing);
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> comment = server.store().table("homework_comments").get(0);
        assertEquals("3001 字迹工整 2", comment.get("hw_id") + " " + comment.get("ct_content") + " " + comment.get("ct_star_level"));
        // The detail gets a cancelled result and still has to show the new comment.
        shadowOf(detail).receiveResult(rate.getIntent(), Activity.RESULT_CANCELED, null);
        Backend.await(() -> texts(detail).contains("字迹工整"));
    }

    @Test
    public void h5_theReadStatusSplitsTheClassIntoReadUnreadAndNotActivated() throws Exception {
        // The read count text sits inside ll_hw_bottom, which opens the read status screen.
        click(list, "已阅1人", R.id.ll_hw_bottom);
        Activity status = Screens.next(list);
        Backend.await(() -> texts(status).contains("已阅(1人)"));
        // Each tab label shows a count, and one student falls in each of the three groups.
        assertTrue(texts(status).containsAll(List.of("1\n已阅", "未阅(1人)", "未激活APP(1人)")));
        ViewPager pager = status.findViewById(R.id.pager);
        List<String> pages = new ArrayList<>();
        // Each fragment is created through the adapter, so all three pages have views without any
        // swiping.
        for (int i = 0; i < 3; i++) {
            pages.add(texts(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView()).toString());
        }
        // The pages are read, unread and not activated, in that order; the empty strings are shown
        // TextViews that have no text.
        assertEquals("[[李小明, 李建国, 2025-12-07], [张小红, 王芳, ], [周小刚, , ]]", pages.toString());
    }

    @Test
    public void h6_theShownPictureIsSavedEvenWhenStorageIsRefused() throws Exception {
        ((ViewGroup) list.findViewById(R.id.gvPicContent)).getChildAt(0).performClick();
        Activity gallery = Screens.next(list);
        assertEquals("1/2", ((TextView) gallery.findViewById(R.id.tvGalleryTitle)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.vpGallery)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tvGalleryTitle)).getText().toString());

        gallery.findViewById(R.id.tvDownload).performClick();
        // Storage is refused, yet the picture is still expected to be saved after the refusal
        // toast.
        gallery.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("保存图片需要存储功能！！！！"));
        Backend.await(() -> ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        // substring(4) drops the four-character success prefix, which leaves the path of the saved
        // file.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(4));
        // The key belongs to the second picture, which is the one shown; its Base64 data must
        // match the saved bytes exactly.
        String second = (String) server.store().find("uploads", "key", "hw/seed-3002b.png").get("data");
        assertArrayEquals(Base64.getDecoder().decode(second), Files.readAllBytes(saved.toPath()));
    }
}

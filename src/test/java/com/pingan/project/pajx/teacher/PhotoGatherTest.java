/*
 * Covers photo collection for class 111 while signed in as uid 8. setUp prepares what the camera
 * screen needs: mounted external storage, the CAMERA permission, one back-facing camera at index
 * 0, and a bitmap factory that accepts invalid image data. The shoot helper opens the camera
 * screen that the gather screen started, takes and saves a picture, and hands the camera's result
 * back so the list refreshes. Tests check the files under FileTool's root folder, the student
 * flags in the Store, list filtering and sorting, and uploading photos from the crop folder.
 */
package com.pingan.project.pajx.teacher;

import static com.pingan.project.pajx.teacher.Ui.click;
import static com.pingan.project.pajx.teacher.Ui.image;
import static com.pingan.project.pajx.teacher.Ui.tap;
import static com.pingan.project.pajx.teacher.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Photo collection by 黄老师 (uid 8) for class 111 ("1班"). The camera is the host's shadow: a back
 * camera whose picture comes as no bytes, which the host's bitmap factory is told to take as a
 * blank picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PhotoGatherTest {

    /**
     * Backend rows for the current test, filled with the seed by setUp.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
        Backend.signIn(RuntimeEnvironment.getApplication(), "8", "108");
        // The gather screen checks the storage state before shooting; the last test unmounts it to
        // reach the SD-card toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Shots from the shadow camera carry no valid picture bytes, so decoding them would fail
        // without this setting.
        ShadowBitmapFactory.setAllowInvalidImageData(true);
    }

    /** Takes the picture on the camera screen and saves it with the button named so. */
    private Activity shoot(Activity gather, String button) throws Exception {
        // The camera screen is the activity the gather screen started from the tapped row.
        Activity camera = Screens.next(gather);
        click(camera.findViewById(R.id.iv_take));
        tap(camera, button);
        // The camera's result code is passed back to the gather screen, which then refreshes its
        // rows after Backend.settle.
        shadowOf(gather).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), null);
        Backend.settle();
        // The camera activity is returned so the caller can read its first visible text, the
        // student's name and number.
        return camera;
    }

    @Test
    public void photosAreTakenStudentAfterStudentAndFilteredByStatus() throws Exception {
        Activity gather = Screens.route("/main/PhotoGatherActivity");
        assertTrue(texts(gather), texts(gather).contains("|李小明|2025001|张小红|2025002"));
        tap(gather, "李小明");
        // With 保存并拍下一位, the next call to shoot finds the camera started again, now for the next
        // row, 张小红.
        Activity first = shoot(gather, "保存并拍下一位");
        assertEquals("李小明 2025001", texts(first).split("\\|")[0]);
        // The crop file is named after the student number, 2025001.jpg, inside the class folder
        // 1班.
        assertTrue(new File(FileTool.getRootFilePath() + "1班/crop/2025001.jpg").exists());
        assertEquals("1", store.find("students", "stu_id", "5001").get("take_photo_flag"));
        Activity second = shoot(gather, "保存");
        assertEquals("张小红 2025002", texts(second).split("\\|")[0]);

        tap(gather, "状态筛选");
        tap(Ui.popup(), "已采集");
        tap(Ui.popup(), "确定");
        // Both students now have photos, so 已采集 keeps both rows and 未采集 below keeps neither.
        assertTrue(texts(gather), texts(gather).contains("|李小明|2025001|张小红|2025002"));
        tap(gather, "状态筛选");
        tap(Ui.popup(), "未采集");
        tap(Ui.popup(), "确定");
        assertFalse(texts(gather), texts(gather).contains("李小明") || texts(gather).contains("张小红"));
    }

    @Test
    public void theTappedRowIsShotAfterSortingAnExistingPhotoAsksFirstAndTheLastRowEndsTheRun() throws Exception {
        Activity gather = Screens.route("/main/PhotoGatherActivity");
        tap(gather, "学号排序");
        // Descending by number puts 张小红 (2025002) first and 李小明 (2025001) last.
        tap(Ui.popup(), "降序");
        tap(Ui.popup(), "确定");
        tap(gather, "张小红");
        assertEquals("张小红 2025002", texts(shoot(gather, "保存")).split("\\|")[0]);
        assertTrue(new File(FileTool.getRootFilePath() + "1班/2025002.jpg").exists());
        tap(gather, "张小红");
        // Tapping a student who already has a photo opens a dialog first, not the camera; 取消
        // dismisses it without shooting.
        assertEquals("张小红-2025002\n照片已存在，是否继续拍照？", texts(Ui.dialog().getWindow().getDecorView()).split("\\|")[0]);
        Ui.tapInDialog("取消");

        tap(gather, "学号排序");
        tap(Ui.popup(), "降序");
        tap(Ui.popup(), "确定");
        tap(gather, "李小明");
        shoot(gather, "保存并拍下一位");
        // After the second descending sort 李小明 is the last row, so saving and moving on shows the
        // last-row toast.
        assertEquals("已是最后一条数据", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        tap(gather, "李小明");
        assertEquals("SD卡不存在，请先插入SD卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCroppedPhotosAreUploadedAndMarkedAsUploaded() throws Exception {
        // Four-byte files are written for both students in the class folder and in its crop
        // folder, so the uploaded photo's size must be 4.
        for (String folder : new String[]{"1班", "1班/crop"}) {
            for (String number : new String[]{"2025001", "2025002"}) {
                Files.write(FileTool.saveOutputMediaFile(folder, number).toPath(), new byte[]{1, 2, 3, 4});
            }
        }
        Activity gather = Screens.route("/main/PhotoGatherActivity");
        click(image(gather, R.drawable.point_more));
        // The more-icon starts the photo list asynchronously, so the test waits until an activity
        // has been started.
        Backend.await(() -> shadowOf(gather).peekNextStartedActivity() != null);
        Activity photos = Screens.next(gather);
        assertTrue(texts(photos), texts(photos).contains("2025001|2025002"));
        tap(photos, "上传");
        assertEquals("请选择要上传的照片", ShadowToast.getTextOfLatestToast());
        tap(photos, "全选");
        tap(photos, "上传");
        // The upload finishes only after both photos are stored under class 111, so the test waits
        // for that count before checking flags.
        Backend.await(() -> store.where("photos", "cls_id", "111").size() == 2);
        Backend.settle();
        assertEquals(4, store.find("photos", "name", "111/2025002.jpg").get("size"));
        assertEquals("1", store.find("students", "stu_id", "5001").get("upload_photo_flag"));
    }

    @Test
    public void withNoCroppedPhotoSelectAllAndUploadAskForOne() throws Exception {
        // Only the uncropped file exists, so 全选 selects nothing uploadable and upload asks for a
        // photo.
        Files.write(FileTool.saveOutputMediaFile("1班", "2025001").toPath(), new byte[]{1, 2, 3, 4});
        Activity gather = Screens.route("/main/PhotoGatherActivity");
        click(image(gather, R.drawable.point_more));
        Backend.await(() -> shadowOf(gather).peekNextStartedActivity() != null);
        Activity photos = Screens.next(gather);
        Backend.settle();
        tap(photos, "全选");
        tap(photos, "上传");
        assertEquals("请选择要上传的照片", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the class roster screens through Robolectric, with a fresh backend per test: each test
 * signs in as a teacher, routes to the roster and acts on it with the Ui helpers. Assertions read
 * the screen as the joined visible texts and read what was written from the shared Store rows.
 * When a child screen finishes, the test hands its intent and result code back to the screen that
 * opened it with receiveResult, and calls Backend.settle before checking the refreshed list. The
 * student page is reached from a roster row, and its tabs are read as fragment views by index.
 */
package com.pingan.project.pajx.teacher;

import static com.pingan.project.pajx.teacher.Ui.click;
import static com.pingan.project.pajx.teacher.Ui.image;
import static com.pingan.project.pajx.teacher.Ui.tap;
import static com.pingan.project.pajx.teacher.Ui.tapInDialog;
import static com.pingan.project.pajx.teacher.Ui.texts;
import static com.pingan.project.pajx.teacher.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * The class roster of 黄老师 (uid 8), head teacher of class 111: 李小明 (5001, parents 父亲 and
 * 妈妈 with the service opened, 奶奶 in the phone book, a card) and 张小红 (5002).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyClassTest {

    /**
     * Rows of the backend started for the current test; assertions look up what the screens wrote
     * here.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Starting the backend in each setUp gives every test the seeded rows, unaffected by
        // earlier tests' inserts and deletes.
        store = Backend.start().store();
    }

    /**
     * The sign-in must come before routing so the roster loads for that uid and rid; for example,
     * "8", "108" opens class 111.
     */
    private Activity roster(String uid, String rid) throws Exception {
        Backend.signIn(RuntimeEnvironment.getApplication(), uid, rid);
        return Screens.route("/main/MyClassActivity");
    }

    /**
     * Ui.tap finds the first visible text equal to the name and clicks its nearest clickable
     * parent, the list row, which starts the student page.
     */
    private Activity student(Activity roster, String name) throws Exception {
        tap(roster, name);
        return Screens.next(roster);
    }

    /** The student page's tab (0 student, 1 parents, 2 phone book). */
    private static View tab(Activity info, int index) {
        // The index follows the fragment manager's order, so it holds only while the page adds its
        // tabs as 0 student, 1 parents, 2 phone book.
        return ((FragmentActivity) info).getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void theRosterCountsWhoJoinedSearchesByNameAndShowsTheClassCode() throws Exception {
        // The class size is counted from the store rather than written in, so the "1/size" header
        // check follows the seed.
        int size = store.where("students", "cls_id", "111").size();
        Activity roster = roster("8", "108");
        assertTrue(texts(roster), texts(roster).startsWith("我的班级|已加入|1/" + size + "人|"));
        assertTrue(texts(roster), texts(roster).contains("|李小明|2025001|Z|张小红|2025002|"));
        type(roster, R.id.etSearch, "张");
        // Searching "张" leaves one row, 张小红, and the header becomes 0/1 because she has not
        // joined.
        assertTrue(texts(roster), texts(roster).startsWith("我的班级|张|已加入|0/1人|张小红|2025002|"));
        type(roster, R.id.etSearch, "z");
        // A Latin "z" matches two rows here, 张小红 and 周小刚, so the header reads 0/2.
        assertTrue(texts(roster), texts(roster).startsWith("我的班级|z|已加入|0/2人|张小红|2025002|周小刚|2025005|"));
        click(image(roster, R.drawable.my_class_code));
        // The class-code icon starts an activity, and the intent is read from the application's
        // queue of started activities.
        Intent code = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("111", code.getStringExtra("scl_cls_id"));
        assertTrue(code.getBooleanExtra("is_class", false));

        // Signing in again as uid 3 switches the user before the class list is opened through
        // ARouter with the MINE_CLASS flag.
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        ARouter.getInstance().build("/comm/ManagerClassActivity").withString("ROUTER_FLAG", "MINE_CLASS").navigation();
        Activity classes = Screens.next();
        tap(classes, "一年级2班");
        Activity other = Screens.next();
        assertTrue(texts(other), texts(other).startsWith("我的班级|已加入|0/1人|陈大伟|2025003|"));
    }

    @Test
    public void aStudentIsAddedWithAContactWhoseNumberGoesToThePhoneBook() throws Exception {
        Activity roster = roster("8", "108");
        click(image(roster, R.drawable.add_student));
        Activity add = Screens.next(roster);
        // Saving with an empty name must stop at the toast before anything is written.
        tap(add, "保存");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "王小虎");
        ((Spinner) add.findViewById(R.id.sp_stu_sex)).setSelection(1);
        ((Spinner) add.findViewById(R.id.sp_stu_status)).setSelection(1);
        tap(add, "+ 添加联系人");
        View contact = add.findViewById(R.id.include_contacts);
        contact.<android.widget.EditText>findViewById(R.id.et_phone).setText("13911112222");
        // Checking the contact's box is what also puts the number into the phone book; both rows
        // get the relation 爸爸, which the test never types.
        contact.<android.widget.CheckBox>findViewById(R.id.check_box).setChecked(true);
        tap(add, "保存");
        // The add screen finishes with result code 300, the code passed back to the roster below
        // so that it reloads.
        assertEquals(300, shadowOf(add).getResultCode());
        Map<String, Object> added = store.find("students", "stu_name", "王小虎");
        assertEquals("1", added.get("stu_sex"));
        assertEquals("1", added.get("stay_flag"));
        assertEquals("爸爸", store.find("parents", "mobile", "13911112222").get("relation"));
        assertEquals("爸爸", store.find("phone_book", "spb_phone", "13911112222").get("spb_name"));
        shadowOf(roster).receiveResult(add.getIntent(), 300, null);
        Backend.settle();
        assertTrue(texts(roster), texts(roster).contains("|王小虎|"));
    }

    @Test
    public void theHeadTeacherSeesAStudentsDetailsAndDeletesHim() throws Exception {
        Activity roster = roster("8", "108");
        Activity info = student(roster, "张小红");
        // 张小红 has no stay status set, so the page shows 未知.
        assertTrue(texts(info), texts(info).contains("|姓名|张小红|性别|女|学号|2025002|年级|一年级|班级|1班(一年级1班)|在校状态|未知|"));
        click(image(info, R.drawable.ic_delete));
        tapInDialog("确定");
        assertNull(store.find("students", "stu_id", "5002"));
        // The result code is taken from the finished student page, not written in, so the roster
        // reloads whatever code it returns after a delete.
        shadowOf(roster).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
        Backend.settle();
        assertFalse(texts(roster), texts(roster).contains("张小红"));
    }

    @Test
    public void theStayStatusIsChangedAndANewPhotoUploaded() throws Exception {
        Activity info = student(roster("8", "108"), "李小明");
        click(info.findViewById(R.id.ll_school_status));
        // Choosing 住校 and confirming stores stay_flag "1", the same value that spinner index 1
        // produced when adding a student.
        tap(Ui.popup(), "住校");
        tapInDialog("确定");
        assertEquals("1", store.find("students", "stu_id", "5001").get("stay_flag"));
        assertTrue(texts(info), texts(info).contains("|在校状态|住校|"));

        click(info.findViewById(R.id.rl_avatar));
        Intent picker = shadowOf(info).getNextStartedActivity();
        // A 3-byte temp file stands for the cropped photo, so the stored photo's size must come
        // out as 3.
        File photo = File.createTempFile("avatar", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCutPath(photo.getPath());
        // The picked media list is wrapped the way PictureSelector returns it and delivered as the
        // picker's RESULT_OK result.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Backend.settle();
        assertEquals(3, store.find("photos", "name", "stu_pic_5001.jpg").get("size"));
        // The stored avatar ends with the uploaded file name stu_pic_5001.jpg, built from the
        // student id 5001.
        assertTrue(Store.text(store.find("students", "stu_id", "5001").get("stu_avatar")).endsWith("/stu_pic_5001.jpg"));
    }

    @Test
    public void parentsAreAddedInvitedByTextAndDeleted() throws Exception {
        Activity info = student(roster("8", "108"), "李小明");
        tap(tab(info, 1), "+ 添加家长");
        Activity add = Screens.next(info);
        // "1391111" has seven digits, so saving must show the phone-number toast.
        type(add, R.id.et_phone, "1391111");
        tap(add, "保存");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_parent_name, "李爷爷");
        type(add, R.id.et_phone, "13922223333");
        tap(add, "保存");
        Map<String, Object> parent = store.find("parents", "mobile", "13922223333");
        // No relation is chosen on the add screen, and the parent is stored with 其他.
        assertEquals("其他", parent.get("relation"));
        assertTrue(texts(tab(info, 1)), texts(tab(info, 1)).contains("联系人三|删除|关系|其他|手机号码|13922223333|"));
        // With a third parent listed, the test expects the add button to be gone.
        assertFalse(texts(tab(info, 1)).contains("+ 添加家长"));

        // Ui.tap clicks the first match, so 短信邀请 and, later, 删除 act on 联系人一, the parent with
        // 13900000001.
        tap(tab(info, 1), "短信邀请");
        type(Ui.dialog(), R.id.et_verify_code, "123456");
        tapInDialog("发送");
        assertEquals("123456", store.find("sms_invites", "mobile", "13900000001").get("invite_code"));
        tap(tab(info, 1), "删除");
        tapInDialog("是");
        assertNull(store.find("parents", "mobile", "13900000001"));
        // After the first parent is deleted, 妈妈 moves up to 联系人一.
        assertTrue(texts(tab(info, 1)), texts(tab(info, 1)).startsWith("联系人一|删除|关系|妈妈|"));
    }

    @Test
    public void phoneBookNumbersAreAddedAndDeleted() throws Exception {
        Activity info = student(roster("8", "108"), "李小明");
        tap(tab(info, 2), "添加手机号");
        Activity add = Screens.next(info);
        type(add, R.id.et_phone, "13933334444");
        type(add, R.id.et_relation, "grandpa");
        tap(add, "保存");
        // The Latin relation "grandpa" is refused with a toast, and the Chinese 爷爷 is accepted on
        // the next save.
        assertEquals("输入的关系不符合规范", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_relation, "爷爷");
        tap(add, "保存");
        assertEquals("爷爷", store.find("phone_book", "spb_phone", "13933334444").get("spb_name"));
        // The seed already has one phone-book entry, so the new number is listed as 电话簿二.
        assertTrue(texts(tab(info, 2)), texts(tab(info, 2)).contains("电话簿二|删除|关系|爷爷|手机号码|13933334444"));
        Backend.settle(); // the student's reload after the save has come back
        tap(tab(info, 2), "删除");
        tapInDialog("是");
        // The first 删除 in the tab belongs to the seeded number 13700000001, and that is the row
        // expected to be gone.
        assertNull(store.find("phone_book", "spb_phone", "13700000001"));
    }
}

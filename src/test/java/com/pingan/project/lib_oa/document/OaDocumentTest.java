/*
 * Exercises the documents module: the list, publishing a document with an attachment, the detail
 * screen with its attachment download and reader list, and deleting a document. Account 3 gets the
 * publish and delete controls, and account 1 only reads. Like the other screens, the publish
 * screen is started for a result, and the list reloads only when that result is handed back.
 */
package com.pingan.project.lib_oa.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.Oa;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.document.adddoc.AddOADocAct;
import com.pingan.project.lib_oa.document.docdetail.OADocDetailAct;
import com.pingan.project.lib_oa.document.doclist.OADocumentListAct;
import com.pingan.project.lib_oa.document.readedlist.OADocReadListAct;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** O7, documents (公文): the list, a manager publishes, the detail and who read it, delete. */
@RunWith(RobolectricTestRunner.class)
public class OaDocumentTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    @Test
    public void managerPublishesReadsAndDeletesADocument() throws Exception {
        OADocumentListAct list = Oa.tile("3", "103", 4);
        RecyclerView docs = list.findViewById(R.id.rv_list);
        // The list shows newest first, so the seeded notice sits at row 0 until a new document is
        // published.
        assertEquals("关于开展教学开放周活动的通知", Oa.texts(Oa.row(docs, 0)).get(0));

        Oa.tap(list, "发布公文");
        Intent toPublish = shadowOf(list).peekNextStartedActivityForResult().intent;
        AddOADocAct publish = Screens.next(list);
        ((EditText) publish.findViewById(R.id.editText)).setText("请各年级组于周五前上报。");
        publish.findViewById(R.id.btn_oa_submit).performClick();
        assertEquals("公文标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_oa_leave_day)).setText("关于期末考试安排的通知");
        // Oa.attach adds a file named 期末安排.pdf whose content is 考试安排, which the download check
        // below reads back.
        Oa.attach(publish, "期末安排.pdf", "考试安排");
        publish.findViewById(R.id.btn_oa_submit).performClick();
        Backend.settle();
        assertTrue(publish.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Result code 200 makes the list reload, putting the new document at row 0.
        shadowOf(list).receiveResult(toPublish, 200, null);
        Backend.settle();
        assertEquals("关于期末考试安排的通知", Oa.texts(Oa.row(docs, 0)).get(0));

        Oa.tap(docs, 0);
        OADocDetailAct detail = Screens.next(list);
        assertTrue(Oa.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("关于期末考试安排的通知", "请各年级组于周五前上报。", "期末安排.pdf")));
        // Both storage permissions are granted before the attachment control is tapped, so the
        // download is not blocked waiting for a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The attachment row's iv_oa_delete control starts the download here, and Oa.downloaded
        // returns the saved file's content.
        Oa.row(detail.findViewById(R.id.list_doc_detail_attachment), 0).findViewById(R.id.iv_oa_delete).performClick();
        assertEquals("考试安排", Oa.downloaded(detail, "期末安排.pdf"));
        Oa.tap(detail, "查看名单");
        OADocReadListAct readers = Screens.next(detail);
        // The manager has just opened the detail, so their own name appears in the read list.
        assertTrue(Oa.texts(readers.getWindow().getDecorView()).contains("周校长"));

        Oa.row(docs, 0).findViewById(R.id.tv_doc_delete).performClick();
        Oa.confirm(null);
        assertNull(store.find("oa_documents", "doc_title", "关于期末考试安排的通知"));
        // Deleting the new document leaves the two seeded ones in the list.
        assertEquals(2, docs.getAdapter().getItemCount());
    }

    @Test
    public void teachersReadButNeitherPublishNorDelete() throws Exception {
        OADocumentListAct list = Oa.tile("1", "101", 4);
        assertFalse(Oa.texts(list.getWindow().getDecorView()).contains("发布公文"));
        // For account 1 the first row's delete control exists but is not shown.
        assertFalse(Oa.row(list.findViewById(R.id.rv_list), 0).findViewById(R.id.tv_doc_delete).isShown());
    }
}

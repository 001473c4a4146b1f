/*
 * Exercises the contacts screens: the group tree with its member counts, a manager adding,
 * renaming and deleting groups, a contact's detail with its group memberships, and the
 * person-picking mode with search. Each test works on a fresh Store and reads it back to confirm
 * what the screens wrote. ContactsMainAct serves both as the browser and as a picker, depending on
 * whether it was started for a result or with a TYPE extra, and the picked group or person comes
 * back in the result intent.
 */
package com.pingan.project.lib_oa.contacts2;

import static com.pingan.project.host.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.Oa;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.contacts2.edit.EditContactsAct;
import com.pingan.project.lib_oa.contacts2.main.ContactsMainAct;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** O6, contacts (通讯录): groups and people, a manager's group editing, details, search, picking. */
@RunWith(RobolectricTestRunner.class)
public class OaContactsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    /**
     * The recycler holding the current level of the group tree, used both for reading names and
     * for tapping into a group.
     */
    private static RecyclerView groups(Activity act) {
        return act.findViewById(R.id.rv_contacts_group);
    }

    /**
     * For account 3 each group row also carries 编辑 and 删除 labels, which are stripped so only the
     * "name(count)" entries remain. This needs Oa.texts to return a list that can be modified.
     */
    private static List<String> groupNames(Activity act) {
        List<String> names = Oa.texts(groups(act));
        names.removeAll(Arrays.asList("编辑", "删除"));
        return names;
    }

    @Test
    public void managerBrowsesAndEditsTheGroups() throws Exception {
        ContactsMainAct contacts = Oa.tile("3", "103", 3);
        // Each entry is a group name followed by its member count in brackets, listed in the order
        // the tree returns them.
        assertEquals(Arrays.asList("行政组(2)", "语文组(0)", "数学组(1)"), groupNames(contacts));
        RecyclerView people = contacts.findViewById(R.id.rv_contacts_all);
        // The first three texts of people row 2 are role, name and phone.
        assertEquals(Arrays.asList("老师", "刘老师", "13800000002"), Oa.texts(Oa.row(people, 2)).subList(0, 3));
        assertEquals(8, people.getAdapter().getItemCount());   // the groups head and the seven staff

        Oa.tap(contacts, "+ 添加分组");
        // A single space counts as an empty name, so the check trims the input before refusing it.
        Oa.confirm(" ");
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast());
        Oa.tap(contacts, "+ 添加分组");
        Oa.confirm("英语组");
        // A newly added group is listed first, ahead of the seeded ones, which is why the edits
        // below address row 0.
        assertEquals("英语组(0)", groupNames(contacts).get(0));

        find(Oa.row(groups(contacts), 0), "编辑").performClick();
        Oa.confirm("英语教研组");
        assertEquals("英语教研组(0)", groupNames(contacts).get(0));
        // The renamed group is the one found for group_pid 0, and the rename is checked in the
        // Store as well as on screen.
        assertEquals("英语教研组", store.find("oa_groups", "group_pid", "0").get("group_name"));
        find(Oa.row(groups(contacts), 0), "删除").performClick();
        Oa.confirm(null);
        // After the delete the list is back to the three seeded groups and the Store no longer has
        // the row.
        assertEquals(Arrays.asList("行政组(2)", "语文组(0)", "数学组(1)"), groupNames(contacts));
        assertNull(store.find("oa_groups", "group_name", "英语教研组"));

        // Tapping group 1 drills into its subgroups, and tapping that subgroup opens its member
        // list.
        Oa.tap(groups(contacts), 1);
        assertEquals(Arrays.asList("一年级语文(1)"), groupNames(contacts));
        Oa.tap(groups(contacts), 0);
        assertTrue(Oa.texts(contacts.findViewById(R.id.recycler_contact_list)).contains("王老师"));
        // One back press per level walks out of the member list and then the subgroup level, back
        // to the top-level groups and the 通讯录 title.
        contacts.onBackPressed();
        contacts.onBackPressed();
        Backend.settle();
        assertEquals(Arrays.asList("行政组(2)", "语文组(0)", "数学组(1)"), groupNames(contacts));
        assertTrue(Oa.texts(contacts.getWindow().getDecorView()).contains("通讯录"));
    }

    @Test
    public void aContactsDetailTakesAGroupPickedFromTheTreeOnceAndDropsIt() throws Exception {
        ContactsMainAct contacts = Oa.tile("3", "103", 3);
        // Row 1 is the first person below the groups head; its 详情 control opens the edit screen.
        find(Oa.row(contacts.findViewById(R.id.rv_contacts_all), 1), "详情").performClick();
        EditContactsAct detail = Screens.next(contacts);
        assertTrue(Oa.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("编辑联系人", "王老师", "13800000001", "女", "一年级语文")));

        Oa.tap(detail, "+添加分组");
        Intent toPick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        ContactsMainAct pick = Screens.next(detail);
        Oa.tap(groups(pick), 2);   // 数学组, no groups under it
        // A group with no children is returned at once: the picker finishes with the group in its
        // result intent instead of drilling in.
        assertTrue(pick.isFinishing());
        Intent picked = shadowOf(pick).getResultIntent();
        shadowOf(detail).receiveResult(toPick, 200, picked);
        Backend.settle();
        assertTrue(Oa.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("分组类型(已选择2个分组)", "数学组")));
        // The picked group is saved as a membership straight away, so user 1 now has two
        // oa_group_members rows, the seeded one plus this one.
        assertEquals(2, store.where("oa_group_members", "user_id", "1").size());
        // Delivering the same pick again is refused with the duplicate toast rather than adding a
        // second membership.
        shadowOf(detail).receiveResult(toPick, 200, picked);
        assertEquals("该用户已存在该分组!", ShadowToast.getTextOfLatestToast());

        // Removing the first group row deletes its membership in the Store and lowers the count in
        // the header to one.
        Oa.row(detail.findViewById(R.id.list_group_type), 0).findViewById(R.id.iv_contact_group_delete).performClick();
        Backend.settle();
        assertEquals(1, store.where("oa_group_members", "user_id", "1").size());
        assertTrue(Oa.texts(detail.getWindow().getDecorView()).contains("分组类型(已选择1个分组)"));
    }

    @Test
    public void pickingAPersonRefusesOneWithoutTheAppAndSearchFindsByName() throws Exception {
        // The picker is built directly with TYPE 2 instead of through a tile, so the session is
        // signed in by hand first.
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
        ContactsMainAct pick = Robolectric.buildActivity(ContactsMainAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsMainAct.class).putExtra("TYPE", 2)).setup().get();
        Backend.settle();
        RecyclerView people = pick.findViewById(R.id.rv_contacts_all);
        Oa.tap(people, 6);   // 赵老师
        // Row 6 is a person without the app; picking them only toasts, and the picker stays open.
        assertEquals("该用户尚未使用APP", ShadowToast.getTextOfLatestToast());
        Oa.tap(people, 2);   // 刘老师
        assertTrue(pick.isFinishing());
        // A valid pick finishes the picker with the person as an OAContactsBean parcelable under
        // "OAContactsBean".
        assertEquals("2", ((OAContactsBean) shadowOf(pick).getResultIntent().getParcelableExtra("OAContactsBean")).getUser_id());

        pick.findViewById(R.id.rl_search).performClick();
        Activity search = Screens.next(pick);
        ((EditText) search.findViewById(R.id.iv_search_content)).setText("校长");
        Backend.settle();
        RecyclerView found = search.findViewById(R.id.recycler_contact_list);
        // Typing 校长 in the search field is enough to run the search; exactly one person matches,
        // and picking them returns user 3 in the same way.
        assertEquals(1, found.getAdapter().getItemCount());
        Oa.tap(found, 0);
        assertEquals("3", ((OAContactsBean) shadowOf(search).getResultIntent().getParcelableExtra("OAContactsBean")).getUser_id());
    }
}

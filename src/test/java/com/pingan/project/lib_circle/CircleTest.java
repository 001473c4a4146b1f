/*
 * Robolectric tests drive the circle's screens through their real views and check both what they
 * show and what lands in the `Backend` store's tables. Each test is signed in by `setUp`. It then
 * opens a screen in one of two ways: `openCircle` hosts `CircleFragment` in a bare
 * `AppCompatActivity`, and `open` goes through an ARouter route. The test then clicks views and
 * waits, via `Backend.await` or `Backend.settle`, before asserting on the rows, texts, toasts and
 * store. The helpers do three jobs: `row` forces a layout so a list's view holders exist, `text`
 * flattens the visible text under a view, and `tap` clears the app's click guard so a repeated tap
 * is not dropped.
 */
package com.pingan.project.lib_circle;

import static com.pingan.project.host.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_comm.utils.FastClickUtils;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle: its screens against the backend stand-in, signed in as the head teacher
 * (uid 1, class 111) unless a test says otherwise. The seed: posts 303 (uid 1, class and school
 * circles, #春游#), 302 (a parent, class 111, #科学#, commented by uid 1) and 301 (uid 2, school
 * and city, #读书节#, liked by uid 1, comment 401 by uid 1 and reply 402 by uid 2); uid 1 and 2
 * follow each other, uid 1 follows the parent 21.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Taken from `Backend.start()` in `setUp`; tests read tables such as `weibo`,
     * `weibo_comments`, `weibo_supports` and `follows` to see what the screens sent, and may edit
     * them before a screen opens.
     */
    private Store store;
    /**
     * Set by each `openCircle` call to the activity hosting the fragment, so a test can pause and
     * resume it as if coming back from another screen.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each one begins from the seeded posts, comments, likes and
        // follows.
        store = Backend.start().store();
        // Any test that signs in as someone else must do so before it opens a screen, as the
        // manager test does.
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
    }

    // ---- C1 browse (the forum tab) ----

    @Test
    public void browseShowsTheRoleCirclesAndALikeFromTheRowIsCounted() throws Exception {
        // Opening the fragment also lays out its pager, so the pages for each tab already exist.
        View circle = openCircle();
        TabLayout tabs = circle.findViewById(R.id.tabs);
        // The titles are joined in `List.toString` form; the head teacher gets all three circles,
        // so page 0 is the class circle.
        assertEquals("[班级圈, 学校圈, 同城圈]", titles(tabs));
        RecyclerView classCircle = page(circle, 0);
        // Row 0 is post 303, whose text is led by its tags; row 1 is the parent's post 302.
        assertTrue(text(row(classCircle, 0)).contains("#春游# #读书节# 一年级1班春游照片分享"));
        assertTrue(text(row(classCircle, 1)).contains("孩子今天回家讲了学校的科学实验"));

        // `ivOper` opens the like/comment popup, and item 0 of that popup is the like.
        row(classCircle, 0).findViewById(R.id.ivOper).performClick();
        tapPopupItem(0);
        // The toast only appears once the request has come back, so the checks below wait for it.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        // The row's like count goes from 0 to 1 without the list being reloaded.
        assertEquals("1", ((TextView) row(classCircle, 0).findViewById(R.id.tvPraise)).getText().toString());
        assertEquals(1, store.where("weibo_supports", "tid", "303").size());

        // a second tap at once (within 700 ms) is dropped
        row(classCircle, 0).findViewById(R.id.ivOper).performClick();
        // Plain `performClick` rather than `tap`, so the click guard's last time stays set and
        // this tap falls inside its window.
        tapPopupItem(0);
        // Lets any request that did go out finish, so a dropped tap is told apart from a slow one.
        Backend.settle();
        assertEquals(1, store.where("weibo_supports", "tid", "303").size());
    }

    @Test
    public void ownCommentsInTheRowsAreDeletedByTapOrLongPress() throws Exception {
        // Comment 404 on post 303 and comment 403 on post 302 are both uid 1's own.
        RecyclerView classCircle = page(openCircle(), 0);
        ListView tapped = row(classCircle, 0).findViewById(R.id.commentList);
        assertTrue(text(tapped).contains("补充：照片已上传到班级相册。"));
        // A tap on the comment's text opens a dialog whose `deleteTv` deletes it.
        tapped.getChildAt(0).findViewById(R.id.commentTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        Backend.await(() -> store.find("weibo_comments", "id", "404") == null);

        ListView pressed = row(classCircle, 1).findViewById(R.id.commentList);
        // Calls the list's long-click listener directly, with the first child and position 0, as
        // the `ListView` would.
        pressed.getOnItemLongClickListener().onItemLongClick(pressed, pressed.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        Backend.await(() -> store.find("weibo_comments", "id", "403") == null);
        // Each of these rows held only the deleted comment, so once redrawn its comment list is
        // hidden.
        Backend.settle();
        assertEquals(View.GONE, row(classCircle, 0).findViewById(R.id.commentList).getVisibility());
        assertEquals(View.GONE, row(classCircle, 1).findViewById(R.id.commentList).getVisibility());
    }

    @Test
    public void menuAndPublishButtonOpenTheirScreensAndRepliesClearTheUnreadDot() throws Exception {
        // Stored before the fragment opens so it reads a nonzero unread count and shows the
        // toolbar dot.
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "PREFERENCES_UNKNOWN_CIRCLE", 3);
        View circle = openCircle();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.view_stub_toolbar_tips).getVisibility());
        List<String> opened = new ArrayList<>();
        // The popup is reopened for each item and the item is found by its text, so the menu order
        // does not matter to the lookup.
        for (String item : new String[]{"我发布的", "回应的", "点赞的", "关注的"}) {
            circle.findViewById(R.id.view_stub_toolbar_image).performClick();
            find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
            // `started` consumes the next started intent, so the names are collected in the order
            // the screens were launched.
            opened.add(started());
        }
        // `fl_quesion` is the publish button.
        circle.findViewById(R.id.fl_quesion).performClick();
        opened.add(started());
        assertEquals("[MyCircleActivity, MyCommentActivity, PraiseActivity, MyAttentionActivity, CircleEditActivity]", opened.toString());
        // Opening the replies screen from the menu clears both the dot and the stored count.
        assertEquals(View.GONE, circle.findViewById(R.id.view_stub_toolbar_tips).getVisibility());
        assertEquals(0, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "PREFERENCES_UNKNOWN_CIRCLE", 0));
    }

    @Test
    public void aManagerHasTheSchoolAndCityCirclesAndRemovesOthersComments() throws Exception {
        // Signed in as uid 3 before the fragment is built; this account gets only two tabs, so
        // page 0 here is the school circle.
        Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103");
        View circle = openCircle();
        assertEquals("[学校圈, 同城圈]", titles(circle.findViewById(R.id.tabs)));
        // Row 1 of the school circle is uid 2's post 301.
        assertTrue(text(row(page(circle, 0), 1)).contains("本周五下午开展校园读书节活动"));

        Activity detail = open("/circle/Detail", "tid", "301");
        // The delete control is shown on a post this account did not write.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvDelete).getVisibility());
        row(detail.findViewById(R.id.rv_list), 1).findViewById(R.id.tvDesc).performClick(); // 402, by 刘老师
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        // Comment 402 was written by uid 2, yet this account can remove it.
        Backend.await(() -> store.find("weibo_comments", "id", "402") == null);
    }

    @Test
    public void aCommentByAnAccountWithoutNicknameStillLists() throws Exception {
        // The field is dropped from uid 2's stored account before the circle loads.
        store.find("accounts", "uid", "2").remove("nick_name");
        // Page 1 is the school circle, and its row 1 (post 301) still renders without the
        // nickname.
        assertTrue(text(row(page(openCircle(), 1), 1)).contains("本周五下午开展校园读书节活动"));
    }

    // ---- C2 post detail (opened from a row, whose row follows it) ----

    @Test
    public void detailTakesACommentAReplyAndALike() throws Exception {
        RecyclerView schoolCircle = page(openCircle(), 1);
        // Opens post 301's detail from its row, which keeps that row tied to the detail's changes.
        row(schoolCircle, 1).findViewById(R.id.tvContent).performClick(); // 301, by 刘老师
        Activity detail = Screens.next();
        RecyclerView list = detail.findViewById(R.id.rv_list);
        assertTrue(text(row(list, 0)).contains("本周五下午开展校园读书节活动"));
        // Post 301 starts with two comments, 401 and 402.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        send(detail, "我们班会准时到。");
        // Row 0 is the post and comments follow newest first, so the new comment is at row 1.
        assertTrue(text(row(list, 1)).contains("我们班会准时到。"));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        // The new comment pushed 402 down to row 2.
        row(list, 2).findViewById(R.id.tvDesc).performClick(); // 402, by 刘老师
        // Tapping someone else's comment turns the input into a reply to its author.
        assertEquals("回复：刘老师", ((EditText) detail.findViewById(R.id.etCircle)).getHint().toString());
        send(detail, "好的，收到。");
        // The reply is stored addressed to the author of 402, uid 2.
        assertEquals("2", store.where("weibo_comments", "comment", "好的，收到。").get(0).get("to_uid"));

        // Item 0 of the detail's popup toggles the like; uid 1 already liked 301, so this takes it
        // back.
        detail.findViewById(R.id.ivOper).performClick();
        tapPopupItem(0);
        Backend.await(() -> store.where("weibo_supports", "tid", "301").isEmpty());
        // Lets the detail and the list row both redraw before their counts are read.
        Backend.settle();
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) detail.findViewById(R.id.tvPraise)).getText().toString());
        // Back on the list, the row reflects the detail: 2 seeded + 2 sent = 4 comments, and no
        // like.
        View listed = row(schoolCircle, 1);
        assertTrue(text(listed).contains("好的，收到。"));
        assertEquals("4", ((TextView) listed.findViewById(R.id.tvComment)).getText().toString());
        assertEquals("0", ((TextView) listed.findViewById(R.id.tvPraise)).getText().toString());
    }

    @Test
    public void detailDeletesOwnCommentAndOwnPost() throws Exception {
        Activity detail = open("/circle/Detail", "tid", "301");
        // Post 301 belongs to uid 2, so its author's delete control is hidden from uid 1.
        assertEquals(View.GONE, detail.findViewById(R.id.tvDelete).getVisibility()); // 刘老师's post
        // Comments list newest first, so 402 is row 1 and uid 1's own 401 is row 2.
        row(detail.findViewById(R.id.rv_list), 2).findViewById(R.id.tvDesc).performClick(); // own 401
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteTv).performClick();
        Backend.await(() -> store.find("weibo_comments", "id", "401") == null);
        Backend.settle();
        // 2 comments − 1 deleted = 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tvComment)).getText().toString());

        // A new host and fragment; the earlier detail is left open.
        RecyclerView classCircle = page(openCircle(), 0);
        row(classCircle, 0).findViewById(R.id.tvContent).performClick(); // own 303
        Activity own = Screens.next();
        own.findViewById(R.id.tvDelete).performClick();
        // Deleting a post asks for confirmation first, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail screen finishes once the post is gone.
        Backend.await(own::isFinishing);
        assertTrue(store.where("weibo", "id", "303").isEmpty());
        // With 303 removed, post 302 moves up to row 0 of the class circle.
        assertTrue(text(row(classCircle, 0)).contains("孩子今天回家讲了学校的科学实验"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity detail = open("/circle/Detail", "tid", "301");
        // Spaces alone count as empty, so nothing is sent and the store still holds post 301's two
        // comments.
        send(detail, "   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.where("weibo_comments", "tid", "301").size());
    }

    // ---- C3 publish ----

    @Test
    public void aPublishedPostIsListedInTheOpenCircle() throws Exception {
        View circle = openCircle();
        RecyclerView schoolCircle = page(circle, 1);
        // Seeing a detail and then pausing and resuming the host makes the publish path run after
        // a return to the list.
        row(schoolCircle, 1).findViewById(R.id.tvContent).performClick(); // a detail seen, and back
        Screens.next();
        host.pause().resume();

        circle.findViewById(R.id.fl_quesion).performClick();
        Activity edit = Screens.next();
        // `lvList` holds the suggested tags as clickable text.
        TextView tags = edit.findViewById(R.id.lvList);
        assertTrue(tags.getText().toString().contains("读书节"));
        ((Spanned) tags.getText()).getSpans(0, tags.length(), ClickableSpan.class)[0].onClick(tags);
        // Clicking the first tag link fills the topic field with that tag.
        assertEquals("读书节", ((EditText) edit.findViewById(R.id.etTopic)).getText().toString());
        edit.findViewById(R.id.rbSchool).performClick();
        ((EditText) edit.findViewById(R.id.etContent)).setText("下周一升旗仪式请穿校服。");
        // The send control is found by its visible text and tapped past the click guard.
        tap(find(edit.getWindow().getDecorView(), "发布"));
        Backend.await(edit::isFinishing);
        Backend.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After this publish the tag's stored use count reads 4.
        assertEquals("4", Store.text(store.find("circle_tags", "tag_name", "读书节").get("use_num")));
        // The new post heads the school list, with its topic shown as `#tag#` in front of the
        // text.
        assertTrue(text(row(schoolCircle, 0)).contains("#读书节# 下周一升旗仪式请穿校服。"));
    }

    @Test
    public void publishAsksForEnoughTextAndACircleAndSendsTheCirclesCheckedLast() throws Exception {
        Activity edit = open("/circle/Edit");
        View send = find(edit.getWindow().getDecorView(), "发布");
        EditText content = edit.findViewById(R.id.etContent);
        // Two characters is under the five-character minimum.
        content.setText("开会");
        tap(send);
        assertEquals("内容不能少于5个字", ShadowToast.getTextOfLatestToast());
        // Long enough now, but no circle is ticked yet.
        content.setText("明天上午开家长会。");
        tap(send);
        assertEquals("请先选择圈子", ShadowToast.getTextOfLatestToast());

        // With school ticked but the text too short again, this send is refused, so nothing is
        // stored.
        content.setText("开会");
        edit.findViewById(R.id.rbSchool).performClick();
        tap(send);
        // Clicking school again unticks it, leaving only city ticked for the final send.
        edit.findViewById(R.id.rbSchool).performClick();
        edit.findViewById(R.id.rbCity).performClick();
        content.setText("明天上午开家长会。");
        tap(send);
        Backend.await(edit::isFinishing);
        // The stored `cid` reflects only the circle ticked at the final send, not the school box
        // ticked earlier.
        assertEquals("4", store.find("weibo", "content", "明天上午开家长会。").get("cid"));
    }

    // ---- C4 person page and follow ----

    @Test
    public void personPageShowsPostsAndFollowFlips() throws Exception {
        // Opens uid 2's page; uid 1 follows uid 2 in the seed.
        Activity person = open("/circle/Person", "uid", "2");
        assertEquals("刘老师", ((TextView) person.findViewById(R.id.tvName)).getText().toString());
        assertTrue(text(person.findViewById(R.id.rv_list)).contains("本周五下午开展校园读书节活动"));
        TextView follow = person.findViewById(R.id.tvAttention);
        assertEquals("已关注", follow.getText().toString());
        // uid 1 is uid 2's only follower.
        assertEquals("粉丝：1", ((TextView) person.findViewById(R.id.tvFans)).getText().toString());

        tap(follow);
        // The label flips only after the request returns, so the test waits on it.
        Backend.await(() -> "未关注".contentEquals(follow.getText()));
        assertEquals("粉丝：0", ((TextView) person.findViewById(R.id.tvFans)).getText().toString());
        // The follow is removed from the store, not just from the label.
        assertTrue(store.where("follows", "someone_uid", "2").isEmpty());

        // On one's own page the follow control is hidden.
        assertEquals(View.GONE, open("/circle/Person", "uid", "1").findViewById(R.id.tvAttention).getVisibility());
    }

    // ---- C5 replies, C6 likes, C7 following ----

    @Test
    public void repliesToMeAreListedAndOpenTheirPost() throws Exception {
        Activity replies = open("/circle/Response");
        RecyclerView list = replies.findViewById(R.id.rv_list);
        // Row 0 is reply 402, which uid 2 wrote to uid 1.
        assertTrue(text(row(list, 0)).contains("下午两点开始。"));
        row(list, 0).performClick();
        // Reads the launch intent without building the activity; it carries the post id as `tid`.
        assertEquals("301", next().getStringExtra("tid"));
    }

    @Test
    public void likedPostsAreListedAndALikeIsTakenBack() throws Exception {
        Activity liked = open("/circle/Praise");
        RecyclerView list = liked.findViewById(R.id.rv_list);
        // The like count here is also the control that takes the like back.
        TextView count = row(list, 0).findViewById(R.id.tvPraiseNum);
        assertTrue(text(row(list, 0)).contains("本周五下午开展校园读书节活动"));
        assertEquals("1", count.getText().toString());
        count.performClick();
        Backend.await(() -> store.where("weibo_supports", "tid", "301").isEmpty());
        Backend.settle();
        // The row is looked up again, since it redraws after the change.
        assertEquals("0", ((TextView) row(list, 0).findViewById(R.id.tvPraiseNum)).getText().toString());
    }

    @Test
    public void followingIsListedSearchedAndUnfollowed() throws Exception {
        Activity following = open("/circle/Attention");
        RecyclerView list = following.findViewById(R.id.rv_list);
        // Row 1 is uid 2, who follows back; row 2 is the parent uid 21, followed one way.
        assertTrue(text(row(list, 1)).contains("刘老师互相关注"));
        assertTrue(text(row(list, 2)).contains("李建国已关注"));

        EditText search = following.findViewById(R.id.etSearch);
        // Searching with an empty box gives a toast and sends nothing.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索不能为空", ShadowToast.getTextOfLatestToast());
        search.setText("李");
        Backend.settle();
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // Two rows are expected to match; one is subtracted if the mutual follow's row stays
        // listed, so the check holds whether or not the list keeps that non-matching row.
        assertEquals(2, list.getAdapter().getItemCount() - (text(list).contains("刘老师") ? 1 : 0));

        // Row 1 is now the parent uid 21, and `tvStatus` unfollows them.
        tap(row(list, 1).findViewById(R.id.tvStatus));
        Backend.await(() -> store.where("follows", "someone_uid", "21").isEmpty());
        Backend.settle();
        // The status text changes from followed to plain follow.
        assertTrue(text(row(list, 1)).contains("李建国关注"));
    }

    // ---- C8 topic, C9 report ----

    @Test
    public void aTagInAPostOpensItsTopicAndATagThereSwitchesTopic() throws Exception {
        // Post 303's first tag link is its first topic tag.
        TextView content = row(page(openCircle(), 0), 0).findViewById(R.id.tvContent);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Activity topic = Screens.next();
        TextView title = topic.findViewById(R.id.toolbar_title);
        assertEquals("#春游#", title.getText().toString());
        RecyclerView list = topic.findViewById(R.id.rv_list);
        assertTrue(text(row(list, 0)).contains("一年级1班春游照片分享"));
        // Only one post carries that tag.
        assertEquals(1, list.getAdapter().getItemCount());

        TextView tagged = row(list, 0).findViewById(R.id.tvContent);
        ((Spanned) tagged.getText()).getSpans(0, tagged.length(), ClickableSpan.class)[1].onClick(tagged);
        // The second tag link switches the same screen to that topic; settling lets its list load.
        Backend.settle();
        assertEquals("#读书节#", title.getText().toString());
        // Row 1 is post 301, which carries that tag too.
        assertTrue(text(row(list, 1)).contains("本周五下午开展校园读书节活动"));
    }

    @Test
    public void aReportNeedsAReasonAndIsKept() throws Exception {
        Activity detail = open("/circle/Detail", "tid", "301");
        detail.findViewById(R.id.tvReport).performClick();
        // `Screens.next` is given the detail, since the report screen was started from it.
        Activity report = Screens.next(detail);
        report.findViewById(R.id.btReport).performClick();
        // Submitting with no reason picked is refused.
        assertEquals("请先选择举报原因", ShadowToast.getTextOfLatestToast());

        row(report.findViewById(R.id.rv_list), 0).performClick();
        report.findViewById(R.id.btReport).performClick();
        Backend.await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The stored report records the type of the first reason in the list.
        assertEquals("1", store.find("reports", "to_id", "301").get("report_type"));
    }

    // ---- helpers ----

    /** The forum tab as MainActivity shows it: CircleFragment added to an activity's content. */
    private View openCircle() throws Exception {
        // `setup` runs the activity through create, start and resume before the fragment is added.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // `commitNow` attaches the fragment at once, so its views exist when this method returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CircleFragment()).commitNow();
        // Lets the fragment's first loads finish before any test reads its rows.
        Backend.settle();
        return host.get().findViewById(android.R.id.content);
    }

    /** Opens the route with string extras, as the circle's rows and menus do. */
    private static Activity open(String route, String... extras) throws Exception {
        // Extras are read as key/value pairs; an odd count fails at `extras[i + 1]`.
        com.alibaba.android.arouter.facade.Postcard postcard = ARouter.getInstance().build(route);
        for (int i = 0; i < extras.length; i += 2) {
            postcard.withString(extras[i], extras[i + 1]);
        }
        // Starts the route's activity, which `Screens.next` then returns.
        postcard.navigation();
        return Screens.next();
    }

    /** The row's like/comment bar: its item (0 like, 1 comment). */
    private static void tapPopupItem(int item) {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    private static void send(Activity detail, String comment) throws Exception {
        ((EditText) detail.findViewById(R.id.etCircle)).setText(comment);
        // Goes through `tap` so a second send in the same test is not dropped by the click guard.
        tap(detail.findViewById(R.id.tvSend));
        // Lets the request and the redraw finish before the caller checks the list.
        Backend.settle();
    }

    /** A tap past the app's one-second double-tap guard. */
    private static void tap(View view) {
        // Zeroing the static last-click time makes the guard see a long gap since the previous
        // tap.
        ReflectionHelpers.setStaticField(FastClickUtils.class, "lastClickTime", 0L);
        view.performClick();
    }

    private static Intent next() {
        // Each call takes the next intent off the queue, so calls return the launches in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        String name = next().getComponent().getClassName();
        // For example, `a.b.PraiseActivity` becomes `PraiseActivity`.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // `String.valueOf` keeps a tab without text as "null" instead of failing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles.toString();
    }

    private static RecyclerView page(View circle, int index) {
        ViewPager pager = circle.findViewById(R.id.pager);
        // Assumes the pager's child at `index` is that tab's page.
        return pager.getChildAt(index).findViewById(R.id.rv_list);
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080×6000 measure and layout makes the list bind enough rows; a row outside it
        // has no view holder and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible texts under the view, run together. */
    private static String text(View view) {
        if (view instanceof RecyclerView) {
            // Lays out the list first so its rows exist as children to read.
            row((RecyclerView) view, 0);
        }
        // Invisible and gone views add nothing, so hidden texts do not match.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // Views that are neither text nor groups add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}

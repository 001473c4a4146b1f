package com.pingan.project.lib_answer_online;

import static com.pingan.project.host.ViewFinder.click;
import static com.pingan.project.host.ViewFinder.find;
import static com.pingan.project.host.ViewFinder.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Online Q&A's jobs against the backend stand-in, as teachers. */
@RunWith(RobolectricTestRunner.class)
public class OnlineAnswerTest {

    /**
     * Texts of three seeded questions; the tests treat WORDS as question 8003 and WRITING as the
     * one that question 8001 leads to.
     */
    private static final String WRITING = "孩子写作文总是不知道写什么，怎么引导？";
    private static final String MATHS = "一年级的数学应用题怎么辅导？";
    private static final String WORDS = "英语单词总记不住，有什么好方法？";

    /**
     * Reset in setUp for each test; tests read its store() to check what the app saved.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signIn(RuntimeEnvironment.getApplication(), "1", "101");
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** Opens a filter tab and picks a choice in its drop-down list. */
    private static void filter(Activity home, int tab, String choice) throws Exception {
        // Tapping the tab opens its drop-down, and the choice is looked for only inside
        // ll_drop_content, so a list row with the same text elsewhere on the screen cannot match.
        home.findViewById(tab).performClick();
        View drop = home.findViewById(R.id.ll_drop_content);
        // The drop-down's choices may arrive after the tap, so the filter waits for the choice
        // before clicking; row would throw an AssertionError if it were clicked too early.
        Backend.await(() -> find(drop, choice) != null);
        row(drop, choice).performClick();
    }

    /** Whether the first question's row is shown above the second's. */
    private static boolean above(Activity home, String first, String second) {
        View upper = find(root(home), first);
        View lower = find(root(home), second);
        // Both texts are checked before row() is called, because row throws when a text is missing
        // and this method is polled while the list reloads; the two getTop values are compared as
        // rows of one list.
        return upper != null && lower != null && row(root(home), first).getTop() < row(root(home), second).getTop();
    }

    private static Activity open(String path, String key, String value) throws Exception {
        // A single string extra; navigation() gets no context here, unlike Screens.route.
        ARouter.getInstance().build(path).withString(key, value).navigation();
        return Screens.next();
    }

    @Test
    public void questionsAreListedAndFilteredBySubjectAndSortedByAnswers() throws Exception {
        Activity home = Screens.route("/answer/OnlineAnswerHomeAct");
        // The unfiltered list shows all three questions.
        assertTrue(find(root(home), WRITING) != null && find(root(home), MATHS) != null && find(root(home), WORDS) != null);

        filter(home, R.id.fl_answer_subject, "数学");
        // The math filter has applied once the writing question is gone; WORDS must be gone too,
        // and MATHS must stay.
        Backend.await(() -> find(root(home), WRITING) == null);
        assertTrue(find(root(home), MATHS) != null && find(root(home), WORDS) == null);

        filter(home, R.id.fl_answer_subject, "全部学科");
        // Going back to all subjects brings back the writing question before the sort is changed.
        Backend.await(() -> find(root(home), WRITING) != null);
        filter(home, R.id.fl_answer_sort, "最热");
        // Under the sort choice, WORDS must rise above both other questions.
        Backend.await(() -> above(home, WORDS, WRITING));
        assertTrue(above(home, WORDS, WRITING) && above(home, WORDS, MATHS));
        row(root(home), WORDS).performClick();
        // The click starts the detail screen; its Intent is read straight from the application's
        // queue without building the screen, and it must carry question 8003.
        assertEquals("8003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("QuestionId"));
    }

    @Test
    public void withoutAStoredRoleTheHomeOpensAndAsksForANewLogin() throws Exception {
        // no role, no user_fp in the requests: the stand-in answers 401
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "PREFERENCES_MAIN_USER_ROLE", "");
        AppCompatActivity home = Screens.route("/answer/OnlineAnswerHomeAct");
        // The prompt is looked up as a fragment tagged with its message, not as a toast.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("登录已失效，请重新登录") != null);
    }

    @Test
    public void theDetailShowsTheQuestionAndItsAnswersAndTogglesALike() throws Exception {
        // Question 8003 is expected to show its text and a count of one answer.
        Activity detail = open("/answer/detail", "QuestionId", "8003");
        assertTrue(find(root(detail), WORDS) != null && find(root(detail), "1人回答") != null);
        View answer = row(root(detail), "每天用卡片复习10个单词，结合图片记忆效果更好。");
        TextView like = answer.findViewById(R.id.tv_like);
        // The seeded answer shows one like before the tap.
        assertEquals("1", like.getText().toString());

        like.performClick();
        Backend.await(() -> "2".equals(like.getText().toString()));
        assertEquals("点赞成功", toast());
        // Two answer_likes rows for answer 8501 after this tap means the seed already held one,
        // matching the "1" shown before.
        assertEquals(2, server.store().where("answer_likes", "ans_id", "8501").size());
        // A second tap on the same answer takes the like back and returns the count to 1.
        like.performClick();
        Backend.await(() -> "1".equals(like.getText().toString()));
        assertEquals("已取消点赞", toast());
    }

    @Test
    public void anAnswerWithAPhotoIsListedInTheQuestionsDetail() throws Exception {
        Activity detail = open("/answer/detail", "QuestionId", "8001");
        // The answer screen is started for a result, so it is built from that Intent with
        // Robolectric, and the Intent is kept to return the result to the detail screen later.
        detail.findViewById(R.id.ll_invite_answer_quick).performClick();
        Intent answering = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity answer = org.robolectric.Robolectric.buildActivity(AnswerAct.class, answering).setup().get();
        // Publishing with no content is rejected with a toast.
        click(root(answer), "发布");
        assertEquals("内容不能为空", toast());

        // The permission is granted before iv_pic is tapped; the next steps expect that tap to
        // start the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer.findViewById(R.id.iv_pic).performClick();
        // A small file in the cache directory gives the picked media a real path to send.
        File photo = new File(answer.getCacheDir(), "homework.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Hands the picker's request back with RESULT_OK and the list packed by
        // PictureSelector.putIntentResult, as the picker returns it.
        shadowOf(answer).receiveResult(shadowOf(answer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        ((TextView) answer.findViewById(R.id.et_send_photo_des)).setText("每天睡前读一篇短文，再说说读后感。");
        click(root(answer), "发布");
        // Publishing finishes the screen once the server accepts the answer.
        Backend.await(answer::isFinishing);
        assertEquals("回答成功", toast());
        Map<String, Object> saved = server.store().where("answers", "ques_id", "8001").get(0);
        // The saved pic_list must hold the upload's URL form; the assertion message shows the
        // stored value on failure.
        assertTrue(String.valueOf(saved.get("pic_list")), String.valueOf(saved.get("pic_list")).contains("/qiniu/file?key="));

        // Returns the answer screen's result code on the kept Intent, so the detail screen can
        // list the new answer.
        shadowOf(detail).receiveResult(answering, shadowOf(answer).getResultCode(), null);
        Backend.await(() -> find(root(detail), "每天睡前读一篇短文，再说说读后感。") != null);
        assertTrue(find(root(detail), "王老师") != null);
    }

    @Test
    public void myAnswersAndMyInvitationsListTheirQuestions() throws Exception {
        // uid 1 (role 101) sees question MATHS among its invitations but not WORDS.
        Activity invited = open("/answer/MyAnswerActivity", "type", "invite_response");
        assertTrue(find(root(invited), "邀请回答") != null && find(root(invited), MATHS) != null);
        assertTrue(find(root(invited), WORDS) == null);

        // Signing in as uid 2 (role 102) switches to the teacher who answered WORDS but not MATHS.
        Backend.signIn(RuntimeEnvironment.getApplication(), "2", "102");
        Activity answered = open("/answer/MyAnswerActivity", "type", "response");
        assertTrue(find(root(answered), "我的回答") != null && find(root(answered), WORDS) != null);
        assertTrue(find(root(answered), MATHS) == null);
    }

    @Test
    public void invitingATeacherIsKeptAndListedInTheirInvitations() throws Exception {
        Activity invite = open("/answer/invite", "ques_id", "8001");
        // The row is found by the teacher's name, and its own tv_invite button is used.
        View teacher = row(root(invite), "刘老师");
        TextView button = teacher.findViewById(R.id.tv_invite);
        assertEquals("邀请", button.getText().toString());
        button.performClick();
        Backend.await(() -> "已邀请".equals(button.getText().toString()));
        assertEquals("邀请成功", toast());
        // A second tap on an already invited teacher must not add a row: the store keeps exactly
        // one invite for question 8001.
        button.performClick();
        Backend.settle();
        assertEquals(1, server.store().where("question_invites", "ques_id", "8001").size());

        // uid 2 is signed in afterwards, and WRITING must appear in its invitations, the one just
        // stored.
        Backend.signIn(RuntimeEnvironment.getApplication(), "2", "102");
        Activity invited = open("/answer/MyAnswerActivity", "type", "invite_response");
        assertTrue(find(root(invited), WRITING) != null);
    }
}

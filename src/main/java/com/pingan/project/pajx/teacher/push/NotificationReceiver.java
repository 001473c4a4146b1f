/*
 * Turns the message type in a tapped push notification's broadcast into a screen to open. Without
 * a stored main user it opens the login screen. Otherwise it launches MainActivity with a page
 * index and stacks the target list on top of it, plus the detail screen for answer messages that
 * carry an id. turnToNext builds that back stack, so Back from the target returns to the main
 * page.
 */
package com.pingan.project.pajx.teacher.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.project.lib_answer_online.OnlineAnswerHomeAct;
import com.pingan.project.lib_answer_online.detail.OnlineAnswerDetailActivity;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.lib_notice.NoticeListAct;
import com.pingan.project.lib_personal.message.PersonalMessageActivity;
import com.pingan.project.pajx.teacher.MainActivity;
import com.pingan.project.pajx.teacher.board.BoardListActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent localIntent) {
        Bundle bundle = localIntent.getExtras();
        String msgType = bundle.getString("msg_type");
        String destId = bundle.getString("dest_id");
        // With no message type there is nothing to route, so the tap opens nothing.
        if (TextUtils.isEmpty(msgType)) {
            return;
        }
        String mainUser = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER");
        if (TextUtils.isEmpty(mainUser)) {
            //未登录，跳到登录界面
            Intent intentLoginAct = new Intent(context, LoginAct.class);
            // A receiver has no activity task of its own, so NEW_TASK is required to start an
            // activity from it.
            intentLoginAct.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLoginAct);
            return;
        }
        Intent intentTurnToNext = new Intent();
        try {
            // Message lists ask MainActivity for page 3 and every other type asks for page 0;
            // F3001 and unknown types open only the main page.
            switch (msgType) {
                case "F0001"://消息列表
                case "F2501"://消息列表
                    intentTurnToNext.setClass(context, PersonalMessageActivity.class);
                    turnToNext(context, intentTurnToNext, 3);
                    break;
                case "F0301"://通知列表
                    intentTurnToNext.setClass(context, NoticeListAct.class);
                    turnToNext(context, intentTurnToNext, 0);
                    break;
                // F1803 and F1801 behave the same: with a question id the detail screen opens
                // above the answer home list, otherwise only the list opens.
                case "F1803"://在线答疑
                    intentTurnToNext.setClass(context, OnlineAnswerHomeAct.class);
                    if (!TextUtils.isEmpty(destId)) {
                        Intent i = new Intent(context, OnlineAnswerDetailActivity.class);
                        i.putExtra("QuestionId", destId);
                        turnToNext(context, intentTurnToNext, i, 0);
                    } else {
                        turnToNext(context, intentTurnToNext, 0);
                    }
                    break;
                case "F1801"://在线答疑
                    intentTurnToNext.setClass(context, OnlineAnswerHomeAct.class);
                    if (!TextUtils.isEmpty(destId)) {
                        Intent i = new Intent(context, OnlineAnswerDetailActivity.class);
                        i.putExtra("QuestionId", destId);
                        turnToNext(context, intentTurnToNext, i, 0);
                    } else {
                        turnToNext(context, intentTurnToNext, 0);
                    }
                    break;
                case "F2401":
                    intentTurnToNext.setClass(context, BoardListActivity.class);
                    turnToNext(context, intentTurnToNext, 0);
                    break;
                case "F3001":
                    turnToNext(context, null, 0);
                    break;
                default:
                    turnToNext(context, null, 0);
                    break;
            }
        } catch (Exception e) {
            // Launch errors are only printed, and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * 先打开主页面，再打开目标页面
     *
     * @param context
     * @param intentTurnToNext 目标页面，为null时只打开主页面
     * @param turnPage         主页面要切换到的页
     */
    private void turnToNext(Context context, Intent intentTurnToNext, int turnPage) {
        turnToNext(context, intentTurnToNext, null, turnPage);
    }

    /**
     * startActivities stacks the intents in order and shows the last one, with Back returning
     * through the earlier ones down to MainActivity; the turnPage extra travels with MainActivity
     * in both branches.
     */
    private void turnToNext(Context context, Intent intentTurnToNext, Intent intentTurnToSecond, int turnPage) {
        Intent intentMain = new Intent(context, MainActivity.class).putExtra("turnPage", turnPage);
        if (intentTurnToNext != null) {
            // Only the first intent of the stack needs NEW_TASK, because the later ones start
            // inside the task it creates.
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentTurnToSecond == null) {
                context.startActivities(new Intent[]{intentMain, intentTurnToNext});
            } else {
                context.startActivities(new Intent[]{intentMain, intentTurnToNext, intentTurnToSecond});
            }
        } else {
            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentMain);
        }
    }
}

/*
 * Handles callbacks from the push SDK's intent service. Transmitted messages are dropped when the
 * user has turned push off. Otherwise the JSON payload becomes a PushBean, is checked against the
 * stored main user's uid, and is posted as a system notification whose tap broadcasts msg_type and
 * dest_id to NotificationReceiver. The static saveClientId registers a client id with the server
 * using the stored role, and caches it in preferences only after a successful reply. The other
 * callbacks do nothing, except that a new client id is logged.
 */
package com.pingan.project.pajx.teacher.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.PushBean;

import java.util.LinkedHashMap;

public class LGTIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A missing preference counts as enabled, so notifications show until the user turns push
        // off.
        boolean isPush = PreferencesUtils.getBoolean(context, "PREFERENCES_IS_PUSH", true);
        if (!isPush) {
            return;
        }

        try {
            PushBean pushBean = null;
            // The payload bytes are decoded with the platform default charset before Gson parses
            // them.
            String pushDataJson = new String(msg.getPayload());
            pushBean = new Gson().fromJson(pushDataJson, PushBean.class);

            String mainUserJson = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER");
            UserBean mainUserBean = new Gson().fromJson(mainUserJson, UserBean.class);
            // mainUid stays null when no main user is stored, and the check below then shows every
            // message.
            String mainUid = null;
            if (mainUserBean != null) {
                mainUid = mainUserBean.getUser_info().getUid();
            }
            String destUid = null;
            if (pushBean != null) {
                destUid = pushBean.getDest_uid();
            }

            //没有主账号Uid，或主账号Uid和dest_uid一致时显示通知
            if (TextUtils.isEmpty(mainUid)
                    || (!TextUtils.isEmpty(mainUid) && !TextUtils.isEmpty(destUid) && TextUtils.equals(mainUid, destUid))) {
                // Example: mainUid "100" with dest_uid "100" is shown; mainUid "100" with dest_uid
                // "200" or an empty dest_uid is skipped; no stored mainUid is shown whatever
                // dest_uid is.
                showNotice(context, pushBean);
            }
        } catch (Exception e) {
            // Any parse or display error is only printed, so that message is dropped without a
            // notification.
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    private void showNotice(Context context, PushBean pushBean) {
        // Tapping the notification sends this explicit broadcast, and NotificationReceiver reads
        // exactly these two extras to choose a screen.
        Intent localReceiverIntent = new Intent(context, NotificationReceiver.class);
        localReceiverIntent.putExtra("msg_type", pushBean.getMsg_type());
        localReceiverIntent.putExtra("dest_id", pushBean.getDest_id());
        // The request code matches the notification id, so each notification keeps its own
        // PendingIntent and extras.
        PendingIntent pendingIntentDo = PendingIntent.getBroadcast(context, pushBean.toString().hashCode(), localReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; registering the same id on every message
        // keeps one channel rather than adding new ones.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "channel_id";
            String channelName = "channel_name";
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(mChannel);
        }

        Notification.Builder localBuilder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(pushBean.getMsg_title())
                .setTicker(pushBean.getMsg_content())
                .setContentText(pushBean.getMsg_content())
                .setContentIntent(pendingIntentDo)
                .setSmallIcon(R.drawable.app_logo);
        // This must match the channel id registered above for the notification to be posted on API
        // 26 and later.
        if (Build.VERSION.SDK_INT >= 26) {
            localBuilder.setChannelId("channel_id");
        }
        // Sound, vibration and lights are added only when the voice preference is on, which is its
        // default.
        if (PreferencesUtils.getBoolean(context, "PREFERENCES_SHOW_PUSH_VOICE", true)) {
            localBuilder.setDefaults(Notification.DEFAULT_ALL);
        }
        Notification notification = localBuilder.build();
        // The id comes from the bean's string form, so a repeat of a PushBean with the same string
        // replaces the earlier notification instead of adding another.
        manager.notify(pushBean.toString().hashCode(), notification);
    }

    /**
     * Registers the client id with the server only when it is non-empty and not "0", and when both
     * the main user and main role are stored; if any of these is missing it returns without a
     * request.
     */
    public static void saveClientId(final Context context, final String clientId){
        if (TextUtils.isEmpty(clientId) || TextUtils.equals(clientId,"0")) {
            return;
        }
        String mainUser = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER");
        if (TextUtils.isEmpty(mainUser)) {
            return;
        }
        String roleBeanString = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER_ROLE");
        if (TextUtils.isEmpty(roleBeanString)) {
            return;
        }
        LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
        try {
            UserRoleBean mainUserRoleBean = new Gson().fromJson(roleBeanString, UserRoleBean.class);
            parameters.put("pajx_uuid", mainUserRoleBean.getPajx_uuid());
            parameters.put("pajx_user_type", mainUserRoleBean.getPajx_user_type());
            parameters.put("client_id", clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the id is cached under PREFERENCES_CID; a failure is not reported and leaves
        // the cached value unchanged.
        HttpUtil.getInstance().getRemoteData("Auth/save_client_id",parameters, new NetCallBack() {
            @Override
            public void onBefore() {}

            @Override
            public void onSuccess(String data, String msg) {
                PreferencesUtils.putString(context,"PREFERENCES_CID",clientId);
            }

            @Override
            public void onFailure(int code, String data, String msg) {}

            @Override
            public void onUnify() {}
        });
    }
}

package com.cyrelio.sdk;

import android.os.AsyncTask;

import com.cyrelio.sdk.serial.update.UpdateArmHelper;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.util.List;

/**
 * Sends a firmware file to the reader: params are the file's path and the packet size. Each packet
 * goes out with its number (sendUpdateData retries it); progress and the end go to the caller's
 * handler (UpdateArmHelper.MSG_PROGRESS, MSG_RESULT with the result code).
 */
class CheckUpdateTask extends AsyncTask<String, Integer, Integer> {
    private final KaerReadClient client;

    CheckUpdateTask(KaerReadClient client) {
        this.client = client;
    }

    @Override
    protected Integer doInBackground(String... params) {
        int ret = client.checkConnection();
        if (ret != 0) {
            return ret;
        }
        int size;
        try {
            size = Integer.parseInt(params[1]);
        } catch (Exception e) {
            size = UpdateArmHelper.PACKET_SIZE;
        }
        List packets = client.readUpdateFile(params[0], size);
        if (packets.isEmpty()) {
            return 8;
        }
        for (int i = 0; i < packets.size(); i++) {
            ret = client.sendUpdateData(packets.size(), i + 1, (byte[]) packets.get(i));
            if (ret != 0) {
                LogUtils.w("update packet " + (i + 1) + " failed " + ret);
                return ret;
            }
            publishProgress((i + 1) * 100 / packets.size());
        }
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (client.uiHandler != null) {
            client.uiHandler.obtainMessage(UpdateArmHelper.MSG_PROGRESS, values[0], 0).sendToTarget();
        }
    }

    @Override
    protected void onPostExecute(Integer ret) {
        if (client.uiHandler != null) {
            client.uiHandler.obtainMessage(UpdateArmHelper.MSG_RESULT, ret, ret,
                    ret == 0 ? "升级成功" : CardCode.errorCodeDescription(ret)).sendToTarget();
        }
    }
}

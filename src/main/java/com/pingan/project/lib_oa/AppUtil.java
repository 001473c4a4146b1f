/*
 * Phone helpers: opening the dialer for a number, a confirmation dialog that shows the number in a
 * readable form before dialing, and that formatting step on its own.
 */
package com.pingan.project.lib_oa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class AppUtil {

    public static void callPhone1(Context context, String mobile) {
        // The DIAL action only opens the dialer with the number filled in; the user still places
        // the call, so no call permission is needed. The context must be able to start an
        // activity.
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + mobile));
        context.startActivity(intent);
    }

    public static void callPhoneDialog(final Context context, final String mobile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("拨打电话");
        // The dialog shows the formatted number, while the positive button dials the raw mobile
        // string.
        builder.setMessage(formatMobile(mobile));
        builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callPhone1(context, mobile);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    public static String formatMobile(String txt) {
        // Only an 11-character all-digit string is split 3-4-4, e.g. "12345678901" becomes
        // "123-4567-8901"; anything else, including null or empty input, comes back unchanged.
        if (!TextUtils.isEmpty(txt) && TextUtils.isDigitsOnly(txt) && txt.length() == 11) {
            String mobile = txt.substring(0, 3) + "-" + txt.substring(3, 7) + "-" + txt.substring(7, 11);
            return mobile;
        }
        return txt;
    }

}

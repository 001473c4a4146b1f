package com.pingan.project.lib_login;

import android.content.Context;

import com.pingan.project.lib_comm.AppConstant;
import com.pingan.project.lib_comm.utils.AppUtils;

/**
 * Shared by the login, registration and password screens: their "客服" link dials customer
 * service.
 */
public class LoginUtil {

    /**
     * Opens the dialer with the customer-service number (AppConstant.PHONE) filled in.
     */
    public static void callPhone(Context context) {
        AppUtils.callPhone(context, AppConstant.PHONE);
    }
}

/*
 * Reads the stored user role from preferences and answers role checks against it. Each check
 * parses the JSON stored under a fixed key afresh. A missing or unparsable value makes every check
 * return false.
 */
package com.pingan.project.lib_xst;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.PreferencesUtils;

public class XstUtils {

    public static UserRoleBean getUserRoleBean(Context context) {
        UserRoleBean userRoleBean;
        String data = PreferencesUtils.getString(context.getApplicationContext(), "PREFERENCES_MAIN_USER_ROLE");
        try {
            // Gson returns null for a null or empty string, and a parse exception is caught, so
            // callers get null rather than an exception in either case.
            userRoleBean = new Gson().fromJson(data, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            userRoleBean = null;
        }
        return userRoleBean;
    }

    public static boolean isManager(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean != null) {
            // Only a user type of exactly "3" passes here.
            return TextUtils.equals(userRoleBean.getPajx_user_type(), "3");
        }
        return false;
    }

    public static boolean isNormalTeacher(String user_type, String is_manager) {
        // Both values must match exactly: user type "2" and is_manager "0". Because the constants
        // are non-null, a null in either argument fails.
        return TextUtils.equals("2", user_type) && TextUtils.equals(is_manager, "0");
    }

    /**
     * This overload feeds the stored role's two fields into the string overload above.
     */
    public static boolean isNormalTeacher(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean != null) {
            return isNormalTeacher(userRoleBean.getPajx_user_type(), userRoleBean.getIs_manager());
        }
        return false;
    }

    public static boolean isTeacher(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean != null) {
            return TextUtils.equals(userRoleBean.getPajx_user_type(), "2");
        }
        return false;
    }
}

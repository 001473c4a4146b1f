/*
 * Answers role questions about the logged-in user by parsing, with Gson, the role JSON kept in
 * preferences under PREFERENCES_MAIN_USER_ROLE. The Context overloads re-read and re-parse it on
 * every call and return false when no role object is obtained.
 */
package com.pingan.project.lib_comm.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.bean.UserRoleBean;

public class UserUtils {
    public static boolean isParent(Context context) {
        UserRoleBean mRoleBean = getUserRoleBean(context);

        if (mRoleBean != null) {
            return isParent(mRoleBean.getPajx_user_type());
        }
        return false;
    }

    public static boolean isTeacher(Context context) {
        UserRoleBean mRoleBean = getUserRoleBean(context);

        if (mRoleBean != null) {
            // User type codes used here: "1" parent, "2" teacher, "3" manager.
            return TextUtils.equals(mRoleBean.getPajx_user_type(), "2");
        }
        return false;
    }

    public static boolean isManager(Context context) {
        UserRoleBean mRoleBean = getUserRoleBean(context);

        if (mRoleBean != null) {
            return TextUtils.equals(mRoleBean.getPajx_user_type(), "3");
        }
        return false;
    }

    /**
     * Returns null when parsing throws or yields no object, so callers must check before reading
     * fields.
     */
    @Nullable
    public static UserRoleBean getUserRoleBean(Context context) {

        String mRoleString = PreferencesUtils.getString(context.getApplicationContext(),"PREFERENCES_MAIN_USER_ROLE");
        UserRoleBean mRoleBean = null;
        try {
            mRoleBean = (new Gson()).fromJson(mRoleString, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRoleBean;
    }

    public static boolean isParent(String clientType) {
        return TextUtils.equals("1", clientType);
    }

    /**
     * A normal teacher is user type "2" with an is_manager value of exactly "0"; a null or any
     * other flag value fails.
     */
    public static boolean isNormalTeacher(String clientType, String isManager) {
        return TextUtils.equals("2", clientType)
                && TextUtils.equals(isManager, "0");
    }

    public static boolean isNormalTeacher(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);

        return userRoleBean != null
                && UserUtils.isNormalTeacher(userRoleBean.getPajx_user_type(),userRoleBean.getIs_manager());
    }
}

/*
 * Static helpers for signing request parameters, reading the stored user and role, checking role
 * codes, and small UI tasks. Signing merges the school, fingerprint and role ids from the stored
 * user and role JSON into a parameter map, stamps time and ctype, sorts by key and MD5-hashes the
 * joined pairs into a token. Role checks parse the role JSON saved under
 * PREFERENCES_MAIN_USER_ROLE and compare its pajx_user_type and is_manager codes. The class keeps
 * no fields; the only state its methods share is what sits in preferences.
 */
package com.pingan.project.lib_comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pingan.project.lib_comm.bean.UserBean;
import com.pingan.project.lib_comm.bean.UserInfoBean;
import com.pingan.project.lib_comm.bean.UserRoleBean;
import com.pingan.project.lib_comm.utils.MD5Util;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_comm.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 工具
 */
public class CommUtil {

    /**
     * Mutates and returns the same map. Caller values for scl_id, user_fp and rid win, but
     * timestamp and ctype are always overwritten. If either preference is empty or either JSON
     * fails to parse, the defaults are "" for scl_id and "0" for user_fp and rid.
     */
    public static LinkedHashMap<String, String> MapToToken(LinkedHashMap<String, String> params,
                                                           String ctype) {
        final Context context = Utils.getContext();
        String scl_id = null;
        String user_fp = null;
        String rid = null;
        String mainRole = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER_ROLE");
        String mainUser = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER");

        if (!TextUtils.isEmpty(mainRole) && !TextUtils.isEmpty(mainUser)) {
            try {
                UserBean userBean = new Gson().fromJson(mainUser, UserBean.class);
                UserRoleBean userRoleBean = new Gson().fromJson(mainRole, UserRoleBean.class);

                rid = userRoleBean.getRid();
                user_fp = userBean.getUser_fp();
                scl_id = userRoleBean.getScl_id();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each id is added only when absent, so a caller can sign a request for another school or
        // role by putting the key in first.
        if (!params.containsKey("scl_id")) {
            params.put("scl_id", TextUtils.isEmpty(scl_id) ? "" : scl_id);
        }

        if (!params.containsKey("user_fp")) {
            params.put("user_fp", TextUtils.isEmpty(user_fp) ? "0" : user_fp);
        }

        if (!params.containsKey("rid")) {
            params.put("rid", TextUtils.isEmpty(rid) ? "0" : rid);
        }

        // The timestamp is in whole seconds, so two calls within one second with equal params give
        // the same token.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("ctype", ctype);
        List<Map.Entry<String, String>> infos = new ArrayList<>(params.entrySet());

        // Sorting uses the full original keys, before any bracket suffix is cut. For example, {b,
        // a} plus the added keys signs in the order a, b, ctype, rid, scl_id, timestamp, user_fp.
        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });

        StringBuilder s1 = new StringBuilder();
        for (int i = 0; i < infos.size(); i++) {
            Map.Entry<String, String> entry = infos.get(i);
            String key = entry.getKey();
            String value = entry.getValue();

            // A null value is stored back as "" under the original key. This changes only an
            // existing entry, so the copied entry list stays consistent.
            if (TextUtils.isEmpty(value)) {
                params.put(key, "");
                value = "";
            }

            // An array-style key such as "ids[0]" is signed as "ids". Its value is still used, so
            // "ids[0]=1" and "ids[1]=2" sign as "ids=1ids=2".
            if (key.contains("[") && key.contains("]")) {
                key = key.substring(0, key.indexOf("["));
            }

            // Pairs are joined with no separator between them, e.g. "a=1b=2".
            s1.append(key).append("=").append(value);
        }

        // The fixed suffix is appended after the last pair, and the MD5 of the whole string
        // becomes the token.
        String token = MD5Util.MD5(s1.append("123").toString());
        params.put("token", token);

        return params;
    }

    /**
     * 不可取消，加载进度对框 自定义 全局
     */
    public static ProgressDialog UnCancelProgress(Context mActivity) {
        // The dialog is indeterminate and not cancelable, and it is shown at once. The caller must
        // dismiss it.
        return ProgressDialog.show(mActivity, "", "加载中", true, false);
    }

    /**
     * 发送网络请求会转换并添加一下内容
     */
    public static String getMapToTokenStr(LinkedHashMap<String, String> params,
                                          String ctype) {
        final Context context = Utils.getContext();
        String scl_id = null;
        String user_fp = null;
        String rid = null;
        String mainRole = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER_ROLE");
        String mainUser = PreferencesUtils.getString(context, "PREFERENCES_MAIN_USER");

        if (!TextUtils.isEmpty(mainRole) && !TextUtils.isEmpty(mainUser)) {
            try {
                UserBean userBean = new Gson().fromJson(mainUser, UserBean.class);
                UserRoleBean userRoleBean = new Gson().fromJson(mainRole, UserRoleBean.class);

                rid = userRoleBean.getRid();
                user_fp = userBean.getUser_fp();
                scl_id = userRoleBean.getScl_id();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!params.containsKey("scl_id")) {
            params.put("scl_id", TextUtils.isEmpty(scl_id) ? "" : scl_id);
        }

        if (!params.containsKey("user_fp")) {
            params.put("user_fp", TextUtils.isEmpty(user_fp) ? "0" : user_fp);
        }

        if (!params.containsKey("rid")) {
            params.put("rid", TextUtils.isEmpty(rid) ? "0" : rid);
        }

        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("ctype", ctype);
        List<Map.Entry<String, String>> infos = new ArrayList<>(params.entrySet());

        Collections.sort(infos, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return (lhs.getKey()).compareTo(rhs.getKey());
            }
        });

        StringBuilder s1 = new StringBuilder();
        StringBuilder s2 = new StringBuilder();

        for (int i = 0; i < infos.size(); i++) {
            Map.Entry<String, String> entry = infos.get(i);
            String key = entry.getKey();
            String value = entry.getValue();

            if (TextUtils.isEmpty(value)) {
                params.put(key, "");
                value = "";
            }

            if (key.contains("[") && key.contains("]")) {
                key = key.substring(0, key.indexOf("["));
            }

            s1.append(key).append("=").append(value);
            // Only the query string is URL-encoded; the signed string uses the raw keys and
            // values. The key is already cut at "[", so array keys repeat as plain "ids=" pairs.
            // Every pair ends with "&", so the token can follow directly.
            s2.append(urlEncode(key)).append("=").append(urlEncode(value)).append("&");
        }

        String token = MD5Util.MD5(s1.append("123").toString());
        params.put("token", token);

        // The token is appended unencoded, giving for example "a=1&b=2&token=<md5>".
        return s2.append("token").append("=").append(token).toString();
    }

    /**
     * UTF-8 is always supported, so the fallback that returns the input unencoded should not be
     * reached. Values reach here never null, because empty ones were turned into "".
     */
    private static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Returns null for a null context. The dialog is built but not shown; the caller must call
     * show(). A touch outside it cancels it.
     */
    public static ProgressDialog getProgress(Context context) {
        if (context == null)
            return null;
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("努力加载中");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(true);
        return progressDialog;
    }

    /**
     * 获取 用户信息 体
     */
    public static UserInfoBean getUserInfoBean(Context context) {
        // Uses the application context, so a short-lived activity passed in is not kept by the
        // preference read.
        String mainUser = PreferencesUtils.getString(context.getApplicationContext(), "PREFERENCES_MAIN_USER");

        try {
            // Gson returns null for a null or empty string, which falls through to the final null.
            // Malformed JSON is caught and also gives null.
            UserBean userBean = new Gson().fromJson(mainUser, UserBean.class);

            if (userBean != null)
                return userBean.getUser_info();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取 用户角色信息 体
     */
    public static UserRoleBean getUserRoleBean(Context context) {
        String mainRole = PreferencesUtils.getString(context.getApplicationContext(), "PREFERENCES_MAIN_USER_ROLE");

        try {
            // Returns null when nothing is stored or the JSON cannot be parsed. Every
            // context-based role check below treats that null as false.
            return new Gson().fromJson(mainRole, UserRoleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 是否 班主任
     */
    public static boolean isHeadTeacher(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);

        if (userRoleBean == null)
            return false;

        String pajx_user_type = userRoleBean.getPajx_user_type();
        String is_manager = userRoleBean.getIs_manager();

        // Requires type "2" and is_manager "1". TextUtils.equals accepts null, so a missing field
        // just gives false.
        return TextUtils.equals("2", pajx_user_type) && TextUtils.equals(is_manager, "1");
    }

    /**
     * 是否 普通老师
     */
    public static boolean isNormalTeacher(String pajx_user_type, String is_manager) {
        //        2普通老师
        return TextUtils.equals("2", pajx_user_type) && TextUtils.equals(is_manager, "0");
    }

    /**
     * 校内人员
     */
    public static boolean isInsidePerson(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);

        if (userRoleBean == null)
            return false;

        // Delegates to the string overload, which matches type "4".
        return isInsidePerson(userRoleBean.getPajx_user_type());
    }

    /**
     * 积分管理员
     */
    public static boolean isIntegralManager(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean == null)
            return false;

        String pajx_user_type = userRoleBean.getPajx_user_type();
        String is_manager = userRoleBean.getIs_manager();

        // Requires type "3" with is_manager "1". isManager, by contrast, checks only the type "3".
        return TextUtils.equals("3", pajx_user_type) && TextUtils.equals(is_manager, "1");
    }

    /**
     * 是否 管理员
     */
    public static boolean isManager(String pajx_user_type) {
        return TextUtils.equals("3", pajx_user_type);
    }

    /**
     * 是否 老师
     */
    public static boolean isTeacher(String pajx_user_type) {
        return TextUtils.equals("2", pajx_user_type);
    }

    /**
     * 校外人员
     */
    public static boolean isOutsidePerson(String pajx_user_type) {
        return TextUtils.equals("5", pajx_user_type);
    }

    /**
     * 校内人员
     */
    public static boolean isInsidePerson(String pajx_user_type) {
        return TextUtils.equals("4", pajx_user_type);
    }

    /**
     * 是否 管理员
     */
    public static boolean isManager(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean == null)
            return false;
        return isManager(userRoleBean.getPajx_user_type());
    }

    /**
     * 是否 老师
     */
    public static boolean isTeacher(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean == null)
            return false;
        return isTeacher(userRoleBean.getPajx_user_type());
    }

    /**
     * 是否 家长
     */
    public static boolean isParent(Context context) {
        UserRoleBean userRoleBean = getUserRoleBean(context);
        if (userRoleBean == null)
            return false;

        // Matches type "1" directly; there is no string overload for this code.
        return TextUtils.equals("1", userRoleBean.getPajx_user_type());
    }

    public static void setDrawableLeft(Context context, TextView textView, int resID) {
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to the
        // drawable's minimum width and height. The other three sides are cleared.
        Drawable drawableL = context.getResources().getDrawable(resID);
        drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());
        textView.setCompoundDrawables(drawableL, null, null, null);
    }

    public static void setDrawableTop(Context context, TextView textView, int resID) {
        Drawable drawableL = context.getResources().getDrawable(resID);
        drawableL.setBounds(0, 0, drawableL.getMinimumWidth(), drawableL.getMinimumHeight());
        // Places the drawable on top and clears the left, right and bottom drawables.
        textView.setCompoundDrawables(null, drawableL, null, null);
    }

    /**
     * 更多事件
     */
    public static void showBottomDialogList(FragmentActivity mActivity, ArrayList<String> avatar, int index,
                                            BaseBottomListFragment.OnItemClickListener onItemClickListener) {

        // index is passed straight to newInstance; its meaning lies in BaseBottomListFragment.
        BaseBottomListFragment newFragment = BaseBottomListFragment.newInstance(avatar, index);
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        // show() only commits a fragment transaction, so setting the listener right after it still
        // comes before any item can be tapped. The fixed tag "MoreDialog" is shared by both
        // overloads.
        newFragment.show(mActivity.getSupportFragmentManager(), "MoreDialog");
        newFragment.setOnItemClickListener(onItemClickListener);
    }

    public static void showBottomDialogList(FragmentActivity mActivity, ArrayList<String> avatar,
                                            BaseBottomListFragment.OnItemClickListener onItemClickListener) {

        // Same as the overload above but without an index.
        BaseBottomListFragment newFragment = BaseBottomListFragment.newInstance(avatar);
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
        newFragment.show(mActivity.getSupportFragmentManager(), "MoreDialog");
        newFragment.setOnItemClickListener(onItemClickListener);
    }

}

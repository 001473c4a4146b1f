/*
 * Static helpers for the OA screens. They map codes that arrive as strings to request paths, id
 * parameter names, detail activities, display labels, and colour or drawable resources, and they
 * open two dialog fragments. Task type codes 1 to 7 are shared by getApproveUrl,
 * getTaskIdParamName, getOADetailClass and getTaskNameByType, so a new type has to be added to all
 * four. Approval status codes are shared by the getCheckStatus* and getListCheckStatus* families.
 * Most String-taking methods return a fallback for empty or non-digit input before parsing, and
 * the String overloads for leave, purchase and repair names delegate to the int overloads at the
 * end.
 */
package com.pingan.project.lib_oa;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.services.core.PoiItem;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_oa.general.detail.GeneralDetailAct;
import com.pingan.project.lib_oa.leave.detail.LeaveDetailAct;
import com.pingan.project.lib_oa.meeting.meetingdetail.MeetingDetailAct;
import com.pingan.project.lib_oa.procurement.detail.ProDetailAct;
import com.pingan.project.lib_oa.reim.detail.ReimDetailAct;
import com.pingan.project.lib_oa.travel.detail.TravelDetailAct;
import com.pingan.project.lib_oa.warranty.detail.WarrantyDetailAct;

import java.math.BigDecimal;

/**
 * <p}OA工具类</>
 */

public class OAUtil {

    /**
     * Eight contact-circle backgrounds; getBgByName uses the array length as its modulus, so
     * adding an entry changes which background an existing name gets.
     */
    private static int[] colorIDs = new int[]{R.drawable.bg_contact_circle1, R.drawable
            .bg_contact_circle2, R.drawable.bg_contact_circle3, R.drawable.bg_contact_circle4, R
            .drawable.bg_contact_circle5, R.drawable.bg_contact_circle6, R.drawable
            .bg_contact_circle7, R.drawable.bg_contact_circle8};

    /**
     * Passes code 401 to act.ReLogin and every other code to act.T, both with the same message, so
     * callers should only pass codes that need user feedback.
     */
    public static void checkNetResult(BaseAct act, int code, String message) {
        switch (code) {
            case 401:
                act.ReLogin(message);
                break;
            default:
                act.T(message);
                break;
        }
    }

    /**
     * Returns the relative approve path for a task type. Empty, non-digit and unknown values all
     * fall back to the type 1 path, and because the value is parsed, "01" resolves the same way as
     * "1".
     */
    public static String getApproveUrl(String type) {
        if (TextUtils.isEmpty(type)) {
            return "Meeting/approve_meeting";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "Meeting/approve_meeting";
        }
        switch (Integer.parseInt(type)) {
            case 1:
                return "Meeting/approve_meeting";
            case 2:
                return "Leaving/approve_leaving";
            case 3:
                return "Reimbursement/approve_reimb";
            case 4:
                return "Outing/approve_outing";
            case 5:
                return "Purchase/approve_purchase";
            case 6:
                return "Repair/approve_repair";
            case 7:
                return "CommonApply/approve_apply";
            default:
                return "Meeting/approve_meeting";
        }
    }

    /**
     * Returns at most the last two characters, e.g. "ABCD" gives "CD". A null, empty or blank name
     * is replaced by a two-character placeholder, which is returned whole. Only the emptiness test
     * trims, so trailing spaces stay in the result.
     */
    public static String getAvatarName(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            name = "无名";
        }
        if (name.length() > 2) {
            return name.substring(name.length() - 2, name.length());
        } else {
            return name;
        }
    }

    /**
     * The name must be non-null. The same name always yields the same background, e.g.
     * "a".hashCode() is 97, and 97 % 8 = 1 picks bg_contact_circle2.
     */
    public static int getBgByName(String name) {
        int index = Math.abs(name.hashCode()) % colorIDs.length;
        return colorIDs[index];
    }

    /**
     * Label for one approval-flow step; a null status throws, since a switch on a null String
     * throws NullPointerException. The codes -1, 3, 4, 0 and 1 must stay aligned with the colour
     * and icon methods below.
     */
    public static String getCheckStatusCheckMan(String checkStatus) {
        switch (checkStatus) {
            case "-1":
                return "发起申请";
            case "3":
                return "已同意";
            case "4":
                return "已拒绝";
            case "0":
                return "已撤销";
            case "1":
                return "审批中";
            default:
                return "未知状态";
        }
    }

    /**
     * Colour for the same codes; -1 and 3 share a colour, and unknown codes get the same colour as
     * "1".
     */
    public static int getCheckStatusCheckManColor(String checkStatus) {
        switch (checkStatus) {
            case "-1":
                return R.color.begin_living;
            case "3":
                return R.color.begin_living;
            case "4":
                return R.color.red3_2;
            case "0":
                return R.color.grey3_3;
            case "1":
                return R.color.yellow3_10;
            default:
                return R.color.yellow3_10;
        }
    }

    /**
     * Unlike the colour method, unknown codes get their own default icon. Here -1 and 3 share the
     * confirm icon, and 4 and 0 share the refuse icon.
     */
    public static int getCheckStatusCheckManIcon(String checkStatus) {
        switch (checkStatus) {
            case "-1":
                return R.drawable.icon_oa_detail_confirm;
            case "3":
                return R.drawable.icon_oa_detail_confirm;
            case "4":
                return R.drawable.icon_oa_detail_refuse;
            case "0":
                return R.drawable.icon_oa_detail_refuse;
            case "1":
                return R.drawable.icon_oa_detail_doing;
            default:
                return R.drawable.icon_oa_detail_default;
        }
    }

    /**
     * Uses the same mapping as getListCheckStatusColor; "1" and unknown codes both give yellow3_9.
     */
    public static int getCheckStatusMeetingDetail(String checkStatus) {
        switch (checkStatus) {
            case "0":
                return R.color.blue3_4;
            case "3":
                return R.color.begin_living;
            case "1":
                return R.color.yellow3_9;
            case "4":
                return R.color.red3_1;
            default:
                return R.color.yellow3_9;
        }
    }

    /**
     * Uses the same labels as getListCheckStatus. Only 0, 3 and 4 have their own label; "1" and
     * anything else fall to the default.
     */
    public static String getCheckStatusTitleMeetingDetail(String checkStatus) {
        switch (checkStatus) {
            case "0":
                return "已撤销";
            case "3":
                return "审批通过";
            case "4":
                return "审批拒绝";

            default:
                return "审批中";
        }
    }

    /**
     * new BigDecimal(double) keeps the double's exact binary value, e.g. 0.1 becomes
     * 0.1000000000000000055511151231257827021181583404541015625, so rounding of that tail is left
     * to NumberToCN.number2CNMontrayUnit.
     */
    public static String getChinese(double money) {
        return NumberToCN.number2CNMontrayUnit(new BigDecimal(money));
    }

    /**
     * Only a digit string that parses to 1, such as "1" or "01", gives "是"; everything else,
     * including empty input, gives "否".
     */
    public static String getIsManagerByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "否";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "否";
        }
        if (Integer.parseInt(type) == 1) {
            return "是";
        }
        return "否";
    }

    /**
     * The fallback here matches the default of the int overload, so invalid text and unknown codes
     * show the same label.
     */
    public static String getLeaveNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "其他";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "其他";
        }
        return getLeaveNameByType(Integer.parseInt(type));
    }

    /**
     * A null status throws here too, because of the String switch.
     */
    public static String getListCheckStatus(String checkStatus) {
        switch (checkStatus) {
            case "0":
                return "已撤销";
            case "3":
                return "审批通过";
            case "4":
                return "审批拒绝";

            default:
                return "审批中";
        }
    }

    public static int getListCheckStatusColor(String checkStatus) {
        switch (checkStatus) {
            case "0":
                return R.color.blue3_4;
            case "3":
                return R.color.begin_living;
            case "1":
                return R.color.yellow3_9;
            case "4":
                return R.color.red3_1;
            default:
                return R.color.yellow3_9;
        }
    }

    /**
     * Picks the detail activity for a task type. Type 7, empty, non-digit and unknown values all
     * open GeneralDetailAct.
     */
    public static Class<?> getOADetailClass(String type) {
        if (TextUtils.isEmpty(type)) {
            return GeneralDetailAct.class;
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return GeneralDetailAct.class;
        }
        switch (Integer.parseInt(type)) {
            case 1:
                return MeetingDetailAct.class;
            case 2:
                return LeaveDetailAct.class;
            case 3:
                return ReimDetailAct.class;
            case 4:
                return TravelDetailAct.class;
            case 5:
                return ProDetailAct.class;
            case 6:
                return WarrantyDetailAct.class;
            case 7:
                return GeneralDetailAct.class;
            default:
                return GeneralDetailAct.class;
        }
    }

    /**
     * Validates and parses, then defers to the int overload; the fallback equals that overload's
     * default.
     */
    public static String getProNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "其他";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "其他";
        }
        return getProNameByType(Integer.parseInt(type));
    }

    /**
     * Empty or non-digit input gives "保密", 2 gives "女", and any other digit string, including "0",
     * gives "男".
     */
    public static String getSexByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "保密";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "保密";
        }
        if (Integer.parseInt(type) == 2) {
            return "女";
        }
        return "男";
    }

    /**
     * Name of the request parameter that carries the task id; anything outside 1 to 7 uses the
     * generic "id".
     */
    public static String getTaskIdParamName(String type) {
        if (TextUtils.isEmpty(type)) {
            return "id";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "id";
        }
        switch (Integer.parseInt(type)) {
            case 1:
                return "meeting_id";
            case 2:
                return "leaving_id";
            case 3:
                return "reimb_id";
            case 4:
                return "outing_id";
            case 5:
                return "purchase_id";
            case 6:
                return "repair_id";
            case 7:
                return "apply_id";
            default:
                return "id";
        }
    }

    /**
     * Compares the raw string instead of parsing it, so "01" falls to the default label, while
     * getApproveUrl and getOADetailClass treat "01" as type 1.
     */
    public static String getTaskNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "通用";
        }
        switch (type) {
            case "1":
                return "会议";
            case "2":
                return "请假";
            case "3":
                return "报销";
            case "4":
                return "出差";
            case "5":
                return "采购";
            case "6":
                return "报修";
            case "7":
                return "通用";
            default:
                return "通用";
        }
    }

    /**
     * Validates and parses, then defers to the int overload, whose default matches this fallback.
     */
    public static String getWarNameByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "其他";
        }
        if (!TextUtils.isDigitsOnly(type)) {
            return "其他";
        }
        return getWarNameByType(Integer.parseInt(type));
    }

    /**
     * Builds s1 styled with oa_meeting_text followed by s2 styled with oa_meeting_text2. If s2 is
     * empty, the result is empty, s1 included. Example: s1 "Date: " (6 chars) and s2 "Mon" give
     * spans 0..6 and 6..9.
     */
    public static SpannableStringBuilder setSpan(Context context, String s1, String s2) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (TextUtils.isEmpty(s2)) {
            return sb;
        }
        sb.append(s1);
        // EXCLUSIVE_EXCLUSIVE stops this span from growing over the text appended next.
        sb.setSpan(new TextAppearanceSpan(context, R.style.oa_meeting_text), 0, sb.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(s2);
        // s1.length() equals the builder length before s2 was appended, so this span covers
        // exactly s2.
        sb.setSpan(new TextAppearanceSpan(context, R.style.oa_meeting_text2), s1.length(), sb.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * setStyle runs before show so the no-title MyDialog style is in place when the dialog is
     * built. The fixed tag names the fragment in the activity's manager, and the listener is
     * attached after show is called.
     */
    public static void showDialogCenterList(FragmentActivity act, String[] datas, int type, OADialogCenterSelectFragment.OnItemClickListener listener) {
        OADialogCenterSelectFragment dialog = OADialogCenterSelectFragment.newInstance(datas, type);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);

        dialog.show(act.getSupportFragmentManager(), "OADialogCenterSelectFragment");
        dialog.setOnItemClickListener(listener);
    }

    /**
     * Follows the same steps as showDialogCenterList for the address-edit dialog seeded with
     * poiItem, under its own tag.
     */
    public static void showDialogEditList(FragmentActivity act, PoiItem poiItem, OADialogEditAddressFragment.OnFragmentClickListener listener) {
        OADialogEditAddressFragment dialogEdit = OADialogEditAddressFragment.newInstance(poiItem);
        dialogEdit.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);

        dialogEdit.show(act.getSupportFragmentManager(), "showDialogEditList");
        dialogEdit.setOnItemClickListener(listener);
    }

    /**
     * Leave labels for codes 1 to 8; any other int gives "其他".
     */
    public static String getLeaveNameByType(int type) {
        switch (type) {
            case 1:
                return "事假";
            case 2:
                return "病假";
            case 3:
                return "年假";
            case 4:
                return "调休";
            case 5:
                return "婚假";
            case 6:
                return "产假";
            case 7:
                return "陪产假";
            case 8:
                return "路途假";
            default:
                return "其他";
        }
    }

    /**
     * Only codes 1 and 2 have purchase labels; the rest give "其他".
     */
    public static String getProNameByType(int type) {
        switch (type) {
            case 1:
                return "办公用品";
            case 2:
                return "生产原料";
            default:
                return "其他";
        }
    }

    /**
     * Repair labels for codes 1 to 4; any other int gives "其他".
     */
    public static String getWarNameByType(int type) {
        switch (type) {
            case 1:
                return "定期保养";
            case 2:
                return "一般修理";
            case 3:
                return "中修";
            case 4:
                return "大修";
            default:
                return "其他";
        }
    }

}

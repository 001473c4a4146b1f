/*
 * Binds each family contact of a student into a row: a title numbered from the position, the
 * relation, phone, business status and invite time. The business row and the delete button are
 * shown only when the isManager flag given at construction is true. biz_status_flag decides
 * between showing the status text and showing the SMS-invite button. Taps on the phone area, the
 * invite button and delete are forwarded, with the bound position, to an ItemViewClickMonitor
 * supplied by the host.
 */
package com.pingan.project.pajx.teacher.myclass.addstu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.StudentDetailBean;

import java.util.List;

public class StudentContactsAdapter extends BaseAdapter<StudentDetailBean.FamBean> {

    /**
     * Fixed for the adapter's lifetime; the host computes it once when it creates the adapter.
     */
    private boolean isManager;
    /**
     * Each adapter keeps its own monitor. It must be set before any click, or the click handlers
     * dereference null.
     */
    private ItemViewClickMonitor itemViewClickMonitor;

    StudentContactsAdapter(Context context, List<StudentDetailBean.FamBean> datas, int layoutId, boolean isManager) {
        super(context, datas, layoutId);
        this.isManager = isManager;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindData(BaseViewHolder holder, List<StudentDetailBean.FamBean> datas, final int position) {
        StudentDetailBean.FamBean famBean = datas.get(position);

        final RelativeLayout layoutContactInfo = (RelativeLayout) holder.retrieveView(R.id.rl_contact_info);
        // Reset to visible on each bind, so a recycled row does not keep an earlier visibility.
        layoutContactInfo.setVisibility(View.VISIBLE);
        LinearLayout llBusiness = (LinearLayout) holder.retrieveView(R.id.ll_business);
        TextView tvContactTitle = (TextView) holder.retrieveView(R.id.tv_contact_title);
        final TextView tvDelete = (TextView) holder.retrieveView(R.id.tv_delete);
        final TextView tvMessageInvite = (TextView) holder.retrieveView(R.id.tv_message_invite);
        TextView tvRelation = (TextView) holder.retrieveView(R.id.tv_relation);
        TextView tvContactPhone = (TextView) holder.retrieveView(R.id.tv_contact_phone);
        TextView tvBusinessStatus = (TextView) holder.retrieveView(R.id.tv_business_status);
        TextView tvOperateTime = (TextView) holder.retrieveView(R.id.tv_operate_time);
        LinearLayout llContactPhone = (LinearLayout) holder.retrieveView(R.id.ll_contact_phone);
        if (isManager) {
            llBusiness.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            llBusiness.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the delete button's space, so the row layout does
            // not shift for non-managers.
            tvDelete.setVisibility(View.INVISIBLE);
        }
        // Position 0 gives 联系人一 and position 2 gives 联系人三.
        tvContactTitle.setText("联系人" + intToChinese(position + 1));

        String biz_status_flag = famBean.getBiz_status_flag();
        // Only the exact string "1" counts as opened; null, empty, "0" or any other value shows
        // the invite button instead of the status.
        if (!TextUtils.isEmpty(biz_status_flag) && biz_status_flag.equals("1")) {
            // 已经成功开通业务
            tvBusinessStatus.setVisibility(View.VISIBLE);
            tvMessageInvite.setVisibility(View.GONE);
        } else {
            // 没有开通业务
            tvBusinessStatus.setVisibility(View.GONE);
            tvMessageInvite.setVisibility(View.VISIBLE);
        }

        String fam_relation = famBean.getFam_relation();
        String fam_phone = famBean.getFam_phone();
        String biz_status_name = famBean.getBiz_status_name();
        String invite_code_input_time = famBean.getInvite_code_input_time();
        tvRelation.setText(fam_relation);
        tvContactPhone.setText(fam_phone);
        // This placeholder text is also the marker tested in the "1" branch below, so both must
        // change together.
        if (TextUtils.isEmpty(biz_status_name)) {
            biz_status_name = "暂无数据";
        }
        tvBusinessStatus.setText(biz_status_name);
        // 0：未开通，1：已开通
        if (biz_status_flag != null) {
            switch (biz_status_flag) {
                case "0":
                    // 未开通文字为灰色
                    tvBusinessStatus.setTextColor(mContext.getResources().getColor(R.color.grey_25));
                    break;
                case "1":
                    // 已开通
                    if (biz_status_name.equals("暂无数据")) {
                        // 无数据文字为灰色
                        tvBusinessStatus.setTextColor(mContext.getResources().getColor(R.color.grey_25));
                    } else {
                        // 已开通文字为主题色
                        tvBusinessStatus.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    }
                    break;
            }
        }
        // Null or empty times show the placeholder; otherwise DateUtils.getAttTime formats the raw
        // value.
        tvOperateTime.setText(!TextUtils.isEmpty(invite_code_input_time) ? DateUtils.getAttTime(invite_code_input_time) : "暂无数据");

        // The listeners capture the position at bind time and pass it to this adapter's monitor.
        llContactPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClickMonitor.setCallPhone(layoutContactInfo, position);
            }
        });
        tvMessageInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClickMonitor.setMessageInvite(tvMessageInvite, position);
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemViewClickMonitor.setDeleteContact(position);
            }
        });
    }

    /**
     * Replaces any earlier monitor; one monitor serves every row.
     */
    public void setItemViewClickMonitor(ItemViewClickMonitor itemViewClickMonitor) {
        this.itemViewClickMonitor = itemViewClickMonitor;
    }

    /**
     * 将int的index转成汉字
     */
    private String intToChinese(int index) {
        String ch = "";
        switch (index) {
            case 1:
                ch = "一";
                break;
            case 2:
                ch = "二";
                break;
            case 3:
                ch = "三";
                break;
            case 4:
                ch = "四";
                break;
            case 5:
                ch = "五";
                break;
            case 6:
                ch = "六";
                break;
            case 7:
                ch = "七";
                break;
            case 8:
                ch = "八";
                break;
            case 9:
                ch = "九";
                break;
            default:
                ch = "一";
                break;
        }
        return ch;
    }

    /**
     * Host callbacks for the three row actions. The phone tap passes the contact-info layout, the
     * invite tap passes the invite TextView so the host can change its visibility after the
     * request, and delete passes only the position.
     */
    public interface ItemViewClickMonitor {
        /**
         * 设置拨打电话
         */
        void setCallPhone(RelativeLayout contactInfoLayout, int position);

        /**
         * 设置进行短信邀请
         */
        void setMessageInvite(TextView textView, int position);

        /**
         * 设置删除联系人
         */
        void setDeleteContact(int position);
    }
}

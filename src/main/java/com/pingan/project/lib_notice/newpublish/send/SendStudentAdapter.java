/*
 * Lists the students a message will be sent to, showing each name, with a grade and class header
 * above the first student of each class. Whether a header shows depends only on the previous
 * item's cls_id, so the list must be grouped by class for each class to get a single header.
 */
package com.pingan.project.lib_notice.newpublish.send;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_notice.R;
import com.pingan.project.lib_notice.bean.StudentDetailBean;

import java.util.List;

public class SendStudentAdapter extends BaseAdapter<StudentDetailBean> {

    public SendStudentAdapter(Context context, List<StudentDetailBean> classDataList) {
        super(context, classDataList, R.layout.item_send_student);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<StudentDetailBean> dataList, final int position) {

        final StudentDetailBean bean = dataList.get(position);

        TextView studentTv = (TextView) viewHolder.retrieveView(R.id.tv_send_student);
        TextView gradeTv = (TextView) viewHolder.retrieveView(R.id.tv_send_grade);

        String gra_name = bean.getGra_name();
        String cls_name = bean.getCls_name();
        String stu_name = bean.getStu_name();
        // Same mapping as the search list: "3" becomes "3年级", and an empty value or one already
        // containing 年级 becomes 无年级; class names follow the same rule with 班.
        if (TextUtils.isEmpty(gra_name) || gra_name.contains("年级")) {
            gra_name = "无年级";
        } else {
            gra_name += "年级";
        }

        if (TextUtils.isEmpty(cls_name) || cls_name.contains("班")) {
            cls_name = "无班级";
        } else {
            cls_name += "班";
        }
        // For cls_ids A, A, B the header shows at 0, hides at 1 and shows at 2. The text is set on
        // every bind, whether or not the header is visible.
        if (position == 0) {
            gradeTv.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(bean.getCls_id(), dataList.get(position - 1).getCls_id())) {
                gradeTv.setVisibility(View.GONE);
            } else {
                gradeTv.setVisibility(View.VISIBLE);
            }
        }
        gradeTv.setText(gra_name + cls_name);
        studentTv.setText(stu_name);
    }
}

/*
 * RecyclerView adapter that binds each EduInfoBean into one item_oa_id_info_list row. Each row has
 * a numbered title and four label/value pairs for grade, class, subject and head-teacher status.
 * The labels are fixed, and the values come straight from the bean.
 */
package com.pingan.project.lib_oa.contacts2.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OaUserInfoBean;

import java.util.List;

public class IdInfoListAdapter extends BaseAdapter<OaUserInfoBean.EduInfoBean> {

    public IdInfoListAdapter(Context context, List<OaUserInfoBean.EduInfoBean> list) {
        super(context, list, R.layout.item_oa_id_info_list);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<OaUserInfoBean.EduInfoBean> list, int position) {
        // position indexes the list passed to the constructor, which is the edu_info list from the
        // detail response.
        OaUserInfoBean.EduInfoBean infoBean = list.get(position);

        TextView tvTitle = (TextView) holder.retrieveView(R.id.tv_contacts_title);
        TextView tvBtn = (TextView) holder.retrieveView(R.id.tv_contacts_btn);

        // The four fields reuse one included layout, so each label and value is found through its
        // include's root to avoid matching the same ids in a sibling.
        View includeGrade = holder.retrieveView(R.id.include_grade);
        TextView tvGradeTitle = includeGrade.findViewById(R.id.tv_et_contacts_title);
        TextView tvGradeContent = includeGrade.findViewById(R.id.tv_et_contacts_content);

        View includeClass = holder.retrieveView(R.id.include_class);
        TextView tvClassTitle = includeClass.findViewById(R.id.tv_et_contacts_title);
        TextView tvClassContent = includeClass.findViewById(R.id.tv_et_contacts_content);

        View includeSubject = holder.retrieveView(R.id.include_subject);
        TextView tvSubjectTitle = includeSubject.findViewById(R.id.tv_et_contacts_title);
        TextView tvSubjectContent = includeSubject.findViewById(R.id.tv_et_contacts_content);

        View includeIsHeaderTeacher = holder.retrieveView(R.id.include_is_head_teacher);
        TextView tvIsHeaderTeacherTitle = includeIsHeaderTeacher.findViewById(R.id.tv_et_contacts_title);
        TextView tvIsHeaderTeacherContent = includeIsHeaderTeacher.findViewById(R.id.tv_et_contacts_content);

        // Numbering is 1-based: position 0 shows "(1)", position 2 shows "(3)".
        tvTitle.setText("身份信息("+(position+1)+")");

        tvGradeTitle.setText("年级");
        tvClassTitle.setText("班级");
        tvSubjectTitle.setText("科目");
        tvIsHeaderTeacherTitle.setText("是否为班主任");

        tvGradeContent.setText(infoBean.getGra_name());
        tvClassContent.setText(infoBean.getCls_name());
        tvSubjectContent.setText(infoBean.getSubject());
        // The head-teacher flag goes through OAUtil.getIsManagerByType, the same mapping the
        // activity uses for the manager field.
        tvIsHeaderTeacherContent.setText(OAUtil.getIsManagerByType(infoBean.getIs_manager()));
    }
}

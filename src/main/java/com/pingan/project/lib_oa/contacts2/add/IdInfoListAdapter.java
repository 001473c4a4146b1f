/*
 * Renders a teacher's list of identity entries, each as a card numbered from 1 with grade, class,
 * subject and head-teacher fields and a delete label. The four fields reuse one included layout,
 * so each title and content view is looked up inside its own include by the same two ids. Taps on
 * the fields only report the row position to an OnIdInfoListener, and the adapter never changes
 * the beans itself.
 */
package com.pingan.project.lib_oa.contacts2.add;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;

import java.util.List;

/**
 * 老师身份信息Adapter
 */
public class IdInfoListAdapter extends BaseAdapter<IdInfoBean> {


    /**
     * Null until setOnIdInfoListener is called; field taps do nothing while it is null.
     */
    private OnIdInfoListener onIdInfoListener;

    public IdInfoListAdapter(Context context, List<IdInfoBean> data) {
        super(context, data, R.layout.item_contacts_id_info);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, List<IdInfoBean> mData, final int pos) {
        final IdInfoBean beanIdInfo = mData.get(pos);
        TextView tv_contacts_title = viewHolder.retrieveView(R.id.tv_contacts_title);
        TextView tv_contacts_btn = viewHolder.retrieveView(R.id.tv_contacts_btn);
        LinearLayout includeGrade = viewHolder.retrieveView(R.id.include_grade);
        // Every include holds views with the same ids, so each lookup must go through its include;
        // a search from the whole row would return the first match only.
        TextView tvGradeTitle = (TextView) includeGrade.findViewById(R.id.tv_oa_select_title);
        TextView tvGradeContent = (TextView) includeGrade.findViewById(R.id.tv_oa_select_content);
        LinearLayout includeClass = viewHolder.retrieveView(R.id.include_class);
        TextView tvClassTitle = (TextView) includeClass.findViewById(R.id.tv_oa_select_title);
        TextView tvClassContent = (TextView) includeClass.findViewById(R.id.tv_oa_select_content);
        LinearLayout includeSubject = viewHolder.retrieveView(R.id.include_subject);
        TextView tvSubjectTitle = (TextView) includeSubject.findViewById(R.id.tv_oa_select_title);
        TextView tvSubjectContent = (TextView) includeSubject.findViewById(R.id.tv_oa_select_content);
        LinearLayout includeIsManager = viewHolder.retrieveView(R.id.include_is_head_teacher);
        TextView tvIsManagerTitle = (TextView) includeIsManager.findViewById(R.id.tv_oa_select_title);
        TextView tvIsManagerContent = (TextView) includeIsManager.findViewById(R.id.tv_oa_select_content);

        tv_contacts_title.setText("身份信息(" + (pos + 1) + ")");  //实现从1开始而不是0
        tv_contacts_btn.setVisibility(View.VISIBLE);
        tv_contacts_btn.setText("删除");
        tvGradeTitle.setText("年级");
        // A hint is visible only while the content text is empty, as for a fresh entry whose bean
        // fields are still null.
        tvGradeContent.setHint("请选择");
        tvClassTitle.setText("班级");
        tvClassContent.setHint("请选择");
        tvSubjectTitle.setText("科目");
        tvSubjectContent.setHint("请选择");
        tvIsManagerTitle.setText("是否为班主任");
        tvIsManagerContent.setHint("请选择");


        tvGradeContent.setText(beanIdInfo.gra_name);
        tvClassContent.setText(beanIdInfo.cls_name);
        tvSubjectContent.setText(beanIdInfo.subject);
        // The stored is_manager code is turned into display text by OAUtil.getIsManagerByType
        // rather than shown raw.
        tvIsManagerContent.setText(OAUtil.getIsManagerByType(beanIdInfo.is_manager));

        tvGradeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIdInfoListener != null) {
                    // Only the position is reported; the listener has to find and update the bean
                    // in its own list.
                    onIdInfoListener.clickGradle(pos);
                }
            }
        });

        tvClassContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIdInfoListener != null) {
                    onIdInfoListener.clickClass(pos);
                }
            }
        });

        tvSubjectContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIdInfoListener != null) {
                    onIdInfoListener.clickSubject(pos);
                }
            }
        });

        tvIsManagerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIdInfoListener != null) {
                    onIdInfoListener.clickIsManager(pos);
                }
            }
        });
    }

    public void setOnIdInfoListener(OnIdInfoListener onIdInfoListener) {
        this.onIdInfoListener = onIdInfoListener;
    }

    /**
     * Package-private, so only classes in this package can implement it or set it.
     */
    interface OnIdInfoListener {
        void clickGradle(int pos);

        void clickClass(int pos);

        void clickSubject(int pos);

        void clickIsManager(int pos);

    }
}

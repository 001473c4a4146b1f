/*
 * Adapter for a subject dropdown. Each row shows one subject name and gets the selected background
 * when it equals the subject passed to the constructor. Rows reuse their views through a tagged
 * ViewHolder, so a layout is inflated only for a new view.
 */
package com.pingan.project.pajx.teacher.score.cls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.project.pajx.teacher.R;

import java.util.List;

/**
 * @ describe :科目下拉框adapter
 */
public class SubjectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> subject;

    public SubjectAdapter(Context mContext, List<String> subject, String selectedSubject) {
        this.mContext = mContext;
        this.subject = subject;
        // selectedSubject has no setter, so highlighting a different subject needs a new adapter.
        this.selectedSubject = selectedSubject;
    }

    private String selectedSubject;//选中科目

    @Override
    public int getCount() {
        return subject.size();
    }

    @Override
    public Object getItem(int position) {
        return subject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids because the list holds plain strings.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subject, parent, false);
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
            // The holder is stored in the tag so the else branch can recover it when the view is
            // reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(subject.get(position)!=null){
            holder.tvSubject.setText(subject.get(position));
        }else{
            holder.tvSubject.setText("");
        }
        // Uses exact string equality. Both branches set a background so a reused view does not
        // keep a stale highlight.
        if (selectedSubject.equals(subject.get(position))) {//选中状态
            holder.tvSubject.setBackgroundResource(R.drawable.bg_subject_select);
        } else {
            holder.tvSubject.setBackgroundResource(R.drawable.bg_subject_noselect);
        }

        return convertView;
    }

    class ViewHolder {

        private TextView tvSubject;//科目
    }
}

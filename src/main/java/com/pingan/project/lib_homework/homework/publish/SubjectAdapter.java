/*
 * Fills a list widget with one TextView row per subject string and highlights the row equal to the
 * selected subject passed in at construction. Rows are recycled, with a ViewHolder kept in each
 * view's tag.
 */
package com.pingan.project.lib_homework.homework.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.project.lib_homework.R;

import java.util.List;

public class SubjectAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> subject;
    /**
     * The selected subject; getView calls equals on it for every row, so it must not be null.
     */
    private String str;

    @Override
    public int getCount() {
        return subject.size();
    }

    public SubjectAdapter(Context mContext, List<String> subject, String str) {
        this.mContext = mContext;
        this.subject = subject;
        this.str = str;
    }

    @Override
    public Object getItem(int position) {
        return subject.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Inflates a row only when no recycled view is offered; otherwise it takes the holder from
        // the tag to avoid repeated lookups.
        if (convertview == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_subject, parent, false);
            holder.tvSubject = (TextView) view.findViewById(R.id.tvSubject);
            view.setTag(holder);
        } else {
            view = convertview;
            holder = (ViewHolder) view.getTag();
        }

        // A null item shows empty text, so a recycled row never keeps the text of the earlier
        // subject.
        if (subject.get(position) != null){
            holder.tvSubject.setText(subject.get(position));
        }else {
            holder.tvSubject.setText("");
        }
        // Both branches set a background so that a recycled row drops an old highlight. With str
        // "Math" and items ["Math","Art"], only row 0 gets the selected background.
        if (str.equals(subject.get(position))){
            holder.tvSubject.setBackgroundResource(R.drawable.bg_subject_select);
        }else {
            holder.tvSubject.setBackgroundResource(R.drawable.bg_subject_noselect);
        }
        return view;
    }

    class ViewHolder {
        private TextView tvSubject;
    }
}

/*
 * Binds each local photo path to a grid cell that shows the photo, the student number taken from
 * the file name, a mark when that number is in the uploaded list, and a check box. Check state
 * lives in a position-keyed map: initCheck fills it, each box's change listener keeps it in step,
 * and the activity reads it through getMap. Clicks and long presses are passed with their position
 * to the listener from setItemListener. Both that listener and the uploaded list from setDatas
 * must be set before any cell is bound.
 */
package com.pingan.project.pajx.teacher.photogather;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: StudentPhotoAdapter
 * @Description: 班级学生照片列表适配器
 */
public class StudentPhotoAdapter extends BaseAdapter<String> {

    /**
     * The same list given to the base class; initCheck takes the map size from it.
     */
    private List<String> datas;

    /**
     * 照片已经上传了的学号
     */
    private List<String> uploadDatas;
    private Context context;

    private OnStuItemClickListener mListener;
    /**
     * Position to checked; every key from 0 to size-1 is present after construction.
     */
    private Map<Integer, Boolean> isCheck;

    public StudentPhotoAdapter(Context context, int mItemLayoutId, List<String> datas) {
        super(context, datas, mItemLayoutId);
        this.datas = datas;
        this.context = context;

        // uploadDatas is still null at this point, so it stays null until the activity calls
        // setDatas.
        setDatas(uploadDatas);

        isCheck = new HashMap<>();
        initCheck(false);
    }

    public Map<Integer, Boolean> getMap(){
        return isCheck;
    }
    /**
     * Overwrites every position with the same value but does not redraw, so callers must notify
     * afterwards.
     */
    public void initCheck(boolean flag){
        for (int i = 0;i<datas.size();i++){
            isCheck.put(i,flag);
        }
    }

    @Override
    public void onBindData(final BaseViewHolder holder, final List<String> datas, final int position) {
        LinearLayout ll_item = (LinearLayout) holder.retrieveView(R.id.ll_item);
        ImageView ivStudentPhoto = (ImageView) holder.retrieveView(R.id.iv_student_photo);
        ImageView ivUploadStatus = (ImageView) holder.retrieveView(R.id.iv_upload_status);
        TextView tvStudentNum = (TextView) holder.retrieveView(R.id.tv_student_num);

        CheckBox checkBox = (CheckBox) holder.retrieveView(R.id.check_box);

        String path = datas.get(position);

        Log.e("Rcw","stu_info="+path);

        // The file name without its extension is the student number, e.g. 1001 from .../1001.jpg.
        String stu_id = path.substring(path.lastIndexOf("/")+1,path.lastIndexOf("."));


        // Each listener captures this bind's position, so a recycled cell reports its new
        // position.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.setOnClickListener(v,position);
            }
        });

        ll_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mListener.OnLongClickListener(position);
                return true;
            }
        });

        //1.设置学生学号
        tvStudentNum.setText(stu_id);

        //2.设置上传状态
        if(uploadDatas.contains(stu_id)){
            // INVISIBLE rather than GONE keeps the cell layout the same for uploaded and pending
            // photos.
            ivUploadStatus.setVisibility(View.VISIBLE);
        }else{
            ivUploadStatus.setVisibility(View.INVISIBLE);
        }

        //3.设置照片
        //sd卡路径
        Picasso.get().load("file://"+path).memoryPolicy(MemoryPolicy.NO_CACHE).into(ivStudentPhoto);
        //4.设置复选
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck.put(position,isChecked);
            }
        });

        // The listener is attached before setChecked, so the line below also writes back to the
        // map. On a recycled cell the old listener is replaced first, so it cannot overwrite the
        // earlier position's state.
        if (isCheck.get(position)==null){
            isCheck.put(position,false);
        }
        checkBox.setChecked(isCheck.get(position));
    }

    /**
     * Keeps the caller's list by reference, so later appends to it show on the next bind.
     */
    public void setDatas(List<String> datas){
        this.uploadDatas = datas;
    }

    public void setItemListener(OnStuItemClickListener listener) {
        this.mListener = listener;
    }
}

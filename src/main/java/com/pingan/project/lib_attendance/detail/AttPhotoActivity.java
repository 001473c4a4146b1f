/*
 * Shows one attendance photo full screen, with a title that depends on the photo type, using the
 * extras sent by the detail screen. beforeInitHead reads the extras into fields and a one-item URL
 * list; onCreate then builds the title and an AttGalleryAdapter over that list. A tap on the photo
 * finishes the activity.
 */
package com.pingan.project.lib_attendance.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_comm.base.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤照片预览
 */

public class AttPhotoActivity extends BaseAct {

    private String face_match_ratio;
    private String pic_type;
    private String stu_name;
    private List<String> photoUrlList = new ArrayList<>();

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        Bundle bundle = getIntent().getExtras();
        stu_name = bundle.getString("stu_name");
        // These two values are read with getStringExtra rather than from bundle; both come from
        // the extras that putExtras copied into the intent, so the values match.
        pic_type = getIntent().getStringExtra("pic_type");
        face_match_ratio = getIntent().getStringExtra("face_match_ratio");
        String att_url = bundle.getString("att_url");
        // The list holds exactly this one URL, so the pager has a single page; a missing extra
        // adds null.
        photoUrlList.add(att_url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photo);
        TextView tvStuName = (TextView) findViewById(R.id.tv_stu_name);
        // Relies on beforeInitHead having set pic_type and face_match_ratio before this point.
        tvStuName.setText(getTitle(pic_type,face_match_ratio));
        final AttGalleryAdapter attGalleryAdapter = new AttGalleryAdapter(this, photoUrlList);
        viewPager.setAdapter(attGalleryAdapter);
        // Tapping the photo closes this screen and goes back to the detail page.
        attGalleryAdapter.setPhotoGalleryMonitor(new AttGalleryAdapter.PhotoGalleryMonitor() {
            @Override
            public void setPhotoGalleryDismiss() {
                finish();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private String getTitle(String pic_type,String face_match_ratio){
        if (TextUtils.isEmpty(pic_type)) {
            pic_type = "";
        }
        switch (pic_type) {
            case "1"://人脸识别
                return "人脸识别照片(相似度："+face_match_ratio+"%)";
            case "2"://4G
                return "4G考勤机照片";
            case "3"://直播
                return "考勤现场照片";
            default://其他使用name
                return stu_name;
        }
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_att_photo);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }
}

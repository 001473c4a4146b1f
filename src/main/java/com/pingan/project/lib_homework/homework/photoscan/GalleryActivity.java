/*
 * Full-screen image viewer that pages through image addresses passed in the launching intent and
 * saves the page currently on screen. The intent supplies the list and a start index, and the
 * pager listener keeps position and the counter text in step with the visible page. The save
 * button goes through a storage-permission step on API 23 and above. GalleryPresenter then fetches
 * the image and hands the response body back to savePic, which writes it to a file named by the
 * current time.
 */
package com.pingan.project.lib_homework.homework.photoscan;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.utils.DownloadUtils;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.lib_comm.utils.PermissionUtil.PermissionDataBean;
import com.pingan.project.lib_homework.R;
import com.pingan.project.lib_homework.adapter.GalleryAdapter;
import com.pingan.project.lib_homework.widget.gallery.PhotoViewPager;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * description: 图库
 */
@Route(path = "/hw/HomeworkGallery")
public class GalleryActivity extends BaseMvpAct<GalleryPresenter,IGalleryView> implements IGalleryView {

    /**
     ** description: 当前位置
     */
    private int position;

    /**
     ** description: 图集合
     */
    private List<String> list;

    /**
     ** description: 标题
     */
    private TextView tvGalleryTitle;

    /**
     ** description: 标题格式
     */
    private String title;

    /**
     ** description: 保存按钮
     */
    private TextView tvDownload;

    /**
     ** description: 6.0权限处理
     */
    private void initPermission() {
        // Runtime permissions exist only from API 23. There the download is left to
        // onRequestSuccess, while older devices, which grant storage at install, download straight
        // away.
        if (Build.VERSION.SDK_INT >= 23) {
            //存储权限
            PermissionDataBean permissionDataBean0 = new PermissionDataBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, "保存图片需要存储功能！！！！");
            requestPermissionArray(new PermissionDataBean[]{permissionDataBean0});
        }else {
            mPresenter.downPic(list.get(position));
        }
    }

    @Override
    protected GalleryPresenter initPresenter() {
        return new GalleryPresenter();
    }

    @Override
    protected void getIntentData() {
        // Start index defaults to 0. The IMG_LIST extra must be present, because initView calls
        // size() on the list.
        super.getIntentData();
        //接收图片地址位置
        position = getIntent().getIntExtra("position", 0);
        list = getIntent().getStringArrayListExtra("IMG_LIST");
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_gallery);
    }

    @Override
    protected void initView() {
        super.initView();
        PhotoViewPager vpGallery = findViewById(R.id.vpGallery);
        tvGalleryTitle = findViewById(R.id.tvGalleryTitle);
        tvDownload = findViewById(R.id.tvDownload);
        title = "%1$d/%2$d";
        // Example: position 2 in a list of 5 shows 3/5, since the index is zero-based.
        tvGalleryTitle.setText(String.format(title,position+1,list.size()));

        //设置适配器(ViewPager)
        vpGallery.setAdapter(new GalleryAdapter(this, list));
        // The listener is added after this jump, so the title for the start page comes from the
        // setText above.
        vpGallery.setCurrentItem(position);
        vpGallery.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Writes the field, not the shadowing parameter, so a later save downloads the
                // page now shown.
                GalleryActivity.this.position = position;
                tvGalleryTitle.setText(String.format(title,position+1,list.size()));
            }
        });

        //下载图片网络路径
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPermission();
            }
        });
    }

    @Override
    protected void onRequestSuccess() {
        super.onRequestSuccess();
        // Starts the download for the page now shown; on API 23 and above this is the only place
        // downPic is called.
        mPresenter.downPic(list.get(position));
    }

    @Override
    public void savePic(ResponseBody response) {
        // The name is the current time string plus .png, whatever the image's real format; the
        // toast joins FileTool's root path to that name.
        String fileName = DateUtils.getCurrentTime();
        if (DownloadUtils.DownloadImage(response, fileName + ".png")) {
            T("保存成功" + FileTool.getRootFilePath() + fileName + ".png");
        } else {
            T("保存失败");
        }
    }


}

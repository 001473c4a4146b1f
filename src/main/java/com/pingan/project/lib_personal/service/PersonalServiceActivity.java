/*
 * Shows a screen with a phone row, a weixin row and a three-page FAQ pager. initView fills the
 * pager with FaqFragment pages. It wires the phone row to AppUtils.callPhone and the weixin row to
 * a full-screen QR popup that opens and closes on alternate taps. Tapping the popup's image opens
 * a dialog whose save button writes the bundled iv_weixin drawable as a PNG under FileTool's root
 * path. popWindow is the only state shared between calls; showPopupWindow reads it to decide
 * whether to dismiss the popup or build a new one.
 */
package com.pingan.project.lib_personal.service;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.lib_comm.MFragmentStatePagerAdapter;
import com.pingan.project.lib_comm.base.BaseMvpAct;
import com.pingan.project.lib_comm.base.BasePresenter;
import com.pingan.project.lib_comm.utils.AppUtils;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.lib_personal.R;
import com.pingan.project.lib_personal.service.fragment.FaqFragment;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心
 */
@Route(path = "/personal/Service")
public class PersonalServiceActivity extends BaseMvpAct {
    private TabLayout tabs;
    private ViewPager pager;
    private String[] tabTitles;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Null until the weixin row is first tapped, and replaced with a new PopupWindow each time the
     * popup is opened.
     */
    private PopupWindow popWindow;
    private View popupWindowView;

    @Override
    protected boolean isHasFragment() {
        return true;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.head_faq);
    }

    @Override
    protected void initView() {
        super.initView();
        setHeadTitle("客服中心");

        LinearLayout llPhone = findViewById(R.id.ll_phone);
        LinearLayout llWeixin = findViewById(R.id.ll_weixin);

        // Titles are read in the order custom_faq, app_faq, other_faq, which is also the order the
        // pages are added below.
        tabTitles = new String[]{
                mContext.getResources().getString(R.string.custom_faq),
                mContext.getResources().getString(R.string.app_faq),
                mContext.getResources().getString(R.string.other_faq)
        };
        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        // Three blank tabs with the first selected; setupWithViewPager later repopulates the tabs
        // from the pager adapter.
        tabs.addTab(tabs.newTab(), true);
        tabs.addTab(tabs.newTab(), false);
        tabs.addTab(tabs.newTab(), false);

        // Each argument is the type that FaqFragment sends with its request, so the second page
        // asks for type 2 and the third for type 1. Which title a page gets follows its list
        // position, not this number.
        fragments.add(new FaqFragment().newInstance(0));
        fragments.add(new FaqFragment().newInstance(2));
        fragments.add(new FaqFragment().newInstance(1));
        pager.setAdapter(new MFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // The limit equals the page count (3), so no FAQ page falls outside the range ViewPager
        // retains when switching tabs.
        pager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(pager);

        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.callPhone(mContext, "4000000000");
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    /**
     * 初始化二维码弹窗
     */
    private void initPopupWindow() {
        // A fresh layout is inflated on every open, so the listeners below belong to this popup
        // instance only.
        popupWindowView = getLayoutInflater().inflate(R.layout.pop_qrcode, null, false);

        // Full width and height; the final true makes the window focusable, so it receives the
        // back key.
        popWindow = new PopupWindow(popupWindowView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popWindow.setFocusable(true);

        ImageView ivWeixin = popupWindowView.findViewById(R.id.ivWeixin);
        ImageView ivClose = popupWindowView.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // pager only supplies the window token; the popup is centred on the whole window.
        popWindow.showAtLocation(pager, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示保存二维码弹窗
     */
    private void showDialog() {
        View saveView = getLayoutInflater().inflate(R.layout.dialog_save, null, false);

        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.setView(saveView);
        dialog.show();
        TextView tvSave = saveView.findViewById(R.id.tvSave);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the bundled drawable rather than whatever the ImageView shows, and the
                // cast needs the resource to be a bitmap drawable.
                BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.iv_weixin);
                Bitmap bitmap = drawable.getBitmap();
                // The path is fixed, so each save overwrites the previous file. If the imageCache
                // folder does not exist, FileOutputStream throws and the failure toast is shown.
                String path = FileTool.getRootFilePath() + "imageCache/qr_weixin.png";
                try {
                    OutputStream outputStream = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.close();
                    T("已保存到" + path + "目录");
                } catch (Exception e) {
                    e.printStackTrace();
                    T("保存失败");
                }
                // Runs after either toast, so the dialog closes whether or not the write
                // succeeded.
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示二维码
     */
    private void showPopupWindow() {
        // A tap while the popup is showing closes it instead of stacking another; otherwise a new
        // popup is built and shown.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
            return;
        } else {
            initPopupWindow();
        }
    }
}

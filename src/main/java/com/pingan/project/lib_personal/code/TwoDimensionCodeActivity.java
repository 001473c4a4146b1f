/*
 * Shows a school or class QR code image fetched from the server and lets the user share it. Intent
 * extras read in beforeInitHead supply the title and the id, and decide whether the class or the
 * school endpoint is called. onCreate then looks up the views, starts the download and wires the
 * clicks, in that order, because the download callback and the listeners use views that initView
 * looks up. A successful download decodes the reply into the bitmap field, and the share button
 * later hands that bitmap to ShareUtils. On a failure the error layout is shown, and share
 * outcomes appear as toasts through callBack.
 */
package com.pingan.project.lib_personal.code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.DownloadCallBack;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.umshare.ShareUtils;
import com.pingan.project.lib_personal.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/personal/TwoDimensionCode")
public class TwoDimensionCodeActivity extends BaseAct {
    private TextView tvShare;
    private ImageView ivBack;
    private PhotoView pvTwoDimension;
    private LinearLayout llError;
    private String title;
    private String school_class_code;//学校或班级ID
    /**
     * Chooses between the class and school endpoints in downLoad; it is false when the extra is
     * absent.
     */
    private boolean isClass;//是否为班级二维码
    /**
     * Decoded QR image, null until a download has been decoded; the share button passes whatever
     * it currently holds.
     */
    private Bitmap bitmap;

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_two_dimension_code);
    }
    @Override
    protected boolean hasHeadTitle() {
        return false;
    }
    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        // Extras read here: "title" for the header, "scl_cls_id" for the id sent with the request,
        // and "is_class" to pick the endpoint.
        title = getIntent().getStringExtra("title");
        school_class_code = getIntent().getStringExtra("scl_cls_id");
        isClass = getIntent().getBooleanExtra("is_class", false);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        downLoad();
        initListener();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //友盟分享回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvShare = (TextView) findViewById(R.id.tv_share);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        pvTwoDimension = (PhotoView) findViewById(R.id.photo_view);
        llError = (LinearLayout) findViewById(R.id.ll_error);
        tvTitle.setText(title);
    }

    private void downLoad() {
        showLoading();
        // Holds a single parameter, the id under a key that depends on isClass.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        String url ;
        // For example, with isClass true the id goes out as cls_id to MyClass/scl_cls_qrcode; with
        // false it goes out as scl_id to MyClass/scl_qrcode.
        if (isClass){
            map.put("cls_id",school_class_code);
            url  = "MyClass/scl_cls_qrcode";
        }else {
            map.put("scl_id",school_class_code);
            url  = "MyClass/scl_qrcode";
        }
        HttpUtil.getInstance()
                .downFile(url, map, new DownloadCallBack() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        hideLoading();
                        // The body is decoded only when its content type equals exactly
                        // "text/html; charset=UTF-8". Any other type hides the share button and
                        // shows the error layout, and a reply with no content type makes
                        // requireNonNull throw.
                        if (!Objects.requireNonNull(body.contentType()).equals(MediaType.parse("text/html; charset=UTF-8"))) {
                            tvShare.setVisibility(View.INVISIBLE);
                            // 显示异常
                            llError.setVisibility(View.VISIBLE);
                        } else {
                            llError.setVisibility(View.GONE);
                            tvShare.setVisibility(View.VISIBLE);
                            try {
                                // bytes() reads the whole body into memory before decoding; an
                                // IOException while reading switches back to the error state.
                                byte[] bytes = body.bytes();
                                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                pvTwoDimension.setImageBitmap(bitmap);
                            } catch (IOException e) {
                                e.printStackTrace();
                                tvShare.setVisibility(View.INVISIBLE);
                                llError.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg, String path) {
                        // Unlike the content-type branch, this path shows the error layout but
                        // leaves the share button's visibility as it was.
                        Log.e("rcw","message="+msg);
                        // 显示异常
                        hideLoading();
                        llError.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current title and bitmap; the result is reported through callBack.
                ShareUtils.shareCode(TwoDimensionCodeActivity.this,title,bitmap,callBack);
            }
        });
    }
    /**
     * Turns share outcomes into toasts; onStart does nothing.
     */
    private UMShareListener callBack = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            T("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            T("分享失败：" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            T("分享取消");
        }
    };
}

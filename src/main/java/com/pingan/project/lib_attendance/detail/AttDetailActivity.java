/*
 * Shows the detail of one attendance record: the student name, time, in/out direction and optional
 * temperature arrive as intent extras, and the record's photos are fetched by att_id from the
 * remote endpoint. onCreate reads the extras first, then initView binds views, fills the header,
 * sets up a three-column photo grid and starts the request. The response decides the layout: one
 * photo goes into a standalone image with a type icon, several go into the grid, and none hides
 * the photo section. Tapping a photo copies its URL, type and match ratio into shared fields,
 * which skip2Photo forwards to AttPhotoActivity.
 */
package com.pingan.project.lib_attendance.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.lib_attendance.R;
import com.pingan.project.lib_attendance.bean.AttPhotoBean;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.BaseImageUtils;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_comm.view.CommonPopWindow;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 考勤详情
 */

public class AttDetailActivity extends BaseAct {

    /**
     * These values are copied from the launching intent, and any of them is null if the caller
     * left that extra out.
     */
    private String stu_name;
    private String att_id;
    private String inout_type;
    private String att_time;
    private String temperature;

    private TextView tvStuName;
    private TextView tvAttTime;
    private TextView tvInoutType;
    private TextView tvTemperature;
    private RecyclerView rvAttPhoto;
    private LinearLayout llAttPhoto;
    private FrameLayout flSingleImage;
    private TextView tvSimilarityDes;
    private ImageView ivAttAvatar;
    private ImageView ivAttType;
    private RelativeLayout rlSimilarity;
    private LinearLayout llTemperature;
    private RelativeLayout rlContent;

    /**
     * These hold the details of the photo about to be opened. The grid click handler or
     * singleImage writes them, and skip2Photo reads them; they stay null until one of those runs.
     */
    private String face_match_ratio;
    private String att_url;
    private String pic_type;

    /**
     * This backing list is shared with mAdapter, so the grid is refreshed by adding to it and
     * calling notifyDataSetChanged.
     */
    private List<AttPhotoBean> attPhotoBeans = new ArrayList<>();
    private AttPhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView, because initHeadData and loadAttPhoto use them;
        // the findViewById calls in initView also need the layout to be set by the time
        // super.onCreate returns.
        getIntentData();
        initView();
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_att_detail);
    }

    public void getIntentData() {
        stu_name = getIntent().getStringExtra("stu_name");
        att_id = getIntent().getStringExtra("att_id");
        inout_type = getIntent().getStringExtra("inout_type");
        att_time = getIntent().getStringExtra("att_time");
        temperature = getIntent().getStringExtra("temperature");
    }

    /**
     * Maps the in/out code to a label: "1" gives 进入, "2" gives 离开, and any other value falls back
     * to 通过, including null, since TextUtils.equals accepts null.
     */
    private String getInoutType(String inout_type) {
        String type;
        if (TextUtils.equals(inout_type, "1")) {
            type = "进入";
        } else if (TextUtils.equals(inout_type, "2")) {
            type = "离开";
        } else {
            type = "通过";
        }
        return type;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setHeadTitle("考勤详情");
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        //工具栏帮助图标按钮
        setToolBarViewStubImageRes(R.drawable.att_helper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonPopWindow.newBuilder()
                        .setView(R.layout.att_popup_bottom)
                        .build(AttDetailActivity.this).showAtBottom(rlContent);
            }
        });
        tvStuName = (TextView) findViewById(R.id.tv_stu_name);
        tvAttTime = (TextView) findViewById(R.id.tv_att_time);
        tvInoutType = (TextView) findViewById(R.id.tv_inout_type);
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        llAttPhoto = (LinearLayout) findViewById(R.id.ll_att_photo);
        flSingleImage = (FrameLayout) findViewById(R.id.fl_single_image);
        tvSimilarityDes = (TextView) findViewById(R.id.tv_similarity_des);
        ivAttAvatar = (ImageView) findViewById(R.id.iv_att_avatar);
        rlSimilarity = (RelativeLayout) findViewById(R.id.rl_similarity);
        llTemperature = (LinearLayout) findViewById(R.id.ll_temperature);
        ivAttType = (ImageView) findViewById(R.id.iv_att_type);
        // Order matters here: the header uses the extras, and the grid adapter must exist before
        // the response from loadAttPhoto can add items to it.
        initHeadData();
        initRecyclerView();
        loadAttPhoto();
    }

    @SuppressLint("SetTextI18n")
    private void initHeadData() {
        tvStuName.setText(stu_name);
        tvAttTime.setText(DateUtils.getAttTime(att_time));
        String today = getInoutType(inout_type);
        tvInoutType.setText(today);
        // The temperature is shown only when it is non-empty and not exactly "0". For example,
        // "36.5" becomes "36.5℃", while "0.0" is still shown because the check is a plain string
        // match.
        if (!TextUtils.isEmpty(temperature) && !TextUtils.equals("0", temperature)) {
            llTemperature.setVisibility(View.VISIBLE);
            tvTemperature.setText(temperature + "℃");
        }
    }

    private void initRecyclerView() {
        rvAttPhoto = (RecyclerView) findViewById(R.id.rv_att_photo);
        // Three photos per row; the adapter shares attPhotoBeans with this activity rather than
        // keeping its own list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvAttPhoto.setLayoutManager(gridLayoutManager);
        mAdapter = new AttPhotoAdapter(mContext, attPhotoBeans, R.layout.att_photo_item);
        rvAttPhoto.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes attPhotoBeans, the same list the adapter displays, so the bean
                // read here is the one in the tapped cell.
                AttPhotoBean attPhotoBean = attPhotoBeans.get(position);
                pic_type = attPhotoBean.getPic_type();
                // String.valueOf turns the ratio into text, which is the form skip2Photo puts into
                // the intent.
                face_match_ratio = String.valueOf(attPhotoBean.getFace_match_ratio());
                att_url = attPhotoBean.getAtt_img_url();
                skip2Photo();
            }
        });
    }

    private void loadAttPhoto() {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        // The record id is the only request parameter; the response body is parsed below as a JSON
        // array of photo entries.
        param.put("att_id", att_id);
        HttpUtil.getInstance().getRemoteData("Pajx/get_att_pic", param, new NetCallBack() {
            @Override
            public void onFailure(int errorCode, String error_msg, String extra_msg) {
                T(error_msg);
            }

            @Override
            public void onSuccess(String msg, String response) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic List type at runtime so Gson can build
                // AttPhotoBean objects; a null result is handled by the check below.
                List<AttPhotoBean> attPhotoBeanList = gson.fromJson(response, new TypeToken<List<AttPhotoBean>>() {
                }.getType());
                if (attPhotoBeanList != null && attPhotoBeanList.size() > 0) {
                    llAttPhoto.setVisibility(View.VISIBLE);
                    // A single photo gets the standalone image with its type icon instead of a
                    // one-cell grid; two or more photos go to the grid.
                    if (attPhotoBeanList.size() == 1) {
                        //如果只有一张照片,就另外加载布局
                        singleImage(attPhotoBeanList);
                    } else {
                        flSingleImage.setVisibility(View.GONE);
                        rvAttPhoto.setVisibility(View.VISIBLE);
                        // Items are appended to the shared list. loadAttPhoto runs once, from
                        // initView, so the list is still empty when this point is reached.
                        attPhotoBeans.addAll(attPhotoBeanList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty result hides the whole photo section.
                    llAttPhoto.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBefore() {

            }

            @Override
            public void onUnify() {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setAttTypeIcon(String pic_type, String face_match_ratio) {
        // Null is mapped to "" because switching on a null String throws NullPointerException; the
        // empty string then falls to the default branch.
        if (TextUtils.isEmpty(pic_type)) {
            pic_type = "";
        }
        switch (pic_type) {
            case "1"://人脸识别
                // Face-recognition photos show the similarity row; for example, a ratio of "95" is
                // displayed as "95%".
                rlSimilarity.setVisibility(View.VISIBLE);
                tvSimilarityDes.setText(face_match_ratio + "%");
                ivAttType.setImageResource(R.drawable.att_face_identify);
                break;
            case "2"://4G
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setImageResource(R.drawable.att_4g);
                break;
            case "3"://直播
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setImageResource(R.drawable.att_live);
                break;
            default://其他不显示图标
                // Unknown types hide both the similarity row and the type icon view itself.
                rlSimilarity.setVisibility(View.GONE);
                ivAttType.setVisibility(View.GONE);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void singleImage(List<AttPhotoBean> attPhotoBeanList) {
        flSingleImage.setVisibility(View.VISIBLE);
        rvAttPhoto.setVisibility(View.GONE);
        // With a one-element list, size() - 1 is index 0, so this is the only photo.
        final AttPhotoBean attPhotoBean = attPhotoBeanList.get(attPhotoBeanList.size() - 1);
        // Storing these fields lets the avatar click set up below open the photo viewer with the
        // same data.
        face_match_ratio = String.valueOf(attPhotoBean.getFace_match_ratio());
        pic_type = attPhotoBean.getPic_type();
        setAttTypeIcon(pic_type, face_match_ratio);
        att_url = attPhotoBean.getAtt_img_url();
        // The load callback then sets clickability: true once the image loads and false if the
        // load fails.
        ivAttAvatar.setClickable(false);
        BaseImageUtils.setImage(this, att_url, ivAttAvatar, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                ivAttAvatar.setClickable(true);
                super.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                ivAttAvatar.setClickable(false);
                super.onError(e);
            }
        });
        ivAttAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2Photo();
            }
        });
    }

    /**
     * Passes the student name plus the selected photo's URL, type and ratio as extras;
     * AttPhotoActivity reads the same four keys.
     */
    private void skip2Photo() {
        Bundle bundle = new Bundle();
        bundle.putString("stu_name", stu_name);
        bundle.putString("att_url", att_url);
        bundle.putString("pic_type", pic_type);
        bundle.putString("face_match_ratio", face_match_ratio);
        Intent intent = new Intent(mContext, AttPhotoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows the cropped student photos stored on the device for one class in a three-column grid,
 * marks those whose student numbers the server already holds, and uploads the checked ones.
 * initView starts a background scan of the class's crop folder into localData, then
 * getUploadPhotoId asks the server for the uploaded numbers. Its success callback waits for the
 * scan thread before building the adapter, so the adapter is created once, and only when both
 * lists exist and the folder has photos. uploadPhoto reads the adapter's position-keyed check map
 * and starts one upload thread per checked item. Each successful upload appends the returned
 * number to uploadData and redraws that cell.
 */
package com.pingan.project.pajx.teacher.photogather;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.myclass.OnStuItemClickListener;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: StudentPhotoActivity
 * @Description: 班级学生照片
 */
public class StudentPhotoActivity extends BaseAct implements View.OnClickListener {
    private RecyclerView rvStudentPhoto;
    /**
     * Class extras from the launching intent: scl_name becomes the head title, cls_name picks the
     * local photo folder, and cls_id is sent with both server requests.
     */
    private String scl_name,cls_name,cls_id;
    /**
     * Absolute paths of the local photo files, replaced by the scan thread; grid position n shows
     * localData[n].
     */
    private List<String> localData;
    /**
     * Student numbers the server already has photos for; handed to the adapter by reference
     * through setDatas and appended to after each upload.
     */
    private List<String> uploadData;
    private StudentPhotoAdapter mAdapter;
    private TextView tvSelect;

    /**
     * Position-to-checked map; uploadPhoto replaces it with the adapter's own map, after which
     * both names point to the same map.
     */
    private Map<Integer, Boolean> isCheck;

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Started in initView before getUploadPhotoId runs, so the join in the success callback never
     * meets a null thread.
     */
    private Thread scanThread;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        localData = new ArrayList<>();
        uploadData = new ArrayList<>();
        isCheck = new HashMap<>();

        scl_name = getIntent().getStringExtra("scl_name");
        cls_name = getIntent().getStringExtra("cls_name");
        cls_id = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_student_photo);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title needs scl_name already read from the intent. initView must run before
        // getUploadPhotoId because it starts the scan thread that the request callback joins.
        setHeadTitle(scl_name);
        initView();
        getUploadPhotoId();

    }

    /**
     * 从服务器中获取当前班级学生在服务器上传了照片的学生的学号的集合
     */
    private void getUploadPhotoId(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only cls_id is sent; the reply is read as a JSON array of student number strings.
        params.put("cls_id", cls_id);
        HttpUtil.getInstance().getRemoteData("CollectPhoto/get_upphoto_stuno", params, new NetCallBack() {
            @Override
            public void onBefore() {
                mLoadingView.show();
            }

            @Override
            public void onFailure(int code, String msg, String errorInfo) {
                T(msg);
                mLoadingView.dismiss();
            }

            @Override
            public void onSuccess(String code, String msg) {
                Log.e("Rcw","data="+msg);

                Gson gson = new Gson();
                // Replaces uploadData with the parsed list, e.g. ["1001","1002"] becomes a
                // two-element list.
                uploadData = gson.fromJson(msg, new TypeToken<List<String>>(){}.getType());
                // The folder scan may still be running, so its result is awaited first.
                try {
                    scanThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Builds the adapter only the first time and only if the scan found at least one
                // photo. With an empty folder the grid gets no adapter, and select-all and upload
                // fall back to their null checks.
                if((mAdapter==null)&(localData!=null)&&(localData.size()>0)){
                    mAdapter = new StudentPhotoAdapter(StudentPhotoActivity.this, R.layout.student_photo_item, localData);
                    /**
                     * 设置已经上传照片的学生的学号集合数据
                     */
                    mAdapter.setDatas(uploadData);
                    rvStudentPhoto.setAdapter(mAdapter);

                    // The adapter forwards every click to this listener, so it is attached as soon
                    // as the adapter is set.
                    setOnItemClick();
                }
            }

            @Override
            public void onUnify() {
                mLoadingView.dismiss();
            }
        });

    }

    /**
     * 子线程获取班级相应的学生照片
     */
    private void initPhotoData(){
        scanThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Assigns a new list instead of filling the old one, so readers must wait for this
                // thread to end, as the join in getUploadPhotoId does. The folder is cls_name
                // followed by /crop.
                localData = FileTool.getImagePathFromSD(cls_name+"/crop");
            }
        });
        scanThread.start();
    }

    private void initView(){
        rvStudentPhoto = findViewById(R.id.rv_student_photo);
        Button  btnupload = findViewById(R.id.btn_upload);
        tvSelect = setToolBarViewStubText("全选");

        // Three photos per row.
        GridLayoutManager manager = new GridLayoutManager(this,3);

        rvStudentPhoto.setLayoutManager(manager);


        initPhotoData();

        btnupload.setOnClickListener(this);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the adapter exists there is nothing to select.
                if (mAdapter == null) {
                    return;
                }
                // The label doubles as the toggle state: 全选 checks every item and switches the
                // label to 全不选, and 全不选 does the reverse.
                if (tvSelect.getText().equals("全选")){

                    // initCheck only rewrites the map, so a full rebind is needed for the boxes to
                    // show it.
                    mAdapter.initCheck(true);
                    mAdapter.notifyDataSetChanged();
                    tvSelect.setText("全不选");
                }else if (tvSelect.getText().equals("全不选")){

                    mAdapter.initCheck(false);
                    mAdapter.notifyDataSetChanged();
                    tvSelect.setText("全选");
                }
            }
        });
    }

    private void setOnItemClick(){
        mAdapter.setItemListener(new OnStuItemClickListener() {

            @Override
            public void OnLongClickListener(int position) {
                showSelectDialog(position);
            }

            @Override
            public void setOnClickListener(View v, int position) {

                // The clicked view is the item's LinearLayout root, which holds the check box.
                LinearLayout ll_item = (LinearLayout)v;
                CheckBox check_box = ll_item.findViewById(R.id.check_box);

                // Stores the state the box is about to take. The toggle below also fires the
                // adapter's change listener, which writes the same value into the adapter's map.
                isCheck.put(position,!check_box.isChecked());

                if (isCheck.get(position)==null){
                    isCheck.put(position,false);
                }

                check_box.setChecked(!check_box.isChecked());
            }
        });
    }

    /**
     * 显示待上传的照片
     */
    private void showSelectDialog(int position){

        // For a path such as /x/crop/1001.jpg, the text between the last slash and the last dot,
        // 1001, becomes the title. A name with no dot makes lastIndexOf return -1 and substring
        // throw.
        String path = localData.get(position);
        Log.e("rcw","path="+path);
        String stuName = path.substring(path.lastIndexOf("/")+1,path.lastIndexOf("."));

        View view = View.inflate(this,R.layout.student_photo_preview,null);
        TextView tvStuNum = view.findViewById(R.id.tv_title);
        ImageView ivImage = view.findViewById(R.id.iv_preview);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);

        tvStuNum.setText(stuName);
        // NO_CACHE makes Picasso skip its memory cache, so the file is decoded again on each
        // preview.
        Picasso.get().load("file://"+path).memoryPolicy(MemoryPolicy.NO_CACHE).into(ivImage);

        // The close icon is routed to this activity's onClick, which dismisses the dialog field,
        // so that field must point at the latest preview.
        ivDelete.setOnClickListener(this);

        builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//对话框背景透明
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高  
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值  
        // The width is applied after show, at 65% of the screen width; e.g. a 1080 px wide screen
        // gives a 702 px dialog.
        p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_upload://照片上传

                uploadPhoto();
                break;

            case R.id.iv_delete://关闭照片预览

                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Upload callbacks can arrive off the main thread, so the loading view is shown (what 0) and
     * hidden (what 1) by posting here. The handler is built with the activity as a field, on the
     * main thread's looper.
     */
    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 0:

                    mLoadingView.show();
                    break;

                case 1:

                    mLoadingView.dismiss();
                    break;
            }
        }
    };

    /**
     * Runs one upload on its own thread; position is the grid index redrawn when the upload
     * succeeds.
     */
    private void upLoadPhoto2Server(final File file, final int position){
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("cls_id",cls_id);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the file as the form part "file", with cls_id alongside.
                HttpUtil.getInstance().upLoadFile("CollectPhoto/file_upload_single", "file", file, params, new NetCallBack() {
                    @Override
                    public void onBefore() {
                        Message msg = new Message();
                        msg.what = 0;
                        loadingHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(int code, String msg, String errorInfo) {
                        Message msg2 = new Message();
                        msg2.what = 1;
                        loadingHandler.sendMessage(msg2);
                        T("图片上传失败");
                        Log.e("rcw",msg);
                    }

                    @Override
                    public void onSuccess(String code, String msg) {
                        // The student number is cut from the returned url, e.g. .../1001.jpg gives
                        // 1001. It stays empty if the reply has no url.
                        String basePath = "";
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            basePath = jsonObject.getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String stu_id = basePath.substring(basePath.lastIndexOf("/")+1,basePath.lastIndexOf("."));
                        /**
                         * 在上传照片成功之后添加学生学号，完成
                         */
                        uploadData.add(stu_id);

                        mAdapter.setDatas(uploadData);

                        // Clears every entry of the check map so a later upload press does not
                        // resend these files. Only the uploaded cell is redrawn, to show its
                        // status mark.
                        mAdapter.initCheck(false);

                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onUnify() {
                        Message msg3 = new Message();
                        msg3.what = 1;
                        loadingHandler.sendMessage(msg3);
                    }
                });
            }
        }).start();

    }

    /**
     * 多个照片批量上传
     */
    private void uploadPhoto(){
        //1.获取照片以及相应的文件路径，批量上传到服务端
        if (mAdapter == null) {
            // With no adapter there are no photos to choose from.
            T("请选择要上传的照片");
            return;
        }
        int itemCount = mAdapter.getItemCount();

        // From here on, the activity and the adapter share one check map.
        isCheck = mAdapter.getMap();

        boolean flag = true;

        // Keys run from 0 to the item count minus one, because initCheck fills each position.
        for (int i = 0;i<isCheck.size();i++){

            // The offset is the change in item count since itemCount was read. With the count
            // unchanged, j equals i, e.g. checked item 2 uploads localData[2].
            int j = i-(itemCount - mAdapter.getItemCount());

            // Each checked entry starts its own upload thread, so several files upload in
            // parallel.
            if (isCheck.get(i)!=null&& isCheck.get(i)) {

                flag = false;

                upLoadPhoto2Server(new File(localData.get(j)),j);

            }
        }

        // flag stays true only when no entry was checked.
        if (flag){
            T("请选择要上传的照片");
        }


    }

    @Override
    protected void onClickBack() {
        // Hands result code 300 back to the calling screen before closing.
        setResult(300);

        finish();
        super.onClickBack();
    }
}

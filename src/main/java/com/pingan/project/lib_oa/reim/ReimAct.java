/*
 * Reimbursement form screen built inside the shared OA approval layout. It holds a list of expense
 * rows (amount, category, description) with a running total, a required remark, pictures and
 * attachments, then submits them. ReimAdapter edits the shared reimBeanList in place and calls
 * back so the total is recomputed. Picked images and files are handed to QiNiuUtil for upload, and
 * the upLoadSuccess callbacks fill the picture preview and attachment lists. submit validates the
 * rows, remark and approvers, serialises the lists to JSON strings and posts them through
 * httpSubmit.
 */
package com.pingan.project.lib_oa.reim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lsh.filepickerlibrary.FilePicker;
import com.lsh.filepickerlibrary.bean.Document;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_oa.AttAdapter;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.bean.ReimDetailBean.ReimbDetailBean;
import com.pingan.project.lib_oa.bean.WebBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.other.SelectPicListAdapter;
import com.pingan.project.lib_oa.reim.list.ReimListAct;
import com.pingan.project.lib_oa.util.QiNiuUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class ReimAct extends OaCommAct implements IReim {
    private EditText mEditText;
    private RecyclerView mListOaReim;
    private TextView mTvOaReimTotal;
    private SelectPicListAdapter mAdapter;
    /**
     * Height of the detail list, read once after its first layout by the listener registered in
     * initCenterView.
     */
    private int mListHeight;
    /**
     * Kept in a field so the anonymous listener can pass itself to removeOnGlobalLayoutListener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    @Override
    protected int getViewStubRes() {
        return R.layout.include_oa_reim;
    }

    @Override
    protected void initCenterView(View view) {
        setHeadTitle("报销");

        TextView tvOaEtDes = (TextView) view.findViewById(R.id.tv_oa_et_des);
        mEditText = (EditText) view.findViewById(R.id.editText);
        mListOaReim = (RecyclerView) view.findViewById(R.id.list_oa_reim);
        TextView tvOaAddReim = (TextView) view.findViewById(R.id.tv_oa_add_info);

        mTvOaReimTotal = (TextView) view.findViewById(R.id.tv_oa_reim_total);

        initPicList(view);
        initAttList(view);

        mTvOaTopInfo.setText("报销审批记录");
        tvOaAddReim.setText("+ 增加报销明细");
        mTvOaReimTotal.setText("总金额（元）：0");

        tvOaAddReim.setOnClickListener(mAddClick);
        initReimList();

        tvOaEtDes.setText("备注");
        mEditText.setHint("请输入备注(必填)");
        setEditScroll(mEditText);

        // Runs on the first layout pass only: it captures the list's laid-out height and then
        // unregisters itself, so later relayouts caused by added or removed rows do not overwrite
        // the value.
        mListOaReim.getViewTreeObserver().addOnGlobalLayoutListener(
                onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mListHeight = mListOaReim.getHeight();
                        mListOaReim.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                    }

                });
    }

    private void initReimList() {
        // Nested scrolling is turned off so the list moves with the enclosing page instead of
        // scrolling on its own.
        mListOaReim.setNestedScrollingEnabled(false);
        mListOaReim.setLayoutManager(new LinearLayoutManager(this));
        // Seeded with one blank row so the form opens with a detail block; the adapter receives
        // this same list object, so rows added here and edits made there act on one list.
        reimBeanList.add(new ReimbDetailBean());
        mListOaReim.setAdapter(reimAdapter = new ReimAdapter(this, reimBeanList, scroll_view));

        // Amount edits and row deletions in the adapter arrive here and recompute the displayed
        // total.
        reimAdapter.setOnPriceListener(new ReimAdapter.OnPriceListener() {
            @Override
            public void onEditPrice() {
                getTotalPrice();
            }
        });
    }

    private View.OnClickListener mAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A new row is allowed only when every existing row has amount, category and
            // description; notifyDataSetChanged rebinds all rows so their titles stay numbered in
            // order.
            if(!canAdd()){
                return;
            }
            reimBeanList.add(new ReimbDetailBean());
            reimAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Stops at the first row that is missing any of the three fields, shows the fill-in prompt and
     * returns false; an empty list returns true.
     */
    private boolean canAdd(){
        for(ReimbDetailBean bean:reimAdapter.getDataList()){
            if (TextUtils.isEmpty(bean.getAmount()) ||
                    TextUtils.isEmpty(bean.getType()) ||
                    TextUtils.isEmpty(bean.getDesc())) {
                T("请填写数据");
                return false;
            }
        }
        return true;
    }

    /**
     * With one row, both branches reject it when any field is empty, whether all three are empty
     * or just one, and show no prompt themselves; with more rows it defers to canAdd. Example: a
     * single row with amount "20" and no category returns false.
     */
    private boolean canSubmit(){
        List<ReimbDetailBean> dataList = reimAdapter.getDataList();
        if(dataList.size()==1){
            ReimbDetailBean bean = dataList.get(0);
            if(TextUtils.isEmpty(bean.getAmount()) &&
                    TextUtils.isEmpty(bean.getType()) &&
                    TextUtils.isEmpty(bean.getDesc())){
                return false;
            }else if (TextUtils.isEmpty(bean.getAmount()) ||
                    TextUtils.isEmpty(bean.getType()) ||
                    TextUtils.isEmpty(bean.getDesc())) {
              return false;
            }
        }else{
            if(!canAdd()){
                return false;
            }
        }
        return true;
    }

    /**
     * Request code that onActivityResult matches, together with RESULT_OK, to read the picker's
     * selection.
     */
    protected static final int REQUEST_IMAGE = 909;
    /**
     * Last picker selection, handed back to choosePhoto so earlier picks stay selected; it is null
     * until the first pick returns.
     */
    private List<LocalMedia> mLocalMedia;
    /**
     * Local paths shown in the picture grid; kept index-aligned with imgArrayList and mLocalMedia,
     * which onDelete relies on.
     */
    private ArrayList<String> mDataList = new ArrayList<String>();
    public View.OnClickListener mClickPic = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without camera permission it asks first, and onRequestPermissionsResult opens the
            // picker once the dialog closes; the picker is capped at 6 images.
            boolean hasPermissionCamera = (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermissionCamera) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                PhotoPickerUtil.choosePhoto(ReimAct.this, 6, mLocalMedia);
            }
        }
    };
    private void initPicList(View view) {
        TextView tvOaPic = (TextView) view.findViewById(R.id.tv_oa_pic);
        RecyclerView listOaPic = (RecyclerView) view.findViewById(R.id.list_oa_pic);
        tvOaPic.setOnClickListener(mClickPic);
        listOaPic.setLayoutManager(new GridLayoutManager(this, 4));
        listOaPic.setAdapter(mAdapter = new SelectPicListAdapter(this, mDataList, DensityUtils.dp2px(this, 4.0f)));

        mAdapter.setOnDeleteListener(new SelectPicListAdapter.OnPicListener() {
            @Override
            public void onDelete(int position) {
                // The same index is removed from all three lists so the preview, the uploaded URLs
                // and the picker selection stay aligned.
                mDataList.remove(position);
                imgArrayList.remove(position);
                mLocalMedia.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onShow(int position) {
                ArrayList<String> strings = new ArrayList<>();
                for (String string : mDataList) {
                    strings.add("file://" + string);
                }
            }
        });
    }

    public View.OnClickListener mClickAtt = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 100 is also used for the camera permission request; the two arrive
            // through different callbacks, onActivityResult and onRequestPermissionsResult.
            FilePicker.start(ReimAct.this, 100);
        }
    };
    private void initAttList(View view) {
        TextView tvOaAtt = (TextView) view.findViewById(R.id.tv_oa_att);
        RecyclerView listOaAtt = (RecyclerView) view.findViewById(R.id.list_oa_att);
        listOaAtt.setLayoutManager(new LinearLayoutManager(this));
        tvOaAtt.setOnClickListener(mClickAtt);
        listOaAtt.setAdapter(mAttAdapter = new AttAdapter(this, documentList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result replaces the previous selection as a whole; the grid itself is refreshed
        // only when upLoadSuccess(String[]) runs.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mLocalMedia = PictureSelector.obtainMultipleResult(data);
            imgSelectList.clear();
            imgSelectList = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);
            qiNiuUtil.upLoadImage(imgSelectList);
        } else if (resultCode == 222 && requestCode == 100) {
            Document extra = data.getParcelableExtra("Document");
            qiNiuUtil.upLoadFile(extra);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Opened even when the camera is refused: the gallery needs no camera, and the picker asks
        // for the camera itself before taking a photo.
        if (requestCode == 100) {
            PhotoPickerUtil.choosePhoto(this, 6, mLocalMedia);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * List shared with ReimAdapter; the adapter edits its beans in place and removes deleted rows
     * from it.
     */
    List<ReimbDetailBean> reimBeanList = new ArrayList<>();
    ReimAdapter reimAdapter;

    @Override
    protected void submit() {
        super.submit();
        // Row checks run first; the remark and approver checks below run only after the JSON
        // payloads are built, and any failure returns before anything is sent.
        if(!canSubmit()){
            T("请填写数据");
            return;
        }
        String editable = mEditText.getText().toString().trim();
        String data = getData();

        String scl_id = getSclId();

        Gson gson = new Gson();
        String pics = gson.toJson(imgArrayList);

        List<WebBean.FIleParamBean> list = editFileList();
        List<OACheckManBean> checkManArr = getCheckManList();
        String checkManList = gson.toJson(checkManArr);
        String ccManList = gson.toJson(getCCManList());
        String files = gson.toJson(list);

        // The remark is required; it was trimmed above, so text made only of whitespace counts as
        // empty.
        if (TextUtils.isEmpty(editable)) {
            T(getString(R.string.tip_oa_reim_remark));
            return;
        }

        // At least one approver is required, while the cc list may be empty.
        if(checkManArr.size() == 0){
            T(getString(R.string.tip_oa_select_check_man));
            return;
        }

        // Form fields for the save request, keyed by server parameter name; the list values go out
        // as JSON strings.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("scl_id",scl_id);
        map.put("reimb_detail",data);
        map.put("reimb_remark",editable);

        map.put("task_pic",pics);
        map.put("task_attachment",files);
        map.put("task_approval",checkManList);
        map.put("task_cc", ccManList);

        httpSubmit("Reimbursement/save_reimb",map);
    }

    /**
     * A single row with no amount is sent as "[]"; otherwise every row is serialised, so two rows
     * give a two-element JSON array of detail beans.
     */
    private String getData() {
        List<ReimbDetailBean> dataList = reimAdapter.getDataList();
        if(dataList!=null&&dataList.size()==1){
            ReimbDetailBean bean = dataList.get(0);
            if(TextUtils.isEmpty(bean.getAmount())){
                return "[]";
            }
        }
        Gson gson = new Gson();
        return gson.toJson(dataList);
    }

    /**
     * Maps each uploaded Document to the attachment parameter bean. The size string is parsed as a
     * byte count and formatted short, so "2048" becomes about "2.0 kB" depending on locale, and a
     * non-numeric size throws NumberFormatException.
     */
    private List<WebBean.FIleParamBean> editFileList() {
        List<WebBean.FIleParamBean> list = new ArrayList<>();
        for (Document document : documentList) {
            WebBean.FIleParamBean bean = new WebBean.FIleParamBean(document.getTitle(), document.getMdFileName(),
                    Formatter.formatShortFileSize(this, Long.parseLong(document.getSize())), document.getFileType().title);
            list.add(bean);
        }
        return list;
    }

    @Override
    protected void turnToList() {
        super.turnToList();
        startActivity(new Intent(this, ReimListAct.class));
    }

    @Override
    public String getTaskType() {
        // Task type for this form, returned as the string "3".
        return String.valueOf(3);
    }

    @SuppressLint("SetTextI18n")
    private void setTotal(double total) {
        mTvOaReimTotal.setText("总金额（元）：" + total);
    }

    private void getTotalPrice() {
        List<ReimbDetailBean> list = reimAdapter.getDataList();

        // Amounts are summed as BigDecimal so decimals add exactly: "0.1" and "0.2" give 0.3, not
        // the 0.30000000000000004 that double addition prints; rows with an empty amount are
        // skipped.
        BigDecimal total = new BigDecimal(0.00);

        for (ReimbDetailBean bean : list) {
            String amount = bean.getAmount();
            if(!TextUtils.isEmpty(amount)){
                try {
                    total = total.add(new BigDecimal(amount));
                } catch (NumberFormatException e) {
                    // partially typed input such as "." is not a number yet
                }
            }
        }
        // The sum becomes a double only for display.
        double doubleValue = total.doubleValue();
        setTotal(doubleValue);
    }

    @Override
    public void upLoadSuccess(Document document) {
        // A null document is ignored; otherwise it is appended, so attachments accumulate across
        // picks.
        if (document != null) {
            documentList.add(document);
            mAttAdapter.notifyDataSetChanged();
        }
    }

    AttAdapter mAttAdapter;
    List<Document> documentList = new ArrayList<>();
    /**
     * Paths of the latest picker selection, copied into mDataList when the image upload reports
     * success.
     */
    ArrayList<String> imgSelectList = new ArrayList<>();
    /**
     * URLs from the latest image upload, sent as task_pic on submit.
     */
    ArrayList<String> imgArrayList = new ArrayList<>();
    QiNiuUtil qiNiuUtil = new QiNiuUtil(this, this);

    @Override
    public void upLoadSuccess(String[] imgUrls) {
        // Each image upload replaces the URL list instead of appending to it, and the preview grid
        // is reset to the latest selected paths to match.
        imgArrayList.clear();
        imgArrayList.addAll(Arrays.asList(imgUrls));
        if (imgSelectList != null) {
            mDataList.clear();
            mDataList.addAll(imgSelectList);
            mAdapter.notifyDataSetChanged();
        }
    }
}

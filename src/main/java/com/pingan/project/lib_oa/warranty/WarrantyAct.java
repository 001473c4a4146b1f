/*
 * A repair request form built on OaCommAct's layout and submit flow. It fills the view stub with
 * type, item, description and picture fields. Picked photos are uploaded at once through
 * QiNiuUtil, and the returned keys are collected in imgArrayList. On submit that list is
 * serialized along with the approvers and copied people, and the form is posted to the repair
 * endpoint after validation. repair_type is 1-based and stays -1 until a type is chosen.
 */
package com.pingan.project.lib_oa.warranty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lsh.filepickerlibrary.bean.Document;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.PhotoPickerUtil;
import com.pingan.project.lib_oa.OADialogCenterSelectFragment;
import com.pingan.project.lib_oa.OAUtil;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OACheckManBean;
import com.pingan.project.lib_oa.commdetail.OaCommAct;
import com.pingan.project.lib_oa.other.SelectPicListAdapter;
import com.pingan.project.lib_oa.util.QiNiuUtil;
import com.pingan.project.lib_oa.warranty.list.WarrantyListAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  功能描述：报修
 **/
public class WarrantyAct extends OaCommAct implements IWarr {
	/**
	 * onActivityResult only processes results that carry this request code.
	 */
	protected static final int REQUEST_IMAGE = 909;

	private TextView mTvOaSelectTitle, mTvOaSelectContent, mTvOaEtTitle, mTvOaEtDes;
	private EditText mEtOaLeaveDay, mEditText;

	//图片处理
	private List<LocalMedia> mLocalMedia= new ArrayList<>();
	/**
	 * Local paths shown in the picture grid; they are replaced only after a batch uploads
	 * successfully.
	 */
	private ArrayList<String> mDataList = new ArrayList<>();
	private SelectPicListAdapter mAdapter;

	/**
	 * Paths from the latest picker result, kept until upLoadSuccess copies them into the grid.
	 */
	ArrayList<String> imgSelectList = new ArrayList<>();
	/**
	 * Upload keys in the same order as mDataList; submit serializes them as task_pic.
	 */
	ArrayList<String> imgArrayList = new ArrayList<>();
	/**
	 * The activity serves as both the Context and the upload view.
	 */
	QiNiuUtil qiNiuUtil = new QiNiuUtil(this, this);

	@Override
	protected int getViewStubRes() {
		return R.layout.include_oa_warranty;
	}

	@Override
	protected void initCenterView(View view) {
		setHeadTitle("报修");
		mTvOaTopInfo.setText("报修记录");

		mTvOaSelectTitle = (TextView) view.findViewById(R.id.tv_oa_select_title);
		mTvOaSelectContent = (TextView) view.findViewById(R.id.tv_oa_select_content);
		mTvOaEtTitle = (TextView) findViewById(R.id.tv_oa_et_title);
		mEtOaLeaveDay = (EditText) findViewById(R.id.et_oa_leave_day);
		mTvOaEtDes = (TextView) view.findViewById(R.id.tv_oa_et_des);
		mEditText = (EditText) view.findViewById(R.id.editText);

		mTvOaSelectTitle.setText("报修类型");
		mTvOaSelectContent.setHint("请选择(必填)");
		mTvOaEtTitle.setText("报修项目");
		mEtOaLeaveDay.setHint("如：电话机、电脑等(必填)");
		mTvOaEtDes.setText("描述");
		mEditText.setHint("请输入(必填)");
		setEditScroll(mEditText);

		//处理图片的地方
		initPicList(view);

		String[] warTypeArray = getResources().getStringArray(R.array.oa_war_type_array);
		mTvOaSelectContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog preselects repair_type - 1, which is -2 while nothing has been
				// chosen.
				OAUtil.showDialogCenterList(WarrantyAct.this, warTypeArray,repair_type - 1, new OADialogCenterSelectFragment.OnItemClickListener() {
					@Override
					public void onItemClick(int position, String text) {
						// Converts the 0-based list position to the 1-based type, e.g. the third
						// entry gives 3.
						repair_type = position + 1;
						mTvOaSelectContent.setText(text);
					}

				});
			}
		});

	}

	private void initPicList(View viewContainer) {
		TextView mIcon = ((TextView) viewContainer.findViewById(R.id.tv_oa_pic));
		RecyclerView listView = ((RecyclerView) viewContainer.findViewById(R.id.list_oa_pic));
		mIcon.setOnClickListener(mClickPic);
		listView.setLayoutManager(new GridLayoutManager(WarrantyAct.this, 4));
		listView.setAdapter(mAdapter = new SelectPicListAdapter(WarrantyAct.this, mDataList, DensityUtils.dp2px(this, 4)));

		mAdapter.setOnDeleteListener(new SelectPicListAdapter.OnPicListener() {
			@Override
			public void onDelete(int position) {
				// The same index is removed from all three lists to keep them aligned, which
				// assumes they have equal lengths.
				mDataList.remove(position);
				imgArrayList.remove(position);
				mLocalMedia.remove(position);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onShow(int position) {
				ArrayList<String> currentList = new ArrayList<>();
				for (String path : mDataList) {
					currentList.add("file://" + path);
				}
			}
		});
	}


	public View.OnClickListener mClickPic = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks for camera permission first; request code 100 is matched in
			// onRequestPermissionsResult, which opens the picker.
			if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) mContext,
						new String[]{Manifest.permission.CAMERA},
						100);

			} else {
				// Allows up to 6 pictures and passes the current selection to the picker.
				PhotoPickerUtil.choosePhoto(WarrantyAct.this,6, mLocalMedia);
			}
		}
	};

	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
			// The new result replaces the whole selection, and the entire set is uploaded again;
			// the grid changes only when upLoadSuccess arrives.
			mLocalMedia = PictureSelector.obtainMultipleResult(data);
			imgSelectList.clear();
			imgSelectList = PhotoPickerUtil.getLocalMediaPath(mLocalMedia);

			qiNiuUtil.upLoadImage(imgSelectList);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Opened even when the camera is refused: the gallery needs no camera, and the picker asks
		// for the camera itself before taking a photo.
		if (requestCode == 100) {
			PhotoPickerUtil.choosePhoto(WarrantyAct.this,6, mLocalMedia);
		}
	}



	@Override
	protected void submit() {
		super.submit();

		String scl_id = getSclId();
		String repair_thing = mEtOaLeaveDay.getText().toString().trim();
		String repair_desc = mEditText.getText().toString().trim();
		// Keys are serialized as a JSON array, e.g. two uploads give a two-string array, or "[]"
		// with no pictures.
		String task_pic = new Gson().toJson(imgArrayList);
		List<OACheckManBean> checkManList = getCheckManList();
		String task_approval = new Gson().toJson(checkManList);

		String task_cc = new Gson().toJson(getCCManList());

		// Checks run in form order and stop at the first missing field, showing its tip.
		if(repair_type == -1){//报修类型

			T(getString(R.string.tip_oa_war_type));
			return;
		}
		if (TextUtils.isEmpty(repair_thing)) {//报修项目
			T(getString(R.string.tip_oa_war_thing));
			return;
		}
		if (TextUtils.isEmpty(repair_desc)) {//描述
			T(getString(R.string.tip_oa_war_desc));
			return;
		}
		if (checkManList.size() == 0) {//审批人
			T(getString(R.string.tip_oa_select_check_man));
			return;
		}

		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		// Parameter values are strings, so the type is sent as its decimal text and the lists as
		// JSON.
		map.put("scl_id", scl_id);
		map.put("repair_type", String.valueOf(repair_type));
		map.put("task_pic", task_pic);
		map.put("repair_thing",repair_thing);
		map.put("repair_desc", repair_desc);
		map.put("task_approval", task_approval);//审批人
		map.put("task_cc", task_cc);
		httpSubmit("Repair/save_repair", map);//请求写死
	}

	@Override
	protected void turnToList() {
		super.turnToList();
		startActivity(new Intent(this, WarrantyListAct.class));
	}

	@Override
	public void upLoadSuccess(String[] select_file_array) {
		// Replaces the keys with the new batch in upload order, then shows the matching paths so
		// grid positions line up with keys for deletion.
		imgArrayList.clear();
		List<String> list = Arrays.asList(select_file_array);
		imgArrayList.addAll(list);

		if (null != imgSelectList) {
			mDataList.clear();
			mDataList.addAll(imgSelectList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void upLoadSuccess(Document mDocument) {

	}

	@Override
	public String getTaskType() {
		return String.valueOf(6);
	}

	/**
	 * Set by the type dialog; -1 means nothing is chosen, and submit rejects it.
	 */
	int repair_type = -1;

}

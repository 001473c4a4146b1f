/*
 * Shows the attachments of a document as list rows, each with a type icon, the file name, the size
 * and a download button. The icon comes from matching the attachment's file_type against the
 * titles in the file picker's shared type list. A tap on the button passes that row's attachment
 * to the registered OnDownListener.
 */
package com.pingan.project.lib_oa.document;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lsh.filepickerlibrary.FileType;
import com.lsh.filepickerlibrary.PickerManager;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.DocDetailBean;

import java.util.List;

/**
 * 描述: 公文附件
 */

public class OADocumentAttAdapter extends BaseAdapter<DocDetailBean.DocAttachmentBean> {

	/**
	 * Stays null until setOnDownListener is called; taps before then do nothing.
	 */
	private OnDownListener onDownListener;

	public OADocumentAttAdapter(Context context, List<DocDetailBean.DocAttachmentBean> mDataList) {
		super(context, mDataList, R.layout.item_oa_doc);
	}

	@Override
	public void onBindData(BaseViewHolder viewHolder, List<DocDetailBean.DocAttachmentBean> dataList, int position) {
		final DocDetailBean.DocAttachmentBean listBean = dataList.get(position);
		ImageView ivType = (ImageView) viewHolder.retrieveView(R.id.iv_oa_file);
		TextView tvName = (TextView) viewHolder.retrieveView(R.id.tv_oa_file_name);
		TextView tvSize = (TextView) viewHolder.retrieveView(R.id.tv_oa_file_size);
		ImageView ivDelete = (ImageView) viewHolder.retrieveView(R.id.iv_oa_delete);
		// Stays 0 when no type title matches, and setImageResource(0) then shows no icon.
		int drawable=0;
		String file_type = listBean.getFile_type();
		// The picker's singleton type list may still be empty if the picker was never opened, so
		// it is filled with the document types here before the lookup.
		if(PickerManager.getInstance().getFileTypes().size()==0){
			PickerManager.getInstance().addDocTypes();
		}
		// The loop doesn't stop at the first match, so if two types share a title, the last one's
		// drawable is used.
		for (FileType fileType : PickerManager.getInstance().getFileTypes()) {
			if(TextUtils.equals(fileType.title, file_type)){
				drawable=fileType.drawable;
			}
		}
		ivType.setImageResource(drawable);
		tvName.setText(listBean.getFile_name());
		tvSize.setText(listBean.getFile_size());
		// The delete view from the shared row layout is reused as a download button with the
		// download icon.
		ivDelete.setImageResource(R.drawable.icon_oa_down);
		// The listener is set again on every bind and captures the final listBean, so a recycled
		// row always reports the item it now shows.
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onDownListener!=null){
					onDownListener.down(listBean);
				}
			}
		});
	}

	public interface OnDownListener{
	 void down(DocDetailBean.DocAttachmentBean listBean);
	}

	public void setOnDownListener(OnDownListener onDownListener) {
		this.onDownListener = onDownListener;
	}
}

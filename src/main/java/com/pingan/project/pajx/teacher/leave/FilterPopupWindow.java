/*
 * Builds and shows a full-screen dropdown of filter options. A Builder collects the option list,
 * the initially checked position, text gravity, filter type, layouts and background color. build()
 * inflates the content into a dimmed wrapper and wires the list, and createPopup() puts that
 * wrapper in a new FilterPopupWindow. Tapping an option checks it, passes it with the filter type
 * to the popup's FilterPopupMonitor and dismisses the popup, while a tap on the dimmed area only
 * dismisses. build() must run before createPopup(), and a monitor must be set before an option is
 * tapped.
 */
package com.pingan.project.pajx.teacher.leave;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.bean.LeaveFilterBean;

import java.util.List;

public class FilterPopupWindow extends PopupWindow {
	/**
	 * The monitor that receives this popup's results; createPopup() carries it over to the
	 * builder's next popup.
	 */
	private FilterPopupMonitor filterPopupMonitor;

	//设置回调接口
	public FilterPopupWindow setFilterPopMonitor(FilterPopupMonitor fMonitor){
		filterPopupMonitor = fMonitor;
		return this;
	}

	/** 筛选弹窗监听*/
	public interface FilterPopupMonitor {
		void setFilterResult(LeaveFilterBean qMessageBean, int position, int type);
	}

	@Override
	public void showAsDropDown(View view) {
		// From Android 7.0 the height becomes the distance from the anchor's visible bottom edge
		// to the screen bottom, so the dimmed window covers only the area below the anchor; e.g. a
		// 1920-pixel screen and an anchor bottom at 400 give a height of 1520.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//适配 android 7.0
			Rect rect = new Rect();
			view.getGlobalVisibleRect(rect);
			int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(view);
	}

	private FilterPopupWindow(Context context, View view) {
		// Starts as match-parent both ways; showAsDropDown may shrink the height on newer
		// platforms.
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		setContentView(view);
		// Not focusable, so the screen behind keeps input focus while the popup is open.
		setFocusable(false);
		// A background drawable together with outside-touchable lets a touch outside the window
		// dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
	}


	/**
	 * One build() creates one content view, and every createPopup() call wraps that same view in a
	 * new window.
	 */
	public static class Builder {
		private FilterAdapter mAdapter;

		private Context context;

		/**
		 * Full-size wrapper painted with the translucent dimming color; it holds the inflated
		 * layout and becomes the content view of each popup.
		 */
		private LinearLayout llContent;

		/**
		 * Most recently created popup; item taps and backdrop taps act only on this one.
		 */
		private FilterPopupWindow mFlowPopupWindow;

		/** 数据源*/
		private List<LeaveFilterBean> mValuesList;
		/** 当前option item的位置*/
		private int selectPosition = 0;
		/** item 文字展示位置,0 为居中显示*/
		private int gravity = 1;
		/** 过滤条件类型*/
		private	int filterType = -1;
		/** 弹窗布局,项目中可以在此对布局进行唯一处理*/
		private int contentLayout = R.layout.leave_filter_popup;
		/** 条目的布局,项目中可以在此对布局进行唯一处理*/
		private int itemLayout = R.layout.leave_popup_item;
		/** 内容区域背景色,默认白色*/
		private int colorBg = Color.parseColor("#FFFFFF");

		public Builder(Context context) {
			this.context = context;
		}

		/** 初始化弹窗*/
		private void initPopup() {
			// Inflated without a parent, so match-parent params are set on it before it is added
			// to the wrapper.
			View rootView = LayoutInflater.from(context).inflate(contentLayout, null);
			LinearLayout linearLayout = rootView.findViewById(R.id.ll_content);
			linearLayout.setBackgroundColor(colorBg);

			llContent = new LinearLayout(context);
			rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			llContent.addView(rootView);
			//遮罩,在此对弹窗背景进行处理
			llContent.setBackgroundColor(Color.parseColor("#66000000"));
			// A layout given to setContentLayout must keep the ids ll_content and rv_risk, because
			// both are looked up here.
			RecyclerView rvStudyRisk = rootView.findViewById(R.id.rv_risk);
			rvStudyRisk.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
			// The adapter reads mValuesList as it stands now, so setValue must be called before
			// build().
			mAdapter = new FilterAdapter(context,mValuesList,itemLayout,gravity);
			mAdapter.setSelectPosition(selectPosition);
			rvStudyRisk.setAdapter(mAdapter);
			mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// The tap is stored in the builder and the adapter before the refresh, so the
					// check moves to the tapped row, and a later build() starts with this choice.
					selectPosition = position;
					mAdapter.setSelectPosition(selectPosition);
					mAdapter.notifyDataSetChanged();
					//回调选中的条目
					hidePopup(mValuesList.get(position),position);
				}
			});

			// A tap on the wrapper that no child view consumes closes the popup without reporting
			// a result.
			llContent.setOnClickListener(v -> {
				if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing())
					mFlowPopupWindow.dismiss();
			});
		}

		/** 隐藏弹窗*/
		private void hidePopup(LeaveFilterBean qMessageBean, int position) {
			// Reports only while the popup is showing, so a late tap neither calls the monitor nor
			// dismisses again.
			if (mFlowPopupWindow != null && mFlowPopupWindow.isShowing()) {
				mFlowPopupWindow.filterPopupMonitor.setFilterResult(qMessageBean,position,filterType);
				mFlowPopupWindow.dismiss();
			}

		}

		@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
		public Builder build(){
			initPopup();
			return this;

		}

		/** 创建弹窗*/
		public FilterPopupWindow createPopup() {
			// The previous popup's monitor is carried over, so a fresh popup from the same builder
			// needs no new monitor; the first popup has none until setFilterPopMonitor is called.
			FilterPopupWindow previous = mFlowPopupWindow;
			mFlowPopupWindow = new FilterPopupWindow(context, llContent);
			if (previous != null) mFlowPopupWindow.filterPopupMonitor = previous.filterPopupMonitor;
			return mFlowPopupWindow;
		}

		/** 设置背景色*/
		public Builder setBgColor(int colorId){
			// Takes a color resource id and resolves it at once; like the layout, gravity, value
			// and selection setters, it only affects a later build().
			this.colorBg = context.getResources().getColor(colorId);
			return this;
		}

		/** 设置弹窗布局*/
		public Builder setContentLayout(int contentLayout){
			this.contentLayout = contentLayout;
			return this;
		}

		/** 设置过滤条件类型*/
		public Builder setFilterType(int filterType){
			// filterType is read when an option is tapped, so unlike the view setters this applies
			// even after build().
			this.filterType = filterType;
			return this;
		}

		/** 设置item文字位置*/
		public Builder setGravity(int gravity){
			this.gravity = gravity;
			return this;
		}

		/** 设置条目布局*/
		public Builder setItemLayout(int itemLayout){
			this.itemLayout = itemLayout;
			return this;
		}

		/** 设置当前item位置*/
		public Builder setSelectPosition(int selectPosition){
			this.selectPosition = selectPosition;
			return this;
		}

		public Builder setValue(List<LeaveFilterBean> mValuesList) {
			this.mValuesList = mValuesList;
			return this;
		}

	}

}

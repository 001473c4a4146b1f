/*
 * Shows a row of circular avatar images, one per string handed to setDataList, and loads each
 * image through BaseImageUtils.setAvatarImage. Existing child views are reused on each call:
 * children past the end of a longer list are added, and children past the end of a shorter list
 * are hidden with GONE rather than removed. Child size and spacing come from the child_height and
 * child_div XML attributes, while the view's own size is recorded once by onSizeChanged.
 */
package com.pingan.project.lib_comm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.project.lib_comm.R;
import com.pingan.project.lib_comm.utils.BaseImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageLinearLayout extends LinearLayout {


	private  List<String> mDataList;
	private int mChildHeight = 0;
	/**
	 * Spacing from the child_div attribute; like mChildHeight it is read only by the two-argument
	 * constructor, so the other constructors leave both at 0.
	 */
	private int child_div = 0;
	
	private int mWidth = 0;
	private int mHeight = 0;
	
	private Context mContext;
	
	private void init(Context context) {
		mContext = context;
	}
	
	public ImageLinearLayout(Context context) {
		super(context);
		init(context);
	}
	public ImageLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.ImageLinearLayout);
		mChildHeight = (int) ta.getDimension(R.styleable.ImageLinearLayout_child_height, 0);
		child_div = (int) ta.getDimension(R.styleable.ImageLinearLayout_child_div, 0);
		ta.recycle();
		
		
		init(context);
	}

	public ImageLinearLayout(Context context,AttributeSet attrs, int i) {
		super(context, attrs, i);
		init(context);
	}

	
	private void initView() {
		int startY = (mHeight - mChildHeight) / 2;
		int columnWidth = mChildHeight + child_div * 2;
		int column = columnWidth == 0 ? 0 : mWidth / columnWidth;

		// Every new child is square with side four thirds of mChildHeight using integer division,
		// e.g. child_height 30 px gives 40 x 40, with horizontal margins of child_div / 5 on each
		// side, e.g. 10 px gives 2 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mChildHeight * 4/3,mChildHeight* 4/3);
		params.setMargins(child_div / 5,0, child_div / 5, 0);
		
		int childCount = getChildCount();
		int dataCount = mDataList.size();
		
		for (int i = 0; i < dataCount; i++) {
			if(childCount < dataCount)
			{
				// Indexes at or beyond the existing child count get a fresh CircleImageView.
				// Indexes below it reuse the child, which is cast to ImageView, so every child
				// must be one.
				if(i+1> childCount)
				{
					CircleImageView iv = new CircleImageView(mContext);
					iv.setLayoutParams(params);
					
					addView(iv);
					
					BaseImageUtils.setAvatarImage(mContext, mDataList.get(i), iv);
				}
				else
				{
					getChildAt(i).setVisibility(View.VISIBLE);
					BaseImageUtils.setAvatarImage(mContext, mDataList.get(i), (ImageView)getChildAt(i));
				}
			}
			else
			{
				getChildAt(i).setVisibility(View.VISIBLE);
				BaseImageUtils.setAvatarImage(mContext, mDataList.get(i), (ImageView)getChildAt(i));
			}
			
		}
		
		
		// hide the surplus children left over from a longer list
		if(childCount > dataCount)
		{
			for (int i = dataCount; i < childCount; i++) {
				 getChildAt(i).setVisibility(View.GONE);
			}
		}
		
		
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Only the first size is kept while both fields are zero; later size changes are ignored.
		if (mWidth == 0 && mHeight == 0) {
			mWidth = w;
			mHeight = h;
		}

	}

	public void setDataList(List<String> list) {
		// A null list becomes an empty one, so every existing child is hidden.
		if (list == null) {
			
			mDataList = new ArrayList<String>();
			
		} else {
			mDataList = list;
		}
		
		initView();
	}

}

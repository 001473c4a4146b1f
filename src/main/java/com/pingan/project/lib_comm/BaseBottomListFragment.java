/*
 * Shows a list of strings as a bottom-anchored dialog and reports the tapped row. newInstance
 * stores the list and an optional preselected index in the arguments, and onCreate reads them
 * back. onCreateView builds a RecyclerView, binds MAdapter and then sizes the dialog window. The
 * row matching selectPos is drawn green with a right-hand icon. A tap forwards the title and index
 * to onItemClickListener and dismisses the dialog, so the listener must be set before showing for
 * taps to do anything.
 */
package com.pingan.project.lib_comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.DensityUtils;
import com.pingan.project.lib_comm.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseBottomListFragment extends DialogFragment {


  private static final String DATA_LIST = "DATA_LIST";
  private static final String PARAM_POS = "PARAM_POS";

  private Context mContext;
  private Dialog dialog;
  private ArrayList<String> dataList;
  /**
   * -1 means no row is highlighted; it is also the default when the arguments carry no position.
   */
  private int selectPos = -1; // 选择的位置
  public OnItemClickListener onItemClickListener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      dataList = getArguments().getStringArrayList(DATA_LIST);
      selectPos = getArguments().getInt(PARAM_POS, -1);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RecyclerView recyclerView = new RecyclerView(mContext);
    initView(recyclerView);
    // When shown as a dialog, getDialog already returns the fragment's dialog at this point.
    // setBottom caches it in the dialog field that the click handler later dismisses.
    setBottom();
    return recyclerView;
  }

  private void initView(RecyclerView view){
    MAdapter adapter = new MAdapter(mContext);
    view.setAdapter(adapter);
    view.setLayoutManager(new LinearLayoutManager(mContext));
    view.setHasFixedSize(true);
    LinearItemDecoration decoration = new LinearItemDecoration(mContext,getResources().getColor(R.color.windowBackground2),1.0f,0,2);
    view.addItemDecoration(decoration);
    adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Without a listener the tap is ignored entirely: the selection is not recorded and the
        // dialog stays open.
        if (onItemClickListener == null) return;
        // selectPos is updated but the adapter is not notified. The dialog closes right after, so
        // the new highlight is never redrawn.
        selectPos = position;
        onItemClickListener.onItemClick(dataList.get(position),position);
        dialog.dismiss();
      }
    });

  }

  public static BaseBottomListFragment newInstance(ArrayList<String > dataList){
    BaseBottomListFragment f = new BaseBottomListFragment();
    Bundle args = new Bundle();
    args.putStringArrayList(DATA_LIST, dataList);
    f.setArguments(args);
    return f;
  }

  public static BaseBottomListFragment newInstance(ArrayList<String > dataList , int pos){
    BaseBottomListFragment f = new BaseBottomListFragment();
    Bundle args = new Bundle();
    args.putStringArrayList(DATA_LIST, dataList);
    args.putInt(PARAM_POS, pos);
    f.setArguments(args);
    return f;
  }

  private void setBottom(){
    dialog =  getDialog();
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);

    View view = window.getDecorView();
    view.setPadding(0,0,0,0);

    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    int screenHeight = ScreenUtils.getScreenHeight();
    int itemHeight = DensityUtils.dp2px(mContext,48.0f);
    // Caps the height at about half the screen in whole rows. For example, with 48dp = 144px and a
    // 2340px screen, 10 rows need 1440 > 1170, so the height is 144 * (2340 / 288) = 144 * 8 =
    // 1152px. Shorter lists wrap their content.
    if (dataList.size() * itemHeight > screenHeight/2){
        params.height = itemHeight * (screenHeight/(2 *itemHeight));
    }else params.height = WindowManager.LayoutParams.WRAP_CONTENT;

    window.setAttributes(params);

  }


  public class MAdapter extends BaseAdapter<String> {

    public MAdapter(Context context) {
      // Binds to the outer fragment's dataList, so the adapter must be created after onCreate has
      // read the arguments.
      super(context, dataList, R.layout.item_dialog_bottom);
    }

    @Override
    public void onBindData(BaseViewHolder holder, List<String> list, int position) {
      String t = list.get(position);
      TextView textView = (TextView) holder.retrieveView(R.id.tv_item_title);
      ImageView imageView = (ImageView) holder.retrieveView(R.id.iv_item_right);
      if (selectPos == position){
        textView.setTextColor(mContext.getResources().getColor(R.color.green));
        imageView.setVisibility(View.VISIBLE);
      }else {
        textView.setTextColor(mContext.getResources().getColor(R.color.grey6));
        imageView.setVisibility(View.GONE);
      }
      textView.setText(t);
    }
  }

  public interface OnItemClickListener{
    void onItemClick(String title, int pos);
  }

  public void setOnItemClickListener(OnItemClickListener l){
    onItemClickListener = l;
  }


}

/*
 * Shows one map place in a centred dialog and hands the user's edited place name to a listener.
 * The place title fills an editable field and its snippet becomes a detail line. newInstance
 * stores the PoiItem in the arguments, and onCreate reads it back. onCreateView inflates the
 * layout, binds it in initView, then calls setLayout, which caches the Dialog. The two button
 * handlers read that cached Dialog only when clicked, so it is set by then. Confirm has no effect
 * unless setOnItemClickListener was called first.
 */
package com.pingan.project.lib_oa.sign.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.amap.api.services.core.PoiItem;
import com.pingan.project.lib_oa.R;

/**
 * 输入弹窗
 */
public class OADialogEditAddressFragment extends DialogFragment {

    /**
     * Bundle key that newInstance writes the PoiItem under and onCreate reads it back from.
     */
    private static final String DATA_ARRAY = "DATA_ARRAY";

    private Context mContext;
    private Dialog dialog;

    /**
     * Filled from the arguments in onCreate; initView dereferences it, so the fragment has to be
     * built through newInstance with a non-null item.
     */
    PoiItem poiItem;

    public interface OnFragmentClickListener {
        void onItemClick(String item);
    }

    /**
     * Receives the trimmed place name when confirm is pressed; stays null until
     * setOnItemClickListener is called.
     */
    public OnFragmentClickListener onItemClickListener;

    private void initView(View view) {

        EditText mEtLocation = view.findViewById(R.id.et_location);
        TextView tvDetail = view.findViewById(R.id.et_detail);
        Button btnBack = view.findViewById(R.id.btn_back);
        Button btnEnsure = view.findViewById(R.id.btn_ensure);
        // The detail line is the fixed label followed by the snippet and cannot be edited; only
        // the title in mEtLocation can be changed.
        tvDetail.setText("详细地址："+poiItem.getSnippet());
        mEtLocation.setText(poiItem.getTitle());
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are dropped, so "  Park  " is passed on as "Park". Blank
                // input, or no listener set, leaves the dialog open with nothing reported.
                String mEtLocationString = mEtLocation.getText().toString().trim();
                if (!TextUtils.isEmpty(mEtLocationString) && onItemClickListener != null) {
                    onItemClickListener.onItemClick(mEtLocationString);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 创建新的一个实例
     */
    public static OADialogEditAddressFragment newInstance(PoiItem item) {
        OADialogEditAddressFragment oaDialogEditAddressFragment = new OADialogEditAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA_ARRAY, item);
        oaDialogEditAddressFragment.setArguments(bundle);
        return oaDialogEditAddressFragment;
    }

    /**
     * 设置弹出框在中间显示
     */
    private void setLayout() {
        // Cached for both button handlers, which dismiss through this field instead of calling
        // getDialog again.
        dialog = getDialog();
        // 设置dialog在中间显示
        dialog.getWindow().setGravity(Gravity.CENTER | Gravity.CENTER);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            poiItem  = getArguments().getParcelable(DATA_ARRAY);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the attach-time context; false because the fragment machinery adds the
        // returned view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_edit_location, container, false);
        initView(view);
        // Runs after initView, which is fine because the click handlers read the dialog field only
        // when a button is pressed.
        setLayout();
        return view;
    }

    /**
     * 设置点击事件
     */
    public void setOnItemClickListener(OnFragmentClickListener fl) {
        onItemClickListener = fl;
    }
}

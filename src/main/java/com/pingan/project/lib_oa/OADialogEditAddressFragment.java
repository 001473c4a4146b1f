/*
 * Shows a centred dialog for renaming a map point. newInstance puts an AMap PoiItem into the
 * arguments, onCreate reads it back, and initView fills an editable field with its title and a
 * label with its snippet. The back button just dismisses. Confirm trims the text and, only when it
 * is non-empty and a listener is set, passes it on and dismisses.
 */
package com.pingan.project.lib_oa;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amap.api.services.core.PoiItem;

public class OADialogEditAddressFragment extends DialogFragment {
    private Dialog dialog;
    /**
     * Key under which the PoiItem is stored in the arguments.
     */
    private static final String DATA_ARRAY = "DATA_ARRAY";

    private Context mContext;
    public OnFragmentClickListener onItemClickListener;
    PoiItem poiItem;

    public static OADialogEditAddressFragment newInstance(PoiItem poiItem) {
        OADialogEditAddressFragment fragment = new OADialogEditAddressFragment();
        Bundle args = new Bundle();
        // PoiItem is Parcelable, so it can travel in the arguments Bundle.
        args.putParcelable(DATA_ARRAY, poiItem);
        fragment.setArguments(args);
        return fragment;
    }

    // 从中间划出
    private void setLayout() {
        // getDialog() is available because DialogFragment creates its dialog before onCreateView,
        // which calls this.
        dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            poiItem = getArguments().getParcelable(DATA_ARRAY);
        }
    }

    @Override
    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View fragment = LayoutInflater.from(mContext).inflate(R.layout.dialog_oa_edit_location, container, false);
        initView(fragment);
        setLayout();
        return fragment;
    }

    private void initView(View view) {
        final EditText et_location = view.findViewById(R.id.et_location);
        TextView tv_detail = view.findViewById(R.id.et_detail);
        Button btn_back = view.findViewById(R.id.btn_back);
        Button btn_ensure = view.findViewById(R.id.btn_ensure);
        // The snippet is shown as read-only detail, and the title becomes the editable default
        // name.
        tv_detail.setText("详细地址：" + poiItem.getSnippet());
        et_location.setText(poiItem.getTitle());
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = et_location.getText().toString().trim();
                // With blank text or no listener the button does nothing and the dialog stays
                // open.
                if (!TextUtils.isEmpty(s) && onItemClickListener != null) {
                    onItemClickListener.onItemClick(s);
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * Item点击监听器
     */
    public interface OnFragmentClickListener {
        /**
         * s is the trimmed, non-empty name the user confirmed.
         */
        void onItemClick(String s);
    }

    /**
     * 设置Item点击监听器
     **/
    public void setOnItemClickListener(OnFragmentClickListener listener) {
        // Held only in this field, so it must be set on the instance being shown.
        this.onItemClickListener = listener;
    }
}

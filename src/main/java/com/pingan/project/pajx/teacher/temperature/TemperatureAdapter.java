/*
 * Binds each BleDevice row in the device picker, showing its name and MAC address. A "connected"
 * label is shown only on the row whose MAC equals the "MAC" value saved in preferences.
 */
package com.pingan.project.pajx.teacher.temperature;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.data.BleDevice;
import com.cyrelio.sdk.bt.BtReadClient;
import com.lsh.lshrecyclerviewadapter.BaseAdapter;
import com.lsh.lshrecyclerviewadapter.BaseViewHolder;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.pajx.teacher.R;

import java.util.List;

public class TemperatureAdapter extends BaseAdapter<BleDevice> {
    private BtReadClient mBtReadClient;

    TemperatureAdapter(Context context, List<BleDevice> mData) {
        super(context, mData, R.layout.temperature_item);
    }

    /**
     * The saved MAC is read again on every bind, so a changed preference shows after the next
     * redraw.
     */
    @Override
    public void onBindData(BaseViewHolder holder, List<BleDevice> List, int position) {
        BleDevice bleDevice = List.get(position);
        TextView tv_name = (TextView) holder.retrieveView(R.id.tv_name);
        TextView tv_mac = (TextView) holder.retrieveView(R.id.tv_mac);
        TextView tv_connect = (TextView) holder.retrieveView(R.id.tv_connect);
        tv_name.setText(bleDevice.getName());
        tv_mac.setText(bleDevice.getMac());

        String mac = PreferencesUtils.getString(mContext,"MAC");
        // TextUtils.equals treats two nulls as equal and a null and a value as different, so a
        // missing preference marks no row with a non-null MAC.
        if (TextUtils.equals(bleDevice.getMac(),mac)) {
            tv_connect.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the label
            // shows.
            tv_connect.setVisibility(View.INVISIBLE);
        }
    }

}

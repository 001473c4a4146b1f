/*
 * Hosts the area picker fragment, then returns the user's choice to the caller as a result intent
 * holding the top area and child area, and closes.
 */
package com.pingan.project.lib_login.select_area;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_login.R;
import com.pingan.project.lib_login.bean.AreaChildBean;
import com.pingan.project.lib_login.bean.AreaTopBean;

@Route(path = "/login/SelectAreaAct")
public class SelectAreaAct extends BaseAct implements AreaTopFragment.OnAreaSelectListener {

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_select_area);
    }

    @Override
    public void onAreaSelect(AreaTopBean topSelect, AreaChildBean childSelect) {
        Intent intent = new Intent();
        intent.putExtra("AreaTopBean", topSelect);
        intent.putExtra("AreaChildBean", childSelect);
        // The caller receives result code 300 and reads the two beans under the keys AreaTopBean
        // and AreaChildBean.
        setResult(300, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("选择地区");

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_area_top, new AreaTopFragment())
                    .commit();
        }
    }
}

/*
 * Shows a screen, routed at "/main/LivingAct", that inflates the living layout and puts the TITLE
 * string extra of the starting intent into the header.
 */
package com.pingan.project.pajx.teacher.live;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.pajx.teacher.R;

@Route(path = "/main/LivingAct")
public class LivingAct extends BaseAct {
    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_living);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent carries no TITLE extra, and that null is
        // passed on to setHeadTitle.
        String title = getIntent().getStringExtra("TITLE");
        setHeadTitle(title);
    }
}

/*
 * Shows the activity_post_sign layout and does nothing else.
 */
package com.pingan.project.lib_oa.sign.tabsign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pingan.project.lib_oa.R;

public class PostSignAct extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sign);
    }
}

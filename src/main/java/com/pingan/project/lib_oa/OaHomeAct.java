/*
 * Hosts the OA home screen by placing OAHomeFragment into fl_content.
 */
package com.pingan.project.lib_oa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pingan.project.lib_oa.home.OAHomeFragment;

/**

 * <p}OA首页控制类</>
 */

public class OaHomeAct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_home);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content,new OAHomeFragment()).commit();
        }
    }
}

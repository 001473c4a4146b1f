/*
 * Shows a screen that only inflates the activity_category_list layout in onCreate; it keeps no
 * state and loads no data.
 */
package com.pingan.project.lib_attendance.category;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pingan.project.lib_attendance.R;

public class CategoryListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
    }
}

/*
 * Hosts OnlineAnswerFragment as a routable screen at "/answer/OnlineAnswerHomeAct", with no head
 * title of its own, so the fragment supplies the title.
 */
package com.pingan.project.lib_answer_online;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.project.lib_comm.base.BaseAct;

@Route(path = "/answer/OnlineAnswerHomeAct")
public class OnlineAnswerHomeAct extends BaseAct {
    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_online_answer_home);
    }

    @Override
    protected boolean isHasFragment() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content,new OnlineAnswerFragment())
                    .commit();
        }
    }
}

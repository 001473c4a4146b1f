package com.pingan.project.scratch;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before public void setUp() throws Exception { Backend.start(); Backend.signIn(RuntimeEnvironment.getApplication(), "3", "103"); }

    @Test public void open() throws Exception {
        String[] routes = {"/personal/EditInfo", "/personal/Message", "/personal/Recorder", "/personal/Score", "/personal/Distribute",
            "/personal/Service", "/personal/Setting", "/personal/About", "/personal/Feedback", "/personal/TwoDimensionCode",
            "/xst/XstActivity", "/xst/CameraDetail", "/xst/CloseTimeManagerActivity", "/xst/CameraStatics",
            "/answer/OnlineAnswerHomeAct", "/answer/detail", "/answer/AnswerAct", "/answer/MyAnswerActivity", "/answer/invite"};
        for (String r : routes) {
            try {
                Activity a = Screens.route(r);
                System.out.println("SMOKE " + r + " -> " + a);
            } catch (Throwable t) {
                System.out.println("SMOKE " + r + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}

/*
 * Drives SplashActivity through its timed start under Robolectric. setUp grants the permissions it
 * asks for. launch builds the activity, settles the server's replies, and advances the main looper
 * one second, which is when the ad is decided, then settles again. Tests choose the path by
 * PreferencesUtils values (first-visit guide, stored user, CORE_TYPE) and by the ad_settings and
 * ads rows. They then check which screen follows: guide, login, main or an ad page.
 */
package com.pingan.project.pajx.teacher.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_comm.AppConstant;
import com.pingan.project.lib_comm.base.AgentWebActivity;
import com.pingan.project.lib_comm.utils.PreferencesUtils;
import com.pingan.project.lib_login.LoginAct;
import com.pingan.project.pajx.teacher.MainActivity;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.guide.GuideActivity;
import com.pingan.project.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * S1 start and S2 ad: the launcher screen against the stand-in, its permissions granted.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Granting these five up front keeps the start from waiting on a permission answer; only
        // the denial test changes this.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECEIVE_SMS, Manifest.permission.CAMERA);
    }

    /** The splash after its replies and its first second (the ad decision). */
    private SplashActivity launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first settle answers the requests made on creation; the second answers any request
        // the one-second advance set off.
        Backend.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Backend.settle();
        return splash;
    }

    private void notFirstVisit() {
        // Marks the guide as seen so the splash goes on to the ad, main or login instead of the
        // guide.
        PreferencesUtils.putBoolean(app, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, false);
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseSkipStoresTheFlagAndOpensLogin() throws Exception {
        Backend.signIn(app, "1", "101");
        GuideActivity guide = Screens.next(launch());
        // Although a user was signed in, a first launch leaves the stored user empty.
        assertEquals("", PreferencesUtils.getString(app, "PREFERENCES_MAIN_USER"));
        // Only the stored key's form is checked: base64 characters, at least 200 of them.
        assertTrue(PreferencesUtils.getString(app, "RSA_KEY").matches("[A-Za-z0-9+/=]{200,}"));
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.viewpager)).getAdapter().getCount());

        guide.findViewById(R.id.tv_guide_skip).performClick();
        // The default passed is true, so reading false proves the skip wrote the flag.
        assertFalse(PreferencesUtils.getBoolean(app, AppConstant.PREFERENCES_FIRST_VISIT_GUIDE, true));
        assertTrue(guide.isFinishing());
        assertTrue(Screens.next(guide) instanceof LoginAct);
    }

    @Test
    public void storedUserIsCheckedGetsItsFunctionsAndOpensMainAfterTheAd() throws Exception {
        notFirstVisit();
        Backend.signIn(app, "1", "101");
        SplashActivity splash = launch();
        // The extra four seconds outlast the three-second countdown, so the splash finishes and
        // main starts.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Backend.await(splash::isFinishing);

        assertTrue(PreferencesUtils.getString(app, "AppFunctionList").contains("\"af_code\":\"F23\""));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheAdCountdownOpensNoScreenAfterwards() throws Exception {
        notFirstVisit();
        Backend.signIn(app, "1", "101");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one second the ad frame is shown, so the countdown has begun when the user leaves.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.fl_ad).getVisibility());
        controller.get().onBackPressed();
        // Destroying the activity during the countdown must cancel it; the later clock advance
        // then starts nothing.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Backend.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void currentAdShowsWithItsCountdownAndATapOpensItsPageWhoseCloseGoesOn() throws Exception {
        notFirstVisit();
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fl_ad).getVisibility());
        // The countdown starts at 3s.
        assertEquals("3s", ((TextView) splash.findViewById(R.id.tv_second)).getText().toString());
        ImageView picture = splash.findViewById(R.id.iv_advertising);
        // Picasso hands a decoded picture over in batches of 200 ms (of the host's clock)
        for (int i = 0; i < 30 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(picture.getDrawable());

        picture.performClick();
        WebViewActivity page = Screens.next(splash);
        // The ad page is the server base with its API path swapped for files/ad_start.html.
        assertEquals(server.base().replace("app_api_v4/index.php/V4/", "files/ad_start.html"),
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        page.findViewById(R.id.toolbar_delete).performClick();
        // No user is signed in here, so closing the ad page continues to login.
        assertTrue(Screens.next(page) instanceof LoginAct);
    }

    @Test
    public void theStoredWebCoreChoosesTheAdPage() throws Exception {
        notFirstVisit();
        String page = server.base().replace("app_api_v4/index.php/V4/", "files/ad_start.html");
        for (int core : new int[]{1, 2}) {
            PreferencesUtils.putInt(app, "CORE_TYPE", core);
            SplashActivity splash = launch();
            splash.findViewById(R.id.iv_advertising).performClick();
            Activity shown = Screens.next(splash);
            // CORE_TYPE 1 opens X5WebViewActivity and 2 opens AgentWebActivity; the loaded address
            // and close are checked only for 2.
            assertEquals(core == 1 ? X5WebViewActivity.class : AgentWebActivity.class, shown.getClass());
            if (core == 2) {
                assertEquals(page, shadowOf((WebView) shown.findViewById(R.id.web)).getLastLoadedUrl());
                // the splash is gone: closing its ad page goes on as the splash would
                shown.findViewById(R.id.toolbar_delete).performClick();
                assertTrue(Screens.next(shown) instanceof LoginAct);
            }
        }
    }

    @Test
    public void withNoAdOrAdsOffOrAnAdWithoutPictureTheSplashGoesStraightOn() throws Exception {
        notFirstVisit();
        Map<String, Object> setting = server.store().find("ad_settings", "position", "1");
        // The changes build on one another: ads off; then ads on with ad 2 deleted, leaving only
        // an ad without a picture; then no ads at all.
        Runnable[] noAd = {
                () -> setting.put("enable_ad", 0),
                () -> {
                    setting.put("enable_ad", 1);
                    server.store().delete("ads", "ad_id", "2"); // the seed's other ad has no picture
                },
                () -> server.store().table("ads").clear(),
        };
        for (Runnable change : noAd) {
            change.run();
            assertTrue(Screens.next(launch()) instanceof LoginAct);
        }
    }

    @Test
    public void deniedPermissionsAreToldAndTheStartGoesOn() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Takes one already recorded started intent off the queue before the permission answer is
        // given.
        shadowOf(splash).getNextStartedActivity();
        // Answers the request with CAMERA denied; the splash shows its toast and still goes on.
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("选择照片", ShadowToast.getTextOfLatestToast());
        // The first-visit flag was never cleared here, so the start continues to the guide.
        assertTrue(Screens.next(splash) instanceof GuideActivity);
    }
}

/*
 * Exercises sign-in: a plain sign with a remark, the time limit on the remark screen, field signs
 * outside the radius, location errors, a school with no configured place, the day's footprint
 * tabs, and a manager setting the office place and radius. The tests feed location fixes straight
 * to the listeners the screens register, and they supply the place pick that the map screen would
 * return. Store rows in oa_signs and oa_sign_places show what each step saved.
 */
package com.pingan.project.lib_oa.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.android.material.tabs.TabLayout;
import com.pingan.project.host.Backend;
import com.pingan.project.host.Screens;
import com.pingan.project.lib_oa.Oa;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.sign.foot.FootViewPagerAdapter;
import com.pingan.project.lib_oa.sign.foot.mine.MySignInfoActivity;
import com.pingan.project.lib_oa.sign.setting.SelectPoiAct;
import com.pingan.project.lib_oa.sign.setting.SignSettingAct;
import com.pingan.project.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * O2 sign-in. The AMap location client starts, but its fix needs AMap's servers, which this host
 * cannot reach: the tests hand the screen the fix the client would deliver to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class OaSignTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = Backend.start().store();
    }

    /** Opens 签到 from the Edu tab. */
    private SignTabAct signTab(String uid, String rid) throws Exception {
        // The third argument picks the tile; 0 is the one that opens SignTabAct.
        return Oa.tile(uid, rid, 0);
    }

    /**
     * Builds a location fix at the given coordinates with a fixed address. The error code is what
     * the screens check first, and 0 is passed for a usable fix.
     */
    static AMapLocation fix(double lat, double lng, int error) {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAddress("广东省深圳市福田区福中三路1号");
        location.setErrorCode(error);
        return location;
    }

    private static TabSignFragment signFragment(SignTabAct act) {
        // The sign fragment is the one hosted in tab_content, and its locationListener field is
        // reachable because the test shares its package.
        return (TabSignFragment) act.getSupportFragmentManager().findFragmentById(R.id.tab_content);
    }

    @Test
    public void teacherSignsInWithARemark() throws Exception {
        SignTabAct act = signTab("1", "101");
        assertTrue(Oa.texts(act.getWindow().getDecorView()).contains("今日你还未签到"));
        TabSignFragment sign = signFragment(act);
        // Until a fix arrives the button label isn't set; a fix inside the school's radius labels
        // it 签到.
        sign.locationListener.onLocationChanged(fix(22.5432, 114.0579, 0));
        assertEquals("签到", Oa.texts(act.findViewById(R.id.ll_bg_orange)).get(0));

        act.findViewById(R.id.ll_bg_orange).performClick();
        // The remark screen is started for a result, and its intent is kept for routing the result
        // back later.
        Intent toRemark = shadowOf(act).peekNextStartedActivityForResult().intent;
        SignRemarkAct remark = Screens.next(act);
        ((EditText) remark.findViewById(R.id.et_remark)).setText("早到");
        remark.findViewById(R.id.btn_commit).performClick();
        Backend.settle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(remark.isFinishing());
        // The remark screen writes the sign itself, so the first oa_signs row carries the user and
        // the typed remark.
        Map<String, Object> saved = store.table("oa_signs").get(0);
        assertEquals("1", Store.text(saved.get("user_id")));
        assertEquals("早到", saved.get("remark"));

        // Result code 100 makes the tab reload, and the header count moves to one sign today.
        shadowOf(act).receiveResult(toRemark, 100, null);
        Backend.settle();
        assertTrue(Oa.texts(act.getWindow().getDecorView()).contains("今日你已签到1次"));
    }

    @Test
    public void signingHalfAnHourAfterOpeningIsRefused() throws Exception {
        SignTabAct act = signTab("1", "101");
        signFragment(act).locationListener.onLocationChanged(fix(22.5432, 114.0579, 0));
        act.findViewById(R.id.ll_bg_orange).performClick();
        SignRemarkAct remark = Screens.next(act);
        // The row count is taken before time passes, so the check below proves the late commit
        // added nothing.
        int signs = store.table("oa_signs").size();
        // Advancing the main looper clock by 30 minutes goes past the remark screen's limit, so
        // the commit is refused with the timeout toast.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.MINUTES);
        remark.findViewById(R.id.btn_commit).performClick();
        Backend.settle();
        assertEquals("签到超时，请退出此页面，重新签到", ShadowToast.getTextOfLatestToast());
        assertEquals(signs, store.table("oa_signs").size());
    }

    @Test
    public void outsideTheRadiusIsFieldSignInAndFixErrorsAreTold() throws Exception {
        SignTabAct act = signTab("2", "102");
        TabSignFragment sign = signFragment(act);
        sign.locationListener.onLocationChanged(fix(22.5521, 114.0652, 0));   // about 1.3 km away
        assertEquals("外勤签到", Oa.texts(act.findViewById(R.id.ll_bg_orange)).get(0));
        assertTrue(act.findViewById(R.id.ll_bg_orange).isEnabled());
        // Each pass opens a remark screen, commits without a remark, and hands back result code
        // 100, which reloads the tab; the second pass shows the button still works after that
        // reload.
        for (int i = 0; i < 2; i++) {   // the second sign comes after the screen reloads
            act.findViewById(R.id.ll_bg_orange).performClick();
            Intent toRemark = shadowOf(act).peekNextStartedActivityForResult().intent;
            Screens.<SignRemarkAct>next(act).findViewById(R.id.btn_commit).performClick();
            Backend.settle();
            assertEquals("外勤签到成功", ShadowToast.getTextOfLatestToast());
            shadowOf(act).receiveResult(toRemark, 100, null);
            Backend.settle();
        }

        // A fix with a nonzero error code is reported and not used: codes 7 and 12 give toasts,
        // while 13 gives a dialog telling the user to enable location.
        sign.locationListener.onLocationChanged(fix(0, 0, 7));
        assertEquals("key鉴权失败", ShadowToast.getTextOfLatestToast());
        sign.locationListener.onLocationChanged(fix(0, 0, 12));
        assertEquals("请开启定位权限", ShadowToast.getTextOfLatestToast());
        sign.locationListener.onLocationChanged(fix(0, 0, 13));
        assertTrue(Oa.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("定位失败，请开启定位权限"));
    }

    @Test
    public void aSchoolWithoutPlaceSendsManagersToTheSettingsOnly() throws Exception {
        // With no place rows the school has no sign-in place. Account 1 stays on the tab with
        // nothing started, while account 3 is sent on to SignSettingAct and the tab finishes.
        store.table("oa_sign_places").clear();
        SignTabAct teacher = signTab("1", "101");
        assertFalse(teacher.isFinishing());
        assertNull(shadowOf(teacher).getNextStartedActivity());

        SignTabAct manager = signTab("3", "103");
        assertTrue(manager.isFinishing());
        assertEquals(SignSettingAct.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void footprintsOfADayListWhoSignedAndOneUsersMonth() throws Exception {
        SignTabAct act = signTab("3", "103");
        // The footprints tab loads its data asynchronously, so each click is followed by a settle.
        act.findViewById(R.id.tab_foot).performClick();
        Backend.settle();
        act.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 10 selects November; confirming it reloads
        // the counts for 2025-11-11.
        picker.updateDate(2025, 10, 11);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.settle();
        TabLayout tabs = act.findViewById(R.id.tab);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.add(tabs.getTabAt(i).getText().toString());
        }
        // Each tab label is a count, a newline, then the category.
        assertEquals(Arrays.asList("5\n未签到", "1\n签到", "1\n外勤", "1\n未使用APP"), labels);

        ViewPager pages = act.findViewById(R.id.vp);
        pages.setCurrentItem(2);
        Backend.settle();
        // Page 2 holds the field signs. Its fragment comes from the pager's adapter, so
        // setCurrentItem and a settle are needed first for its view to exist.
        Fragment field = ((FootViewPagerAdapter) pages.getAdapter()).getItem(2);
        RecyclerView rows = field.getView().findViewById(R.id.rv_list);
        List<String> row = Oa.texts(Oa.row(rows, 0));
        // The row gives the person, their sign count for the day, the fix address and the remark.
        assertTrue(row.containsAll(Arrays.asList("王老师", "2", "广东省深圳市福田区少年宫", "带学生参加比赛")));

        Oa.tap(rows, 0);
        MySignInfoActivity month = Screens.next(act);
        assertEquals("王老师", ((TextView) month.findViewById(R.id.tv_name)).getText().toString());
        // The month screen shows the person's name and their total signs for the month, 3, not the
        // day's 2.
        assertEquals("3", ((TextView) month.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void managerSetsTheOfficePlaceAndRadius() throws Exception {
        store.table("oa_sign_places").clear();
        SignTabAct tab = signTab("3", "103");
        SignSettingAct setting = Screens.next(tab);
        setting.findViewById(R.id.btn_oa_save).performClick();
        // Saving before any radius is chosen is refused.
        assertEquals("请选择考勤范围", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.tv_oa_select_content).performClick();
        Backend.settle();
        DialogFragment radius = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("OADialogCenterSelectFragment");
        // Row 3 of the radius dialog sets the 500 that the place picker is later started with.
        Oa.tap((RecyclerView) radius.getView(), 3);
        setting.findViewById(R.id.tv_oa_add_info).performClick();
        // Before any fix, tapping to add a place only toasts that location is in progress.
        assertEquals("定位中。。。", ShadowToast.getTextOfLatestToast());
        // The settings screen's listener is private, so it is read by reflection to deliver the
        // fix.
        Field listener = SignSettingAct.class.getDeclaredField("mAMapLocationListener");
        listener.setAccessible(true);
        ((AMapLocationListener) listener.get(setting)).onLocationChanged(fix(22.5432, 114.0579, 0));
        setting.findViewById(R.id.tv_oa_add_info).performClick();
        // Once a fix is held, the same tap starts SelectPoiAct for a result and passes the chosen
        // radius as the "radius" extra.
        Intent toPoi = shadowOf(setting).peekNextStartedActivityForResult().intent;
        assertEquals(500, toPoi.getIntExtra("radius", 0));
        assertEquals(SelectPoiAct.class, Screens.next(setting).getClass());
        // its map and place search need AMap's renderer and servers: the pick it would return
        PoiItem place = new PoiItem("B0", new LatLonPoint(22.5440, 114.0585), "福田中心区", "福中三路1号");
        shadowOf(setting).receiveResult(toPoi, 200, new Intent().putExtra("PoiItem", place));
        Backend.settle();
        // Receiving the picked place opens the dialog tagged showDialogEditList, where the short
        // address can be renamed before it is kept.
        View rename = ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("showDialogEditList")).getView();
        ((EditText) rename.findViewById(R.id.et_location)).setText("阳光实验小学东校区");
        rename.findViewById(R.id.btn_ensure).performClick();
        setting.findViewById(R.id.btn_oa_save).performClick();
        Backend.settle();
        assertTrue(setting.isFinishing());
        Map<String, Object> saved = store.find("oa_sign_places", "scl_id", "1");
        // The saved lat and lng, 22.544 and 114.0585, are the picked place's coordinates and not
        // the fix's 22.5432 and 114.0579. The radius is compared as a double because its stored
        // number type may vary.
        assertEquals(Arrays.asList("阳光实验小学东校区", "福中三路1号", 500.0, 22.544, 114.0585),
                Arrays.asList(saved.get("address"), saved.get("full_address"), ((Number) saved.get("radius")).doubleValue(), saved.get("lat"), saved.get("lng")));
    }
}

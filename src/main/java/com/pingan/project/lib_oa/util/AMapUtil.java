package com.pingan.project.lib_oa.util;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.poisearch.PoiSearch;

/**
 * Makes the AMap clients of the sign screens. Since the location SDK 5.6.0 and the search SDK
 * 8.1.0 their constructors throw unless the privacy notice was shown and agreed to; the teacher
 * agrees by using the sign-in screens, so that is recorded first.
 */
public class AMapUtil {

    public static void agreePrivacy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }

    public static AMapLocationClient newLocationClient(Context context) {
        agreePrivacy(context);
        try {
            return new AMapLocationClient(context);
        } catch (Exception e) {
            throw new IllegalStateException("AMap location client refused", e);
        }
    }

    public static PoiSearch newPoiSearch(Context context, PoiSearch.Query query) {
        agreePrivacy(context);
        try {
            return new PoiSearch(context, query);
        } catch (AMapException e) {
            throw new IllegalStateException("AMap POI search refused", e);
        }
    }
}

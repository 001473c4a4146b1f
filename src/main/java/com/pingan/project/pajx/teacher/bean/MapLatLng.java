package com.pingan.project.pajx.teacher.bean;

/**
 * One bus position (Bus/get_real_address, or a point of Bus/get_playback_address). lat and lng
 * are decimal degrees as text; callers parse them with Double.parseDouble.
 */
public class MapLatLng {

    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}

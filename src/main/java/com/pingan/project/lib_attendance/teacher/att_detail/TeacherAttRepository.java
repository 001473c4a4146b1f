/*
 * Data-source contract: one call that sends a request to the given url with ordered parameters and
 * reports the result through a NetCallBack.
 */
package com.pingan.project.lib_attendance.teacher.att_detail;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface TeacherAttRepository extends BaseRepository {
    void getData(String url, LinkedHashMap<String,String> maps, NetCallBack netCallBack);
}

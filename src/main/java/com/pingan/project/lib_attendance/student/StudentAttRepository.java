/*
 * Data source contract for fetching a school's grade and class attendance list from request
 * parameters.
 */
package com.pingan.project.lib_attendance.student;

import com.pingan.project.lib_comm.base.BaseRepository;
import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public interface StudentAttRepository extends BaseRepository {

    void getSchoolInfo(LinkedHashMap<String, String> map, NetCallBack callBack);
}

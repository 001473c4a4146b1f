/*
 * Sits between the attendance presenter and its repository. getDataList passes the endpoint name,
 * the ordered parameter map and the callback straight to the repository given at construction, so
 * that repository decides how the request runs and when the callbacks fire. getDataListTest
 * bypasses both the repository and the map.
 */
package com.pingan.project.lib_attendance.detail;

import com.pingan.project.lib_comm.remote.NetCallBack;

import java.util.LinkedHashMap;

public class CheckAttendanceManager{
    private CheckAttendanceRepository repository;

    public CheckAttendanceManager(CheckAttendanceRepository repository) {
        this.repository = repository;
    }

    public void getDataList(String url,LinkedHashMap<String, String> map, NetCallBack callBack) {
        repository.getDataList(url, map, callBack);
    }
    public void getDataListTest(LinkedHashMap<String, String> map, NetCallBack callBack) {
        // Calls onSuccess at once on the caller's thread, with an empty desc and a fixed JSON
        // literal as data; onBefore, onUnify and onFailure are not called on this path.
        callBack.onSuccess("","{\n" +
                "        stu_name: \"张三\",\n" +
                "        att_num: 4,\n" +
                "        last_att_time: \"20151029190334\",\n" +
                "        att_list: [\n" +
                "            {\n" +
                "                stu_att_id: \"d920844383e4476e8dc99c4bcd0e6455\",\n" +
                "                att_type: \"0\",\n" +
                "                inout_type: \"2\",\n" +
                "                att_time: \"20151029190334\"\n" +
                "            },\n" +
                "            {\n" +
                "                stu_att_id: \"d920844383e4476e8dc99c4bcd0e6456\",\n" +
                "                att_type: \"0\",\n" +
                "                inout_type: \"1\",\n" +
                "                att_time: \"20151029150334\"\n" +
                "            }\n" +
                "        ]\n" +
                "    }");
    }
}

/*
 * Holds one travel entry with an address and start and end times, all kept as strings with no
 * parsing or checks.
 */
package com.pingan.project.lib_oa.bean;

public class OaTravelListBean {

    private String address;
    /**
     * Nothing here checks that start_time comes before end_time or that either one is set.
     */
    private String start_time;
    private String end_time;

    public String getAddress() {
        return address;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String toString() {
        return "OaTravelListBean{" +
                "address='" + address + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                '}';
    }
}

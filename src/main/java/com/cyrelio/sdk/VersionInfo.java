/*
 * Plain holder of the SDK's version code, name and detail, filled through setters; unset fields
 * stay 0 or null.
 */
package com.cyrelio.sdk;

/**
 * The SDK's version (KaerReadClient.getVersionInfo).
 */
public class VersionInfo {
    private int versionCode;
    private String versionName;
    private String versionDetail;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDetail() {
        return versionDetail;
    }

    public void setVersionDetail(String versionDetail) {
        this.versionDetail = versionDetail;
    }

    @Override
    public String toString() {
        // Code 149, name "1.49" and detail "release" give "1.49 (149, release)"; an unset name or
        // detail prints as "null".
        return versionName + " (" + versionCode + ", " + versionDetail + ")";
    }
}

/*
 * Holds one camera's id, name, class names, status and type plus two int fields, and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order: six strings, then type, then cameraNum. Changing one without
 * the other shifts every later value. CREATOR rebuilds instances through that constructor.
 */
package com.pingan.project.lib_xst.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraBean implements Parcelable {

    private String camera_id;
    private String camera_name;
    private String cls_name;
    private String cls_show_name;
    private String camera_status;
    private String camera_type;
    private int type;
    private int cameraNum;

    public int getCameraNum() {
        return cameraNum;
    }

    public String getCamera_id() {
        return camera_id;
    }

    public String getCamera_name() {
        return camera_name;
    }

    public String getCamera_status() {
        return camera_status;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public int getType() {
        return type;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public void setCamera_id(String camera_id) {
        this.camera_id = camera_id;
    }

    public void setCamera_name(String camera_name) {
        this.camera_name = camera_name;
    }

    public void setCamera_status(String camera_status) {
        this.camera_status = camera_status;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves every string null and both ints at 0.
     */
    public CameraBean() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor reads back.
        dest.writeString(this.camera_id);
        dest.writeString(this.camera_name);
        dest.writeString(this.cls_name);
        dest.writeString(this.cls_show_name);
        dest.writeString(this.camera_status);
        dest.writeString(this.camera_type);
        dest.writeInt(this.type);
        dest.writeInt(this.cameraNum);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel written in a different
     * order would assign values to the wrong fields.
     */
    protected CameraBean(Parcel in) {
        this.camera_id = in.readString();
        this.camera_name = in.readString();
        this.cls_name = in.readString();
        this.cls_show_name = in.readString();
        this.camera_status = in.readString();
        this.camera_type = in.readString();
        this.type = in.readInt();
        this.cameraNum = in.readInt();
    }

    /**
     * Parcel uses this static field to recreate CameraBean instances and arrays of them.
     */
    public static final Parcelable.Creator<CameraBean> CREATOR = new Parcelable.Creator<CameraBean>() {
        @Override
        public CameraBean createFromParcel(Parcel source) {
            return new CameraBean(source);
        }

        @Override
        public CameraBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, to be filled by the caller.
            return new CameraBean[size];
        }
    };
}

/*
 * Holds one check-list entry as plain string fields plus a list of key/value snapshot pairs, and
 * lets it travel through Android Parcels. A Parcel carries no field names, so writeToParcel and
 * the protected Parcel constructor must write and read the fields in exactly the same order. The
 * CREATOR fields are what the Parcel framework calls to rebuild single instances and typed arrays.
 * The nested TaskSnapshotBean follows the same pattern and is parcelled element by element inside
 * the outer list.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OACheckListBean implements Parcelable{

    private String approval_id;
    private String apply_user_id;
    private String apply_user_name;
    private String task_status;
    private String create_time;
    private String avatar_url;
    private String task_type;
    /**
     * After the Parcel constructor runs, this is a non-null ArrayList that may be empty. An
     * instance built with the no-arg constructor keeps it null until setTask_snapshot is called.
     */
    private List<TaskSnapshotBean> task_snapshot;

    public String getTask_id() {
        return task_id;
    }

    /**
     * Declared after its getter but parcelled fourth, between apply_user_name and task_type; where
     * a field is declared has no effect on the Parcel order.
     */
    private String task_id;


    public String getApply_user_id() {
        return apply_user_id;
    }

    public String getApply_user_name() {
        return apply_user_name;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public List<TaskSnapshotBean> getTask_snapshot() {
        return task_snapshot;
    }

    public String getTask_status() {
        return task_status;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public void setApply_user_name(String apply_user_name) {
        this.apply_user_name = apply_user_name;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setTask_snapshot(List<TaskSnapshotBean> task_snapshot) {
        this.task_snapshot = task_snapshot;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    /**
     * A single key/value pair; either string may be null, and writeString and readString carry a
     * null through unchanged.
     */
    public static class TaskSnapshotBean implements Parcelable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }


        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);

        }

        public TaskSnapshotBean() {
        }

        @Override
        public String toString() {
            return "TaskSnapshotBean{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }

        protected TaskSnapshotBean(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
        }

        /**
         * Used when the outer list is unparcelled with readList, which finds this field through
         * the class loader passed to it.
         */
        public static final Creator<TaskSnapshotBean> CREATOR = new Creator<TaskSnapshotBean>() {
            @Override
            public TaskSnapshotBean createFromParcel(Parcel source) {
                return new TaskSnapshotBean(source);
            }

            @Override
            public TaskSnapshotBean[] newArray(int size) {
                return new TaskSnapshotBean[size];
            }
        };
    }

    public OACheckListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.approval_id);
        dest.writeString(this.apply_user_id);
        dest.writeString(this.apply_user_name);
        dest.writeString(this.task_id);
        dest.writeString(this.task_type);
        dest.writeString(this.task_status);
        dest.writeString(this.create_time);
        dest.writeString(this.avatar_url);
        // writeList stores each element as a value tagged with its class, so each TaskSnapshotBean
        // is written through its own writeToParcel.
        dest.writeList(this.task_snapshot);
    }

    protected OACheckListBean(Parcel in) {
        this.approval_id = in.readString();
        this.apply_user_id = in.readString();
        this.apply_user_name = in.readString();
        this.task_id = in.readString();
        this.task_type = in.readString();
        this.task_status = in.readString();
        this.create_time = in.readString();
        this.avatar_url = in.readString();
        // The list is created first because readList appends into an existing list rather than
        // returning a new one.
        this.task_snapshot = new ArrayList<TaskSnapshotBean>();
        // TaskSnapshotBean's class loader is passed so the element class can be resolved when the
        // list is rebuilt.
        in.readList(this.task_snapshot, TaskSnapshotBean.class.getClassLoader());
    }

    public static final Creator<OACheckListBean> CREATOR = new Creator<OACheckListBean>() {
        @Override
        public OACheckListBean createFromParcel(Parcel source) {
            return new OACheckListBean(source);
        }

        @Override
        public OACheckListBean[] newArray(int size) {
            return new OACheckListBean[size];
        }
    };
}

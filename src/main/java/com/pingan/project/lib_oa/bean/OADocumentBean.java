/*
 * Holds a document's id, title and creation time as strings and makes them Parcelable, using the
 * order doc_id, doc_title, create_time for both writing and reading.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OADocumentBean implements Parcelable {

    private String doc_id;
    private String doc_title;
    /**
     * create_time is kept as the raw string, so any parsing or formatting happens in callers.
     */
    private String create_time;

    public OADocumentBean() {
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doc_id);
        dest.writeString(this.doc_title);
        dest.writeString(this.create_time);
    }

    /**
     * Reads the three strings back in the same order writeToParcel wrote them; a null written by
     * writeString comes back as null.
     */
    protected OADocumentBean(Parcel in) {
        this.doc_id = in.readString();
        this.doc_title = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<OADocumentBean> CREATOR = new Creator<OADocumentBean>() {
        @Override
        public OADocumentBean createFromParcel(Parcel source) {
            return new OADocumentBean(source);
        }

        @Override
        public OADocumentBean[] newArray(int size) {
            return new OADocumentBean[size];
        }
    };
}

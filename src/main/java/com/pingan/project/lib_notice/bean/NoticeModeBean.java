/*
 * Holds the id, title and content of one template and writes them to a Parcel and back through
 * CREATOR.
 */
package com.pingan.project.lib_notice.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved letter template ({id, title, content} of Notice/template_fav_list). Parcelable, as the
 * template detail screen receives it as the "BEAN" extra.
 */
public class NoticeModeBean implements Parcelable {
    private String id;
    private String title;
    private String content;

    public NoticeModeBean() {
    }

    /**
     * Leaves title null.
     */
    public NoticeModeBean(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, title, content; changing one side needs the
        // same change on the other.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected NoticeModeBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the bean from a Parcel.
     */
    public static final Creator<NoticeModeBean> CREATOR = new Creator<NoticeModeBean>() {
        @Override
        public NoticeModeBean createFromParcel(Parcel source) {
            return new NoticeModeBean(source);
        }

        @Override
        public NoticeModeBean[] newArray(int size) {
            return new NoticeModeBean[size];
        }
    };
}

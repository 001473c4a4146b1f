/*
 * Holds four strings (site, title, desc, pic) and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in the same order (site,
 * title, desc, pic), and that order must stay in step. toString prints all four fields on one
 * line.
 */
package com.pingan.project.pajx.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteBean implements Parcelable {
    private String site;
    private String title;
    private String desc;
    private String pic;

    /**
     * Public no-arg constructor for building the bean with setters. The Parcel constructor is
     * protected and is reached through CREATOR.
     */
    public SiteBean() {
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getSite() {
        return site;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null field prints as the text null inside quotes. For example, a fresh bean prints
     * SiteBean{site='null', title='null', desc='null', pic='null'}.
     */
    @Override
    public String toString() {
        return "SiteBean{" +
                "site='" + site + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", pic='" + pic + '\'' +
                '}';
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in a fixed order. A new field must be added at the same
        // position here and in the Parcel constructor.
        dest.writeString(this.site);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.pic);
    }
    protected SiteBean(Parcel in) {
        this.site = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.pic = in.readString();
    }
    /**
     * Creator here is the same type as Parcelable.Creator. The platform finds this field by the
     * name CREATOR when it unparcels a SiteBean.
     */
    public static final Creator<SiteBean> CREATOR = new Creator<SiteBean>() {
        @Override
        public SiteBean createFromParcel(Parcel source) {
            return new SiteBean(source);
        }
        @Override
        public SiteBean[] newArray(int size) {
            return new SiteBean[size];
        }
    };
}

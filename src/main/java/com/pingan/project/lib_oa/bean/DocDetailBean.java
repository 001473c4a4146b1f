/*
 * Carries one document's ID, title, content, creation time, picture list and attachment list, and
 * can be passed between Android components as a Parcelable. writeToParcel writes the six fields in
 * a fixed order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor when Android rebuilds the object. Attachments are DocAttachmentBean objects, which
 * are Serializable so that Parcel.writeList can store them.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DocDetailBean implements Parcelable {
    private String doc_id; //公文id
    private String doc_title; //公文标题
    private String doc_content; //公文内容
    private String create_time; //创建时间戳
    private List<String> doc_pic; //图片列表
    private List<DocAttachmentBean> doc_attachment; //附件列表


    public String getCreate_time() {
        return create_time;
    }

    public List<DocAttachmentBean> getDoc_attachment() {
        return doc_attachment;
    }

    public String getDoc_content() {
        return doc_content;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public List<String> getDoc_pic() {
        return doc_pic;
    }

    public String getDoc_title() {
        return doc_title;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDoc_attachment(List<DocAttachmentBean> doc_attachment) {
        this.doc_attachment = doc_attachment;
    }

    public void setDoc_content(String doc_content) {
        this.doc_content = doc_content;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public void setDoc_pic(List<String> doc_pic) {
        this.doc_pic = doc_pic;
    }

    public void setDoc_title(String doc_title) {
        this.doc_title = doc_title;
    }

    /* 公文附件 */
    public static class DocAttachmentBean implements Serializable {
        /**
         * An attachment is four strings. file_size is kept as text, so any numeric use of it has
         * to parse it first.
         */
        private String url; //文件地址
        private String file_type; //文件类型
        private String file_name;//文件名
        private String file_size; //文件大小


        public String getFile_name() {
            return file_name;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getUrl() {
            return url;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public DocDetailBean() {
    }

    /**
     * Returns 0 because the parcel holds only strings and lists and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor below. Adding, removing or
     * reordering a field in one place but not the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doc_id);
        dest.writeString(this.doc_title);
        dest.writeString(this.doc_content);
        dest.writeString(this.create_time);
        dest.writeStringList(this.doc_pic);
        // writeList stores each attachment as a generic value, which works because
        // DocAttachmentBean is Serializable.
        dest.writeList(this.doc_attachment);
    }

    protected DocDetailBean(Parcel in) {
        this.doc_id = in.readString();
        this.doc_title = in.readString();
        this.doc_content = in.readString();
        this.create_time = in.readString();
        // Pairs with writeStringList above and returns null when a null list was written, so
        // doc_pic can come back null.
        this.doc_pic = in.createStringArrayList();
        // The list is created first because readList fills an existing list instead of returning
        // one. The DocAttachmentBean class loader is passed so the serialized entries can be
        // resolved.
        this.doc_attachment = new ArrayList<>();
        in.readList(this.doc_attachment, DocAttachmentBean.class.getClassLoader());
    }

    /**
     * Android uses createFromParcel to rebuild the bean from a Parcel and newArray to allocate
     * arrays of it.
     */
    public static final Creator<DocDetailBean> CREATOR = new Creator<DocDetailBean>() {
        @Override
        public DocDetailBean createFromParcel(Parcel source) {
            return new DocDetailBean(source);
        }

        @Override
        public DocDetailBean[] newArray(int size) {
            return new DocDetailBean[size];
        }
    };
}

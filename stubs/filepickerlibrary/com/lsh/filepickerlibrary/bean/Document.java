// Stand-in for com.lsh.filepickerlibrary.bean.Document: not served by any registry; written from this app's calls.
package com.lsh.filepickerlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lsh.filepickerlibrary.FileType;

/**
 * A picked file: its name (title), path, size in bytes as a decimal string, type, and the name
 * it is stored under once uploaded (mdFileName).
 */
public class Document implements Parcelable {

    private String title;
    private String path;
    private String size;
    private FileType fileType;
    private String mdFileName;

    public Document(String title, String path, String size, FileType fileType) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.fileType = fileType;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getMdFileName() {
        return mdFileName;
    }

    public void setMdFileName(String mdFileName) {
        this.mdFileName = mdFileName;
    }

    protected Document(Parcel in) {
        title = in.readString();
        path = in.readString();
        size = in.readString();
        fileType = in.readParcelable(FileType.class.getClassLoader());
        mdFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(path);
        dest.writeString(size);
        dest.writeParcelable(fileType, flags);
        dest.writeString(mdFileName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}

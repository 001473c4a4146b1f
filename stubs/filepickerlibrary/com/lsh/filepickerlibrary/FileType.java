// Stand-in for com.lsh.filepickerlibrary.FileType: not served by any registry; written from this app's calls.
package com.lsh.filepickerlibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of document the picker offers: its title (sent to the server as the file type and matched
 * back from it), the name endings it covers, and two icons (drawable for lists, drawable_2 for
 * detail rows).
 */
public class FileType implements Parcelable {

    public String title;
    public String[] extensions;
    public int drawable;
    public int drawable_2;

    public FileType(String title, String[] extensions, int drawable, int drawable_2) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
        this.drawable_2 = drawable_2;
    }

    public int getDrawable() {
        return drawable;
    }

    /** True when the file name ends with one of this type's endings (case ignored). */
    public boolean matches(String fileName) {
        String lower = fileName.toLowerCase();
        for (String ext : extensions) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    protected FileType(Parcel in) {
        title = in.readString();
        extensions = in.createStringArray();
        drawable = in.readInt();
        drawable_2 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringArray(extensions);
        dest.writeInt(drawable);
        dest.writeInt(drawable_2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileType> CREATOR = new Creator<FileType>() {
        @Override
        public FileType createFromParcel(Parcel in) {
            return new FileType(in);
        }

        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };
}

/*
 * Holds a web page record (id, title and a page content string) through plain getters and setters,
 * and nests FIleParamBean, a four-string file descriptor that implements Parcelable so it can
 * travel in an Intent or Bundle. The nested type is static, so its instances exist without any
 * WebBean. Its parcel methods write and read the same four fields in one fixed order.
 */
package com.pingan.project.lib_oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebBean {

    private String id;
    private String title;
    private String htmlpage;


    public WebBean() {

    }

    public String getHtmlpage() {
        return htmlpage;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setHtmlpage(String htmlpage) {
        this.htmlpage = htmlpage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class FIleParamBean implements Parcelable{
        private String file_size;
        private String file_type;
        private String file_name;
        private String url;


        /**
         * Arguments come in the order name, url, size, type, which differs from the field
         * declaration order, so positional callers must follow this parameter list.
         */
        public FIleParamBean(String filename, String url, String file_size,  String file_type) {
            this.file_name = filename;
            this.url = url;
            this.file_size = file_size;
            this.file_type = file_type;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getFilename() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }


        public void setFile_size(String file_size) {
            this.file_size = file_size;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public void setFilename(String filename) {
            this.file_name = filename;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes name, url, size, type in that order, and the Parcel constructor below reads them
         * in the same order. Reordering or adding a field must change both, or values shift into
         * the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.file_name);
            dest.writeString(this.url);
            dest.writeString(this.file_size);
            dest.writeString(this.file_type);
        }

        protected FIleParamBean(Parcel in) {
            this.file_name = in.readString();
            this.url = in.readString();
            this.file_size = in.readString();
            this.file_type = in.readString();
        }

        /**
         * Android looks up this static CREATOR by name to rebuild instances; newArray returns a
         * sized array of nulls.
         */
        public static final Creator<FIleParamBean> CREATOR = new Creator<FIleParamBean>() {
            @Override
            public FIleParamBean createFromParcel(Parcel source) {
                return new FIleParamBean(source);
            }

            @Override
            public FIleParamBean[] newArray(int size) {
                return new FIleParamBean[size];
            }
        };
    }
}

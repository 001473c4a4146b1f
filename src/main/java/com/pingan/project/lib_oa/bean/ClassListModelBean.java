/*
 * Models a response made of a status code, a message and a list of grades, where each grade
 * carries its ID, two names and its own list of classes. Data is reached from the top down:
 * getData gives the grades, and each GraListBean's getCls_list gives the classes in that grade.
 * Every level has plain getters and setters with no checks, and any list stays null until it is
 * set.
 */
package com.pingan.project.lib_oa.bean;

import java.io.Serializable;
import java.util.List;

public class ClassListModelBean {
    private List<GraListBean> data;
    private String message;
    private int status;

    public List<GraListBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setData(List<GraListBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One grade: its ID, two name strings and the classes under it. Unlike its nested class
     * entries, it does not implement Serializable.
     */
    public static class GraListBean {
        private List<ClsListEntity> cls_list;
        private String gra_id;
        private String gra_name;
        private String gra_show_name;

        public List<ClsListEntity> getCls_list() {
            return cls_list;
        }

        public String getGra_id() {
            return gra_id;
        }

        public String getGra_name() {
            return gra_name;
        }

        public String getGra_show_name() {
            return gra_show_name;
        }

        public void setCls_list(List<ClsListEntity> cls_list) {
            this.cls_list = cls_list;
        }

        public void setGra_id(String gra_id) {
            this.gra_id = gra_id;
        }

        public void setGra_name(String gra_name) {
            this.gra_name = gra_name;
        }

        public void setGra_show_name(String gra_show_name) {
            this.gra_show_name = gra_show_name;
        }
        
        /**
         * One class inside a grade. Because it implements Serializable, a single entry can be
         * written with Java serialization on its own, without its grade or the outer response.
         */
        public static class ClsListEntity implements Serializable{
            private String cls_id;
            private String cls_name;
            private String cls_show_name;

            public String getCls_id() {
                return cls_id;
            }

            public String getCls_name() {
                return cls_name;
            }

            public String getCls_show_name() {
                return cls_show_name;
            }

            public void setCls_id(String cls_id) {
                this.cls_id = cls_id;
            }

            public void setCls_name(String cls_name) {
                this.cls_name = cls_name;
            }

            public void setCls_show_name(String cls_show_name) {
                this.cls_show_name = cls_show_name;
            }
        }
    }
}

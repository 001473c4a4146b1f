/*
 * Describes one camera entry in a group: id, name, type, class names and several status strings,
 * plus an int view_type. The three-argument constructor sets view_type, id and name and leaves the
 * other strings null. The class is the element type of CameraMessageBean's group list, so Gson
 * fills it when the presenter parses the camera list. The nested OAProListBean is a separate
 * holder of strings with no link to the outer fields.
 */
package com.pingan.project.lib_xst.bean;

public class XstBean {

    private String camera_id;
    private String camera_name;
    private String camera_type;
    private String camera_tea_status;
    private String cls_show_name;
    private String cls_name;
    private String camera_status;
    private String close_type;

    /**
     * An int selector stored next to the data strings; nothing here restricts its range.
     */
    private int view_type = 0;


    /**
     * No no-argument constructor is declared, so code must create instances through this one,
     * which sets only the three given fields.
     */
    public XstBean(int view_type, String camera_id, String camera_name) {
        this.view_type = view_type;
        this.camera_id = camera_id;
        this.camera_name = camera_name;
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

    public String getCamera_tea_status() {
        return camera_tea_status;
    }

    public String getCamera_type() {
        return camera_type;
    }

    public String getClose_type() {
        return close_type;
    }

    public String getCls_name() {
        return cls_name;
    }

    public String getCls_show_name() {
        return cls_show_name;
    }

    public int getView_type() {
        return view_type;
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

    public void setCamera_tea_status(String camera_tea_status) {
        this.camera_tea_status = camera_tea_status;
    }

    public void setCamera_type(String camera_type) {
        this.camera_type = camera_type;
    }

    public void setClose_type(String close_type) {
        this.close_type = close_type;
    }

    public void setCls_name(String cls_name) {
        this.cls_name = cls_name;
    }

    public void setCls_show_name(String cls_show_name) {
        this.cls_show_name = cls_show_name;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    /**
     * Static nested, so an instance needs no enclosing XstBean. Every field is a string, including
     * num and price, so no numeric parsing happens here.
     */
    public static class OAProListBean {

        private String name;
        private String num;
        private String unit;
        private String spec;
        private String price;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getUnit() {
            return unit;
        }

        public String getSpec() {
            return spec;
        }

        public String getPrice() {
            return price;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}

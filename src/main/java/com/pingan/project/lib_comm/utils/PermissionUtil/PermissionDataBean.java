/*
 * Plain mutable holder that pairs a permission string with a request code and a description text;
 * the constructor sets all three, and each has a getter and a setter.
 */
package com.pingan.project.lib_comm.utils.PermissionUtil;

public class PermissionDataBean {
    String description;
    String permission;
    int requestPermissionsCode;

    public PermissionDataBean(String permission, int requestPermissionsCode, String description) {
        this.permission = permission;
        this.requestPermissionsCode = requestPermissionsCode;
        this.description = description;
    }

    /**
     * The description is exposed as getDes/setDes rather than under the field's own name.
     */
    public String getDes() {
        return description;
    }

    public String getPermission() {
        return permission;
    }

    public int getRequestPermissionsCode() {
        return requestPermissionsCode;
    }

    public void setDes(String description) {
        this.description = description;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setRequestPermissionsCode(int requestPermissionsCode) {
        this.requestPermissionsCode = requestPermissionsCode;
    }
}

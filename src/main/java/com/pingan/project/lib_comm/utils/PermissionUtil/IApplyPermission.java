/*
 * Callback pair for reporting whether a permission application failed or succeeded.
 */
package com.pingan.project.lib_comm.utils.PermissionUtil;

public interface IApplyPermission {
    void applyFailure();
    void applySuccess();
}

/*
 * Callback DateDialog calls after the user confirms a month.
 */
package com.pingan.project.pajx.teacher.familyphone;

public interface OnDissmissListener {
    public void onDismiss();
}

/*
 * Callback the host gets when the class list's back control is pressed.
 */
package com.pingan.project.lib_notice.edit.fragment;

public interface OnBackListener {
    void onHeadBack();
}

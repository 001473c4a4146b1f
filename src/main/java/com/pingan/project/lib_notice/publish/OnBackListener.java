/*
 * Declares a single no-argument callback for handling a back action.
 */
package com.pingan.project.lib_notice.publish;

public interface OnBackListener {
    void onBack();
}

/*
 * Callback carrying a row position; the activity uses it to start a cancel request.
 */
package com.pingan.project.lib_circle.attention;

public interface OnCancelListener {

    void cancel(int position);
}

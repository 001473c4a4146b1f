/*
 * Callback reporting a click on a comment by its group position.
 */
package com.pingan.project.lib_circle.detail;

public interface OnCommentItemClickListener {

    void onItemClickListener(
            int groupPosition);
}

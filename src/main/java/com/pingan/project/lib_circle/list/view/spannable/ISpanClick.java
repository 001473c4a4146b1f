package com.pingan.project.lib_circle.list.view.spannable;

/**
 * A tap on one clickable span of a text, told by the span's index.
 */
public interface ISpanClick {
    void onClick(int position);
}

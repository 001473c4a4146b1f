package com.pingan.project.lib_circle.list.listener;

import com.pingan.project.lib_circle.list.bean.CircleItem;

/**
 * What a post row (or the detail screen) asks its host to do: like or comment from the row popup,
 * a tap on one of its comments, open the detail or the author's page, delete a comment.
 */
public interface OnPopOperListener {

    /**
     * A popup action on the post at position: type 0 like or unlike, 1 comment.
     */
    void onOper(CircleItem item, int position, int type);

    /**
     * The comment at commentPosition of the post at circlePosition was tapped.
     */
    void onCommentListener(int commentPosition, int circlePosition);

    void toDetail(CircleItem item, int position);

    void toDelete(CircleItem item, int position);

    void toPersonHome(CircleItem item, int position);

    /**
     * Delete the comment with this id; circlePosition is the post's row (or the comment's row on
     * the detail screen).
     */
    void deleteComment(int circlePosition, String commentId);
}

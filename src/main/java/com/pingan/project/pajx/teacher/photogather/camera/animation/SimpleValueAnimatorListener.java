package com.pingan.project.pajx.teacher.photogather.camera.animation;

/**
 * Animator 监听器
 */
public interface SimpleValueAnimatorListener {
    /**
     * 动画开始运行
     */
    void onAnimationStarted();

    /**
     * 动画运行结束
     */
    void onAnimationFinished();

    /**
     * 动画逻辑数值更新机制
     *
     * @param factor 当前动画数值
     */
    void onAnimationUpdated(float factor);
}

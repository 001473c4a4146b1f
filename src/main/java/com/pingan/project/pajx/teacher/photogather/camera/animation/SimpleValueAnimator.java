/*
 * Common contract for value animators: start for a given duration, cancel, attach a progress
 * listener, and ask whether one is running.
 */
package com.pingan.project.pajx.teacher.photogather.camera.animation;

/**
 * 数值动画的统一接口
 */
public interface SimpleValueAnimator {
    /**
     * 开启动画
     *
     * @param duration 动画持续时间
     */
    void startAnimation(long duration);

    /**
     * 取消动画
     */
    void cancelAnimation();

    void addAnimatorListener(SimpleValueAnimatorListener listener);

    boolean isAnimationStarted();
}

/*
 * Empty view contract that SplashPresenter stores as its view.
 */
package com.pingan.project.pajx.teacher.splash;

public interface ISplashView {
}

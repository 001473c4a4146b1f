/*
 * Implements SplashRepository; SplashPresenter passes an instance to SplashManager.
 */
package com.pingan.project.pajx.teacher.splash;

public class SplashRepositoryImpl implements SplashRepository {
}

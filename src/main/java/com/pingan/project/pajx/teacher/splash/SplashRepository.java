/*
 * Repository contract for the splash package with no methods, implemented by SplashRepositoryImpl.
 */
package com.pingan.project.pajx.teacher.splash;

public interface SplashRepository {
}

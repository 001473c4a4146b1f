/*
 * Holds the splash repository passed to its constructor and exposes no methods.
 */
package com.pingan.project.pajx.teacher.splash;

public class SplashManager {
    private SplashRepository repository;

    public SplashManager(SplashRepository repository) {
        this.repository = repository;
    }

}

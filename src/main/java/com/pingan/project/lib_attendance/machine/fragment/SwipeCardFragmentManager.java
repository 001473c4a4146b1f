/*
 * Holds the repository passed to its constructor but exposes no operations on it.
 */
package com.pingan.project.lib_attendance.machine.fragment;

public class SwipeCardFragmentManager {

     private SwipeCardFragmentRepository repository;

    public SwipeCardFragmentManager(SwipeCardFragmentRepository repository) {
        this.repository = repository;
    }

}

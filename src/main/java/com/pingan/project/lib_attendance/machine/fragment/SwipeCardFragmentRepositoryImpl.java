/*
 * Empty implementation that the presenter hands to SwipeCardFragmentManager.
 */
package com.pingan.project.lib_attendance.machine.fragment;

public class SwipeCardFragmentRepositoryImpl implements SwipeCardFragmentRepository {
}

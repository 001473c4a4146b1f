/*
 * Interface with no methods, implemented by SwipeCardFragmentRepositoryImpl.
 */
package com.pingan.project.lib_attendance.machine.fragment;

public interface SwipeCardFragmentRepository {
}

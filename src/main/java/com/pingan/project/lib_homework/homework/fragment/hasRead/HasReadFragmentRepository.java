/*
 * Data-access contract for the has-read screen; it declares no methods.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

public interface HasReadFragmentRepository {
}

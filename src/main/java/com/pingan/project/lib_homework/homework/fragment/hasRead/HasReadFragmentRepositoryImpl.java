/*
 * The concrete has-read repository the presenter builds its manager with.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

public class HasReadFragmentRepositoryImpl implements HasReadFragmentRepository {
}

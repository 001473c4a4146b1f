/*
 * Keeps the repository passed to its constructor in a private field.
 */
package com.pingan.project.lib_homework.homework.fragment.hasRead;

public class HasReadFragmentManager {
    private HasReadFragmentRepository repository;

    public HasReadFragmentManager(HasReadFragmentRepository repository) {
        this.repository = repository;
    }
}

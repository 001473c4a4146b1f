/*
 * Holds an EditPwdRepository given at construction and has no other behaviour.
 */
package com.pingan.project.lib_login.editpwd;

public class EditPwdManager {
    private EditPwdRepository repository;

    public EditPwdManager(EditPwdRepository repository) {
        this.repository = repository;
    }

}

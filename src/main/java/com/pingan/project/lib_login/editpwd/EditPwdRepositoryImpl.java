/*
 * Empty implementation of EditPwdRepository, which the presenter passes into EditPwdManager.
 */
package com.pingan.project.lib_login.editpwd;

public class EditPwdRepositoryImpl implements EditPwdRepository {
}

/*
 * Declares the repository type for the password-edit feature; it has no methods.
 */
package com.pingan.project.lib_login.editpwd;

public interface EditPwdRepository {

}

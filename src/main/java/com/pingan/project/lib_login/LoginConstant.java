/*
 * Holds the address of the user agreement page as a constant.
 */
package com.pingan.project.lib_login;

public class LoginConstant {

   public static final String AGREEMENT = "https://app.school-portal.example/app_api_v4/index.php/Public/agreement_js.html";

}

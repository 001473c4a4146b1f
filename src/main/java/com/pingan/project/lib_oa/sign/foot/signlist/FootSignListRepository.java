/*
 * Repository contract for the signed-in list; it declares no methods.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

public interface FootSignListRepository {
}

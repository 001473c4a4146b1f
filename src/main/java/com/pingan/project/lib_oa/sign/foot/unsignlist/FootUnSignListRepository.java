/*
 * Repository contract for the not-signed-in list; it declares no methods.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

public interface FootUnSignListRepository {
}

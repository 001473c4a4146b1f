/*
 * Implements the not-signed-in repository contract, which has no methods to provide.
 */
package com.pingan.project.lib_oa.sign.foot.unsignlist;

public class FootUnSignListRepositoryImpl implements FootUnSignListRepository {
}

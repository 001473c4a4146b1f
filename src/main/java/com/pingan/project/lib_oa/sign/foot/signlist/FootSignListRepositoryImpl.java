/*
 * Implements the signed-list repository contract, which has no methods to provide.
 */
package com.pingan.project.lib_oa.sign.foot.signlist;

public class FootSignListRepositoryImpl implements FootSignListRepository {
}

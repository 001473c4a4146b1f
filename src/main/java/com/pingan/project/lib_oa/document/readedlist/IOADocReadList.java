/*
 * Refresh-view contract for a list of document readers, carrying OADocReadBean items with no
 * members of its own.
 */
package com.pingan.project.lib_oa.document.readedlist;

import com.pingan.project.lib_comm.base.IBaseRefreshView;
import com.pingan.project.lib_oa.bean.OADocReadBean;

public interface IOADocReadList extends IBaseRefreshView<OADocReadBean> {
}

/*
 * Callbacks a contacts fragment uses to pass group taps, contact picks and back requests to its
 * host.
 */
package com.pingan.project.lib_oa.contacts2.main;

import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;

public interface OnContactsFragmentListener {
    void onNext(OAGroupBean groupBean);
    void onSelect(OAContactsBean contactsBean);
    void onBack(String type);
}

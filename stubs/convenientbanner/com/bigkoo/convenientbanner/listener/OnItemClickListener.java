// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner 2.0.x): not served by any registry; written from this app's calls.
package com.bigkoo.convenientbanner.listener;

/**
 * A tap on a banner page, with the page's position in the data list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}

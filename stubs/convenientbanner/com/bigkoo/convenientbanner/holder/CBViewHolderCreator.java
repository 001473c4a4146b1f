// Stand-in for com.bigkoo.convenientbanner.holder.CBViewHolderCreator (ConvenientBanner 2.0.x): not served by any registry; written from this app's calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one page holder; the banner asks for a new one for every page it builds.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}

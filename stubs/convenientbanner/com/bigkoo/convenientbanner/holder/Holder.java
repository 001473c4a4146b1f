// Stand-in for com.bigkoo.convenientbanner.holder.Holder (ConvenientBanner 2.0.x): not served by any registry; written from this app's calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds the page's view, then UpdateUI fills it with the data of the
 * page's position.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

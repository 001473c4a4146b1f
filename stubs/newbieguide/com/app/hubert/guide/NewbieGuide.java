// Stand-in for com.app.hubert.guide.NewbieGuide (NewbieGuide library): not served by any registry; written from this app's calls.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Entry of the guide layer: {@code NewbieGuide.with(activity)...show()}.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}

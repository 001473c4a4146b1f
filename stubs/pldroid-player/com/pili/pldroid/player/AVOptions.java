// Stand-in for com.pili.pldroid.player (PLDroidPlayer 1.x): not served by any registry; written from this app's calls.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Player options by name ("timeout", "mediacodec", ...). */
public class AVOptions {
    private final Map<String, Integer> mInts = new HashMap<>();

    public void setInteger(String key, int value) {
        mInts.put(key, value);
    }
}

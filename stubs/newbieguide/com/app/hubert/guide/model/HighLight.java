// Stand-in for com.app.hubert.guide.model.HighLight (NewbieGuide library): not served by any registry; written from this app's calls.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * A view left uncovered by the guide layer, as a rectangle (the one shape this app asks for).
 */
public class HighLight {

    public enum Shape {
        RECTANGLE
    }

    private final View view;

    HighLight(View view) {
        this.view = view;
    }

    /**
     * The view's bounds relative to the given layer, or null while the view is not laid out in a
     * window.
     */
    public RectF getRectF(View layer) {
        if (view.getWindowToken() == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        layer.getLocationInWindow(origin);
        float left = at[0] - origin[0];
        float top = at[1] - origin[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }
}

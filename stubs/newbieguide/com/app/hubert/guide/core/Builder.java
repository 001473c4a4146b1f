// Stand-in for com.app.hubert.guide.core.Builder (NewbieGuide library): not served by any registry; written from this app's calls.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the label and pages of one guide layer.
 */
public class Builder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Names the layer; the number of times it was shown is kept under this label.
     */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * False (the default) shows the layer only the first time.
     */
    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the param 'label' is missing, please call setLabel()");
        }
        if (guidePages.isEmpty()) {
            throw new IllegalStateException("there is no guide to show!! Please add at least one Page.");
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}

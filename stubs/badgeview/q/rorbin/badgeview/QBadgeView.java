/*
 * Stand-in for q.rorbin.badgeview (BadgeView): not served by any registry; written from this
 * app's calls.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A badge drawn over a target view. bindTarget puts the target and the badge into one FrameLayout
 * that takes the target's place (and layout params) in its parent, the badge on top. The badge
 * has no number until one is set, and shows nothing then.
 */
public class QBadgeView extends View implements Badge {

    public QBadgeView(Context context) {
        super(context);
    }

    public Badge bindTarget(View targetView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (targetView == null) {
            return this;
        }
        if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
        }
        return this;
    }
}

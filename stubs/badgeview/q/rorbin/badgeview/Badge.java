/*
 * Stand-in for q.rorbin.badgeview (BadgeView): not served by any registry; written from this
 * app's calls.
 */
package q.rorbin.badgeview;

/**
 * A badge bound to a target view (QBadgeView.bindTarget returns it).
 */
public interface Badge {
}

// Stand-in for q.rorbin.badgeview.Badge (library not served).
package q.rorbin.badgeview;

/**
 * Declares only part of the library's Badge interface, which also has methods such as
 * setBadgeNumber.
 */
public interface Badge {

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);

    Badge setBadgeText(String badgeText);

    void hide(boolean animate);
}

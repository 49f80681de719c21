/*
 * Holds a single integer resource identifier in a static field that is not final.
 */
package unnamed;

public abstract class BadgeResourceIds {
    public static int mtrl_badge_content_description = 2131755008;
}

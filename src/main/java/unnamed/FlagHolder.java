/*
 * Holds one process-wide switch, off by default, that any code may set.
 */
package unnamed;

public abstract class FlagHolder {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}

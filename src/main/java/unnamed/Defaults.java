/*
 * Shares one DefaultEngine instance as the default Engine.
 */
package unnamed;

public abstract class Defaults {

    public static final Engine DEFAULT = new DefaultEngine();
}

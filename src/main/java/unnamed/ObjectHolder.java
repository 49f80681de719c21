/*
 * Wraps any object behind Wrapper. of() refuses null, but the public constructor and EMPTY allow a
 * null value, so getValue may return null.
 */
package unnamed;

public final class ObjectHolder implements Wrapper {

    public static final ObjectHolder EMPTY = new ObjectHolder(null);
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    public static Wrapper of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        } else {
            return new ObjectHolder(instance);
        }
    }

    @Override
    public final Object getValue() {
        return value;
    }
}

/*
 * Wraps a stored value with the hash it had when stored and a version; checkUnchanged recomputes
 * the hash (0 for null) and throws if the value was mutated since.
 */
package unnamed;

public final class ImmutableValueHolder extends DataState {
    public final Object value;

    public final int hash;

    public final void checkUnchanged() {
        int valueHash = value == null ? 0 : value.hashCode();
        if (valueHash != hash) {
            throw new IllegalStateException(
                    "Data in DataStore was mutated but DataStore is only compatible with Immutable"
                            + " types.");
        }
    }

    public final Object getValue() {
        return value;
    }

    public ImmutableValueHolder(Object value, int hash, int version) {
        super(version, null);
        this.value = value;
        this.hash = hash;
    }
}

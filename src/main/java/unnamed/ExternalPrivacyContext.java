/*
 * Immutable PrivacyContext holding an optional PrequestInfo, built directly or through the nested
 * Builder. Equality and hashing depend only on the prequest, and equals accepts any
 * PrivacyContext, comparing through getPrequest.
 */
package unnamed;

public final class ExternalPrivacyContext extends PrivacyContext {

    public final PrequestInfo prequest;

    public ExternalPrivacyContext(PrequestInfo prequest) {
        this.prequest = prequest;
    }

    @Override
    public PrequestInfo getPrequest() {
        return prequest;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        // Any PrivacyContext subclass compares equal when its getPrequest matches, with two null
        // prequests counting as equal.
        if (other instanceof PrivacyContext) {
            PrivacyContext that = (PrivacyContext) other;
            return (prequest == null ? that.getPrequest() == null : prequest.equals(that.getPrequest()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        // With a null prequest the hash is 1000003 ^ 0, which is 1000003.
        return 1000003 ^ (prequest == null ? 0 : prequest.hashCode());
    }

    @Override
    public String toString() {
        return "ExternalPrivacyContext{prequest=" + prequest + "}";
    }

    /**
     * Mutable builder; setPrequest may be called any number of times, with the last value used by
     * build.
     */
    public static final class Builder extends PrivacyContext.PrivacyContextBuilder {

        public PrequestInfo prequest;

        @Override
        public PrivacyContext build() {
            // Passes null for the marker, which the two-argument constructor ignores.
            return new ExternalPrivacyContext(prequest, null);
        }

        @Override
        public PrivacyContext.PrivacyContextBuilder setPrequest(PrequestInfo value) {
            prequest = value;
            return this;
        }
    }

    /**
     * Delegates to the one-argument constructor; the marker value plays no part.
     */
    public ExternalPrivacyContext(PrequestInfo prequest, PrivacyContextBuilderBase marker) {
        this(prequest);
    }
}

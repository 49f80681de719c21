/*
 * Immutable value holding a user agent and its list of used date strings. The constructor rejects
 * null for either one. Equality and hashing cover both fields, and equals accepts any
 * HeartBeatResultBase by comparing through its getters.
 */
package unnamed;

import java.util.List;

public final class HeartBeatResult extends HeartBeatResultBase {

    public final String userAgent;
    public final List<String> usedDates;

    public HeartBeatResult(String userAgent, List<String> usedDates) {
        // Both checks throw before their field is set, so an instance never holds null and the
        // later methods need no null handling.
        if (userAgent == null) {
            throw new NullPointerException("Null userAgent");
        } else {
            this.userAgent = userAgent;
            if (usedDates == null) {
                throw new NullPointerException("Null usedDates");
            } else {
                // The caller's list is kept as given, so later changes to it show up in
                // getUsedDates, equals and hashCode.
                this.usedDates = usedDates;
            }
        }
    }

    @Override
    public List<String> getUsedDates() {
        return usedDates;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof HeartBeatResultBase) {
            // Any HeartBeatResultBase can match, not only this class, since only the two getters
            // are compared.
            HeartBeatResultBase result = (HeartBeatResultBase) other;
            return this.userAgent.equals(result.getUserAgent()) && this.usedDates.equals(result.getUsedDates());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The userAgent hash is XORed with 1000003 and multiplied by it, then XORed with the list
        // hash, so both fields affect the result.
        return (this.userAgent.hashCode() ^ 1000003) * 1000003 ^ this.usedDates.hashCode();
    }

    @Override
    public String toString() {
        String agent = this.userAgent;
        String dates = this.usedDates.toString();
        // The capacity is a size hint from the two lengths plus 43; the builder grows if that is
        // too small.
        StringBuilder builder = new StringBuilder(agent.length() + 43 + dates.length());
        builder.append("HeartBeatResult{userAgent=");
        builder.append(agent);
        builder.append(", usedDates=");
        builder.append(dates);
        builder.append("}");
        return builder.toString();
    }
}

/*
 * Immutable value holding a session id, the first session's id, a session index and a session
 * start timestamp. equals, hashCode and toString are all derived from these four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {
    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long sessionStartTimestampUs;

    public SessionDetails(String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // A null id throws here, so the other methods can call hashCode and compare the ids
        // without null checks.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(firstSessionId, "firstSessionId");
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    public final String getFirstSessionId() {
        return this.firstSessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getSessionIndex() {
        return this.sessionIndex;
    }

    public final long getSessionStartTimestampUs() {
        return this.sessionStartTimestampUs;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise all four fields must match, with the
        // strings compared through Intrinsics.areEqual and the numbers compared by value.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails other = (SessionDetails) obj;
            if (!Intrinsics.areEqual(this.sessionId, other.sessionId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.firstSessionId, other.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != other.sessionIndex) {
                return false;
            } else {
                return this.sessionStartTimestampUs == other.sessionStartTimestampUs;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with a multiplier of 31, so equal objects
        // hash equally. Long.hashCode reduces the 64-bit timestamp to an int.
        return ((this.sessionId.hashCode() * 31 + this.firstSessionId.hashCode()) * 31 + this.sessionIndex) * 31 + java.lang.Long.hashCode(this.sessionStartTimestampUs);
    }

    @Override
    public String toString() {
        // Prints every field by name, for example SessionDetails(sessionId=a, firstSessionId=a,
        // sessionIndex=0, sessionStartTimestampUs=5).
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }
}

/*
 * Immutable pair of an activity type and a transition type. Two instances are equal when both ints
 * match. It is written to a Parcel as SafeParcelable fields 1 and 2, and CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;

public class ActivityTransition extends AbstractSafeParcelable {

  public final int activityType;

  public final int transitionType;

  public ActivityTransition(int activityType, int transitionType) {
    this.activityType = activityType;
    this.transitionType = transitionType;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    // instanceof is false for null, so equals(null) returns false.
    if (!(obj instanceof ActivityTransition)) {
      return false;
    }

    ActivityTransition other = (ActivityTransition) obj;
    return this.activityType == other.activityType && this.transitionType == other.transitionType;
  }

  @Override
  public int hashCode() {
    // Hashes exactly the two fields that equals compares.
    return HashUtils.hash(activityType, transitionType);
  }

  public int getActivityType() {
    return activityType;
  }

  public int getTransitionType() {
    return transitionType;
  }

  @Override
  public String toString() {
    // 84 is only the starting capacity; the builder grows if the text is longer.
    StringBuilder sb = new StringBuilder(84);
    sb.append("ActivityTransition [mActivityType=").append(activityType).append(", mTransitionType=").append(transitionType).append("]");
    return sb.toString();
  }

  public static final Parcelable.Creator<ActivityTransition> CREATOR = new ActivityTransitionCreator();

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // A null parcel throws NullPointerException here, before any header is written.
    Preconditions.checkNotNull(out);
    // start marks the header that finishObjectHeader later fills with the written length, so these
    // two calls must bracket every field write.
    int start = SafeParcelWriter.beginObjectHeader(out);
    // Field ids 1 and 2 are the wire format; a reader has to use the same ids to get the values
    // back.
    SafeParcelWriter.writeInt(out, 1, getActivityType());
    SafeParcelWriter.writeInt(out, 2, getTransitionType());
    SafeParcelWriter.finishObjectHeader(out, start);
  }
}

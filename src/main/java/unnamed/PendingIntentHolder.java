package unnamed;

import android.app.PendingIntent;

/** Holds the PendingIntent read from a parcel. */
public final class PendingIntentHolder {
  final PendingIntent pendingIntent;

  public PendingIntentHolder(PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }
}

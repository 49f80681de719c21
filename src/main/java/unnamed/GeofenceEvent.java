package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

/** A response read from a parcel: codes, a PendingIntent, extras and a body. */
public final class GeofenceEvent {
  final int versionCode;
  final int code;
  final PendingIntent pendingIntent;
  final int statusCode;
  final Bundle extras;
  final byte[] body;

  public GeofenceEvent(int versionCode, int code, PendingIntent pendingIntent, int statusCode, Bundle extras, byte[] body) {
    this.versionCode = versionCode;
    this.code = code;
    this.pendingIntent = pendingIntent;
    this.statusCode = statusCode;
    this.extras = extras;
    this.body = body;
  }
}

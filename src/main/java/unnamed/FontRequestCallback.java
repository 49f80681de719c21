package unnamed;

import android.graphics.Typeface;

/** Told when a font a TextStyle asked for has been retrieved, or could not be. */
public interface FontRequestCallback {
  void onFailed(int reason);

  void onRetrieved(Typeface typeface, boolean isFallback);
}

/*
 * Passes each possible result point reported during ZXing decoding to a settable handler, dropping
 * points while no handler is set.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public class ForwardingListener implements ResultPointCallback {
  public PointHandler listener;

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    if (listener != null) {
      listener.handlePoint(point);
    }
  }

  public void setListener(PointHandler listener) {
    this.listener = listener;
  }
}

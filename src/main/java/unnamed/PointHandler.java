package unnamed;

import com.google.zxing.ResultPoint;

/** Told of each possible result point a ForwardingListener passes on. */
public interface PointHandler {
  void handlePoint(ResultPoint point);
}

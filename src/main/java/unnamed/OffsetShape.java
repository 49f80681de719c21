/*
 * Corner size that adds a fixed offset to another CornerSize's result and clamps it at zero.
 * Nested offsets are folded into one at construction, so equality and hashing compare the
 * innermost corner size and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A {@link CornerSize} that offsets another {@link CornerSize}. */
public final class OffsetShape implements CornerSize {
  public final CornerSize inner;
  public final float offset;

  public OffsetShape(float offset, CornerSize inner) {
    // Flatten nested OffsetShapes.
    while (inner instanceof OffsetShape) {
      offset += ((OffsetShape) inner).offset;
      inner = ((OffsetShape) inner).inner;
    }

    this.inner = inner;
    this.offset = offset;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // Example: an inner size of 8 with an offset of -10 gives max(0, -2) = 0.
    return Math.max(0, inner.getCornerSize(bounds) + offset);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof OffsetShape)) {
      return false;
    }
    OffsetShape that = (OffsetShape) other;
    return inner.equals(that.inner) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {inner, offset});
  }
}

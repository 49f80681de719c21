package unnamed;

import androidx.core.graphics.Insets;

/** The four inset sizes of androidx Insets, as the fields the insets listener reads. */
public final class InsetValues {
    public final int left, top, right, bottom;

    public InsetValues(Insets insets) {
        left = insets.left;
        top = insets.top;
        right = insets.right;
        bottom = insets.bottom;
    }
}

package unnamed;

import androidx.core.view.WindowInsetsCompat;

/** Thin wrapper of androidx WindowInsetsCompat whose getInsets answers InsetValues. */
public class WindowInsetsWrapper {
    public static final WindowInsetsWrapper CONSUMED = new WindowInsetsWrapper(WindowInsetsCompat.CONSUMED);

    public final WindowInsetsCompat insets;

    public WindowInsetsWrapper(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public InsetValues getInsets(int typeMask) {
        return new InsetValues(insets.getInsets(typeMask));
    }

    public static final class Type {
        public static int systemBars() {
            return WindowInsetsCompat.Type.systemBars();
        }
    }
}

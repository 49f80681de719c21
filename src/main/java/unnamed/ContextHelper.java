package unnamed;

import androidx.core.content.ContextCompat;

/**
 * androidx.core's ContextCompat (getColor, checkSelfPermission) under the name callers use.
 */
public class ContextHelper extends ContextCompat {
}

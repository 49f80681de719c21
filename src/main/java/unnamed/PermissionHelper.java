package unnamed;

import androidx.core.app.ActivityCompat;

/**
 * androidx.core's ActivityCompat (requestPermissions) under the name callers use.
 */
public class PermissionHelper extends ActivityCompat {
}

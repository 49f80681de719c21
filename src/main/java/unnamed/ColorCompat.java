package unnamed;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat under the name the survey list uses (getColor). */
public class ColorCompat extends ContextCompat {
}

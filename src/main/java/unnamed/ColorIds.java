package unnamed;

/**
 * Mirrors each R.color value into a static field with the same name.
 * The fields are not final, like those of ViewIds.
 */
public abstract class ColorIds {
    public static int app_black = R.color.app_black;
    public static int app_darker_background = R.color.app_darker_background;
    public static int app_green = R.color.app_green;
    public static int app_hint = R.color.app_hint;
    public static int app_light_black = R.color.app_light_black;
    public static int app_red = R.color.app_red;
    public static int app_text_err = R.color.app_text_err;
    public static int app_text_ok = R.color.app_text_ok;
    public static int app_theme_med = R.color.app_theme_med;
    public static int colorPrimary = R.color.colorPrimary;
    public static int transparent = R.color.transparent;
}

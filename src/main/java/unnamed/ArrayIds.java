package unnamed;

/**
 * Mirrors each R.array value into a static field with the same name.
 * The fields are not final, like those of ViewIds.
 */
public abstract class ArrayIds {
    public static int qr_options = R.array.qr_options;
}

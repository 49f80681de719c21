package unnamed;

import java.util.Base64;

/** Base64 (standard alphabet, no line breaks) of raw bytes. */
public final class Codec {
    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return Base64.getDecoder().decode(data);
    }
}

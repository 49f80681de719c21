/*
 * Guesses the character set of a byte array. An explicit CHARACTER_SET hint wins, then a UTF-16
 * byte order mark. Otherwise one pass over the bytes tracks whether the data can still be UTF-8,
 * ISO-8859-1 or Shift_JIS, along with counters that a fixed order of tests then weighs. The
 * Japanese charsets are looked up once when the class loads and may be null, and guessCharset only
 * treats Shift_JIS as possible when that lookup succeeded.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

public abstract class CharsetDetector {

    /**
     * Returned only when the scan rules out every candidate.
     */
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    /**
     * Each of these stays null when the runtime lacks the charset, because the static block
     * swallows UnsupportedCharsetException.
     */
    public static final Charset SHIFT_JIS;
    public static final Charset GB2312;
    public static final Charset EUC_JP;
    // Whether the platform default is itself Shift_JIS or EUC-JP
    public static final boolean defaultIsAsian;

    static {
        Charset shiftJis = null;
        try {
            shiftJis = Charset.forName("SJIS");
        } catch (UnsupportedCharsetException ignored) {
        }
        SHIFT_JIS = shiftJis;
        Charset gb2312 = null;
        try {
            gb2312 = Charset.forName("GB2312");
        } catch (UnsupportedCharsetException ignored) {
        }
        GB2312 = gb2312;
        Charset eucJp = null;
        try {
            eucJp = Charset.forName("EUC_JP");
        } catch (UnsupportedCharsetException ignored) {
        }
        EUC_JP = eucJp;
        // A Japanese default lets guessCharset pick Shift_JIS for any input that stays valid
        // Shift_JIS, even plain ASCII, unless UTF-8 is chosen first.
        defaultIsAsian =
                SHIFT_JIS != null && SHIFT_JIS.equals(DEFAULT_CHARSET) || EUC_JP != null && EUC_JP.equals(DEFAULT_CHARSET);
    }

    public static Charset guessCharset(byte[] bytes, Map hints) {
        // The hint's toString is taken as a charset name, and an unknown name makes
        // Charset.forName throw instead of falling through to detection.
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return Charset.forName(hints.get(DecodeHintType.CHARACTER_SET).toString());
        }

        // First try BOM detection of UTF-16
        if (bytes.length > 2
                && (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF
                || bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE)) {
            // Needs at least three bytes, so a bare two-byte mark such as FE FF on its own is left
            // to the scan below.
            return StandardCharsets.UTF_16;
        }

        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = SHIFT_JIS != null;
        boolean canBeUTF8 = true;

        // utf8BytesLeft counts the continuation bytes still owed by the last UTF-8 lead byte; the
        // three counters after it tally characters by their length.
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        // sjisBytesLeft is 1 between a Shift_JIS lead byte and its trail byte. The run counters
        // measure consecutive half-width katakana bytes and consecutive double-byte characters.
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int sjisMaxKatakanaRun = 0;
        int sjisMaxDoubleBytesRun = 0;
        int sjisCurrentKatakanaRun = 0;
        int sjisCurrentDoubleBytesRun = 0;
        int latin2BytesChars = 0;

        // Needs more than three bytes, so EF BB BF alone does not count. The flag only favours
        // UTF-8 if the scan keeps UTF-8 valid.
        boolean hasBOM = bytes.length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;

        final int length = bytes.length;
        // The loop stops early once no candidate is left.
        for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {
            int value = bytes[i] & 0xFF;

            // UTF-8 stuff
            if (canBeUTF8) {
                // Continuation bytes are only checked for a set high bit. Example: C3 A9 sets
                // utf8BytesLeft to 1 and counts one two-byte character, then A9 brings it back to
                // 0.
                if (utf8BytesLeft > 0) {
                    if ((bytes[i] & 0x80) != 0) {
                        utf8BytesLeft--;
                    } else {
                        canBeUTF8 = false;
                    }
                } else if ((bytes[i] & 0x80) != 0) {
                    // A 10xxxxxx byte with nothing owed is a stray continuation. Otherwise each
                    // further leading 1 bit adds one owed byte, and five leading 1 bits rule UTF-8
                    // out.
                    if ((bytes[i] & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((bytes[i] & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((bytes[i] & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((bytes[i] & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F exclude ISO-8859-1. Bytes 0xA0 to 0xBF, 0xD7 and 0xF7 are
                // tallied for the ratio test near the end.
                if (value > 0x7F && value < 0xA0) {
                    canBeISO88591 = false;
                } else if (value > 0x9F &&
                        (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                    latin2BytesChars++;
                }
            }

            // Shift_JIS
            if (canBeShiftJIS) {
                // At a character boundary, 0xA1 to 0xDF are single-byte katakana and 0x81 to 0x9F
                // or 0xE0 to 0xEF open a two-byte character, while 0x80, 0xA0 and anything above
                // 0xEF rule Shift_JIS out.
                if (sjisBytesLeft <= 0) {
                    if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                        canBeShiftJIS = false;
                        continue;
                    } else if (value > 0xA0 && value < 0xE0) {
                        sjisKatakanaChars++;
                        sjisCurrentKatakanaRun++;
                        if (sjisCurrentKatakanaRun > sjisMaxKatakanaRun) {
                            sjisMaxKatakanaRun = sjisCurrentKatakanaRun;
                        }
                        sjisCurrentDoubleBytesRun = 0;
                        // Skipping ahead keeps the katakana run alive, since the reset below is
                        // only reached by other bytes.
                        continue;
                    } else if (value > 0x7F) {
                        sjisBytesLeft++;
                        // Trail bytes do not reset the double-byte run, so three consecutive
                        // two-byte characters give a run of 3.
                        sjisCurrentDoubleBytesRun++;
                        if (sjisCurrentDoubleBytesRun > sjisMaxDoubleBytesRun) {
                            sjisMaxDoubleBytesRun = sjisCurrentDoubleBytesRun;
                        }
                    } else {
                        sjisCurrentDoubleBytesRun = 0;
                    }
                    sjisCurrentKatakanaRun = 0;
                } else {
                    // A trail byte must lie in 0x40 to 0xFC and must not be 0x7F.
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                }
            }
        }

        // A multi-byte sequence left unfinished rules the encoding out
        if (canBeUTF8) {
            canBeUTF8 &= 0 >= utf8BytesLeft;
        }
        if (canBeShiftJIS) {
            canBeShiftJIS &= 0 >= sjisBytesLeft;
        }

        // Valid UTF-8 with a BOM or any multi-byte character
        if (canBeUTF8) {
            // Without a BOM or any byte above 0x7F, UTF-8 is not chosen here, so plain ASCII falls
            // through to the tests below.
            if (hasBOM || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0) {
                return StandardCharsets.UTF_8;
            }
        }
        // Valid Shift_JIS with a Japanese platform default or long enough runs
        if (canBeShiftJIS) {
            // A run of three katakana or three double-byte characters is enough to pick Shift_JIS.
            if (defaultIsAsian ||
                    sjisMaxKatakanaRun >= 3 || sjisMaxDoubleBytesRun >= 3) {
                return SHIFT_JIS;
            }
        }

        // When both remain, Shift_JIS wins on exactly two katakana forming one run, or when the
        // tallied bytes reach a tenth of the input: 1 such byte in 10 gives 10 >= 10. Plain ASCII
        // gives ISO-8859-1, but an empty array gives 0 >= 0 and so Shift_JIS.
        if (canBeISO88591 && canBeShiftJIS) {
        return
                sjisMaxKatakanaRun == 2 && sjisKatakanaChars == 2 || 10 * latin2BytesChars >= length
                        ? SHIFT_JIS : StandardCharsets.ISO_8859_1;
        } else if (canBeISO88591) {
            return StandardCharsets.ISO_8859_1;
        } else if (canBeShiftJIS) {
            return SHIFT_JIS;
        } else if (canBeUTF8) {
            return StandardCharsets.UTF_8;
        }

        // Otherwise fall back to DEFAULT_CHARSET
        return DEFAULT_CHARSET;
    }
}

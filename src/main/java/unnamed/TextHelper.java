package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class TextHelper {
    /**
     * Runs the bytes of the input through the codec's decoding step and returns them as a string.
     */
    public static String decodeString(String input) {
        // Both conversions use the platform default charset.
        return new String(Codec.decode(input.getBytes()));
    }

    /**
     * Encodes the input with the codec, optionally escaping '/' as "%2F".
     */
    public static String encodeSegment(String input, boolean escapeSlash) {
        String b64;
        b64 = new String(Codec.encode(input.getBytes()));
        if (escapeSlash) {
            // Only '/' is escaped; every other character passes through unchanged.
            b64 = b64.replace("/", "%2F");
        }
        return b64;
    }

    /**
     * Encodes the data, wraps it between the two parts derived from the key and
     * encodes the result twice more.
     */
    public static String buildToken(String data, String key) {
        List out = splitKey(key);
        String b64 = encodeSegment(data, false);
        // Layout before the last two encodings: key1, encoded data, key2, each key part five
        // characters long.
        String added = (String) out.get(0) + b64 + (String) out.get(1);
        String encoded = encodeSegment(added, false);
        return encodeSegment(encoded, false);
    }

    /**
     * Any failure, such as a missing resource or a bad format, yields a single space.
     */
    public static String formatResource(Context context, int key, Object value) {
        String ret;
        try {
            ret = String.format(context.getString(key), value);
        } catch (Exception e) {
            ret = " ";
        }
        return ret;
    }

    /**
     * Same single-space fallback as formatResource.
     */
    public static String formatResourceWithTwo(Context context, int key, Object val1, Object val2) {
        String ret;
        try {
            ret = String.format(context.getString(key), val1, val2);
        } catch (Exception e) {
            ret = " ";
        }
        return ret;
    }

    public static String currentTimestampLabel() {
        long curTime = System.currentTimeMillis();
        // Uses the default locale; H is a 24-hour hour without padding.
        SimpleDateFormat local = new SimpleDateFormat("MMM dd, H:mm");
        return formatTimestamp(curTime, local);
    }

    public static String formatTimestamp(long time, SimpleDateFormat format) {
        // DateFormat.format takes a Number as epoch milliseconds; the label has the shape " -
        // <date>:".
        return " - " + format.format(Long.valueOf(time)) + ":";
    }

    /**
     * Repeats the key until it has at least ten characters, encodes it and
     * returns its first two five-character parts.
     */
    public static List splitKey(String key) {
        StringBuilder keyToUse = new StringBuilder(key);
        // The key must be non-empty, since an empty one never grows and the loop never ends; e.g.
        // "abc" becomes "abcabcabcabc".
        while (keyToUse.length() < 10) {
            keyToUse.append(key);
        }
        key = keyToUse.toString();
        key = encodeSegment(key, false);
        // The encoded key needs at least ten characters, else substring throws.
        String key1 = key.substring(0, 5);
        String key2 = key.substring(5, 10);
        List out = new ArrayList();
        out.add(key1);
        out.add(key2);
        return out;
    }

    public static boolean lacksCamera(Context context) {
        // FEATURE_CAMERA means a camera facing away from the screen, so a front-only device counts
        // as lacking one.
        boolean hasCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        return !hasCamera;
    }

    // Decodes the token twice, checks that it is wrapped by the two key parts,
    // strips them and decodes the rest once more; returns "" if the wrapping does not match
    public static String extractPayload(String token, String key) {
        List out = splitKey(key);
        String tokenPayload = decodeString(token);
        tokenPayload = decodeString(tokenPayload);
        int beginLocation = tokenPayload.indexOf((String) out.get(0));
        int endLocation = tokenPayload.indexOf((String) out.get(1));
        // The end check relies on key2 being the five characters splitKey produces.
        if (beginLocation != 0 || endLocation != tokenPayload.length() - 5) {
            return "";
        }
        tokenPayload = tokenPayload.replace((CharSequence) out.get(0), "");
        tokenPayload = tokenPayload.replace((CharSequence) out.get(1), "");
        tokenPayload = decodeString(tokenPayload);
        return tokenPayload;
    }

    public static void setHtmlText(TextView textView, String html) {
        // A null view or a null or empty html leaves the current text untouched.
        if(textView != null && html != null && html.length() != 0) {
            // API 24 added the flags overload; older releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(html));
            }
        }
    }

    /**
     * Moves the entries of names that appear in exo or tops to the front, in that
     * order, keeping the remaining names after them.
     *
     * Returns the original input if names or tops is empty.
     */
    public static String[] reorderNames(String[] names, String[] tops, String[] exo) {
        String[] out = names;
        if(tops == null || tops.length == 0 || names == null || names.length == 0) {
            return out;
        }
        ArrayList sorted = new ArrayList();
        ArrayList topList;
        // exo names come before tops, e.g. names [a,b,c,d], tops [c,a] and exo [d] give [d,c,a,b].
        if(exo != null && exo.length > 0) {
          sorted.addAll(Arrays.asList(exo));
        }
        sorted.addAll(Arrays.asList(tops));
        ArrayList unsorted = new ArrayList(Arrays.asList(names));
        topList = new ArrayList(unsorted.size());
        Iterator it = sorted.iterator();
        while(it.hasNext()) {
            String current = (String)it.next();
            // Listed names absent from names are ignored; a name that occurs twice in names moves
            // once, and its second copy stays among the rest.
            if(unsorted.contains(current)) {
                unsorted.remove(current);
                topList.add(current);
            }
        }
        topList.addAll(unsorted);
        out = (String[])topList.toArray(new String[topList.size()]);
        return out;
    }

    // Takes a string and converts any query parameters into a map
    public static Map parseQueryParams(String s) throws UnsupportedEncodingException, URISyntaxException {
        URI uri = new URI(s);
        // A URI without a query gives null here, and split then throws NullPointerException.
        String query = uri.getRawQuery();
        Map params = new LinkedHashMap();
        String[] pairs = query.split("&");
        for(String pair : pairs) {
            // Each pair needs '=', or idx is -1 and substring throws; the value keeps any later
            // '='.
            int idx = pair.indexOf("=");
            String key = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
            String value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
            // A repeated key keeps its first position but takes the last value.
            params.put(key, value);
        }
        return params;
    }

    public static String trimAtBreak(String input) {
        String out = input;
        int breakIndex = StringUtils.indexOf(input, "<BR/>", 60);
        // -1 means no break was found, so the text is returned whole.
        if(breakIndex != -1) {
            out = out.substring(0, breakIndex);
        }
        return out;
    }

    /** Formats the given time (in milliseconds) as minutes and seconds ("mm:ss").
     * @param timeMillis The time to format
     * @return The string of the time
     */
    public static String formatDuration(long timeMillis) {
        // The sub-second remainder is dropped and minutes are not capped, e.g. 3,725,000 ms gives
        // "62:05".
        long timeSeconds = timeMillis / 1000;
        long minutes = timeSeconds / 60;
        long seconds = timeSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}

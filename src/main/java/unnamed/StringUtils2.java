package unnamed;

import org.apache.commons.lang3.StringUtils;

/** commons-lang3 StringUtils, plus the two checks its callers name that it lacks. */
public class StringUtils2 extends StringUtils {

    /** True when the text holds a character other than whitespace. */
    public static boolean hasText(CharSequence text) {
        return isNotBlank(text);
    }

    /** A LimeSurvey add_response answer that reports success: the new response id, or "true". */
    public static boolean isTrueResponse(String output) {
        String s = output.trim();
        return isNumeric(s) || "true".equalsIgnoreCase(s);
    }
}

package unnamed;

import org.apache.commons.lang3.StringUtils;

public final class StringSearch {
    /** Index of search in text at or after from, -1 when absent (commons-lang3 indexOf). */
    public static int find(String text, String search, int from) {
        return StringUtils.indexOf(text, search, from);
    }
}

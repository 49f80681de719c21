package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * jsoup's HTML parser under the name callers use.
 */
public final class HtmlParser {

    public static Document parse(String html) {
        return Jsoup.parse(html);
    }
}

package unnamed;

import java.io.Reader;
import java.io.StringReader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.ParseErrorList;
import org.jsoup.parser.ParseSettings;

/**
 * Parse input into a Document.
 */
public class JsoupParser {
    public TreeBuilder treeBuilder;
    /**
     * Starts with a non-tracking error list and trackErrors set to false.
     */
    public ParseErrorList errors;
    public boolean trackErrors = false;
    public ParseSettings settings;

    public JsoupParser(TreeBuilder treeBuilder) {
        this.treeBuilder = treeBuilder;
        settings = treeBuilder.defaultSettings();
        errors = ParseErrorList.noTracking();
    }

    /**
     * Create a new XML parser.
     *
     * @return A new JsoupParser
     */
    public static JsoupParser xmlParser() {
        return new JsoupParser(new XmlTreeBuilder());
    }

    /**
     * Create a new HTML parser.
     *
     * @return A new JsoupParser.
     */
    public static JsoupParser htmlParser() {
        return new JsoupParser(new HtmlTreeBuilder());
    }

    /**
     * Parse HTML into a Document.
     *
     * @param html HTML to parse
     * @param baseUri base URI of document
     *
     * @return parsed Document
     */
    public static Document parseHtmlString(String html, String baseUri) {
        TreeBuilder treeBuilder = new HtmlTreeBuilder();
        // Builds a fresh HTML builder and parser on every call, so nothing is shared between
        // calls.
        return treeBuilder.parse(new StringReader(html), baseUri, new JsoupParser(treeBuilder));
    }

    /**
     * Parse a HTML string into a Document.
     *
     * @param html HTML to parse
     *
     * @return parsed Document
     */
    public Document parseString(String html, String baseUri) {
        // Passes this, so the settings and error list of this instance apply to the parse.
        return treeBuilder.parse(new StringReader(html), baseUri, this);
    }

    public Document parseReader(Reader reader, String baseUri) {
        return treeBuilder.parse(reader, baseUri, this);
    }

    /**
     * Retrieve the parse errors.
     *
     * @return list of parse errors.
     */
    public ParseErrorList getErrors() {
        return errors;
    }

    /**
     * Get the parser settings currently in use.
     *
     * @return current settings.
     */
    public ParseSettings settings() {
        return settings;
    }

    /**
     * Update the parser settings to be used in subsequent parses.
     *
     * @param settings the new settings
     *
     * @return this, for chaining
     */
    public JsoupParser settings(ParseSettings settings) {
        this.settings = settings;
        return this;
    }

    /**
     * Check if the parser is tracking errors.
     *
     * @return true if the parser is tracking errors.
     */
    public boolean isTrackErrors() {
        return trackErrors;
    }

    public boolean hasErrors() {
        return !getErrors().isEmpty();
    }

    public String defaultNamespace() {
        return getTreeBuilder().defaultNamespace();
    }

    public TreeBuilder getTreeBuilder() {
        return treeBuilder;
    }
}

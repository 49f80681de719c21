package unnamed;

import java.io.Reader;
import java.io.StringReader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.ParseErrorList;
import unnamed.TreeBuilder;
import org.jsoup.parser.ParseSettings;

/**
 * Parse input into a Document.
 */
public class JsoupParser {
    /**
     * parser holds the TreeBuilder and treeBuilder holds the ParseSettings. The getters follow
     * the field names, not the types.
     */
    public TreeBuilder parser;
    /**
     * Starts with a non-tracking error list and trackErrors set to false.
     */
    public ParseErrorList errors;
    public boolean trackErrors = false;
    public ParseSettings treeBuilder;

    public JsoupParser(TreeBuilder parser) {
        this.parser = parser;
        treeBuilder = parser.defaultSettings();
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
        TreeBuilder parser = new HtmlTreeBuilder();
        // Builds a fresh HTML builder and parser on every call, so nothing is shared between
        // calls.
        return parser.parse(new StringReader(html), baseUri, new JsoupParser(parser));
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
        return parser.parse(new StringReader(html), baseUri, this);
    }

    public Document parseReader(Reader reader, String baseUri) {
        return parser.parse(reader, baseUri, this);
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
    public ParseSettings getTreeBuilder() {
        return treeBuilder;
    }

    /**
     * Update the parser settings to be used in subsequent parses.
     *
     * @param treeBuilder the new settings
     *
     * @return this, for chaining
     */
    public JsoupParser setTreeBuilder(ParseSettings treeBuilder) {
        this.treeBuilder = treeBuilder;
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

    public String getParserName() {
        // The name is the builder's default namespace.
        return getParser().defaultNamespace();
    }

    public TreeBuilder getParser() {
        return parser;
    }
}

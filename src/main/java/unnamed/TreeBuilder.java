package unnamed;

import java.io.Reader;

import org.jsoup.nodes.Document;
import org.jsoup.parser.ParseSettings;
import org.jsoup.parser.Parser;

/** Builds a document tree from input, with one of the jsoup parsers (HTML or XML). */
public abstract class TreeBuilder {
  abstract Parser newParser();

  public ParseSettings defaultSettings() {
    return newParser().settings();
  }

  public Document parse(Reader input, String baseUri, JsoupParser parser) {
    return newParser().settings(parser.settings()).parseInput(input, baseUri);
  }

  public String defaultNamespace() {
    return newParser().defaultNamespace();
  }
}

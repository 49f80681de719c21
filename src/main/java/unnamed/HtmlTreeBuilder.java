package unnamed;

import org.jsoup.parser.Parser;

/** A TreeBuilder that parses HTML. */
public class HtmlTreeBuilder extends TreeBuilder {
  @Override
  Parser newParser() {
    return Parser.htmlParser();
  }
}

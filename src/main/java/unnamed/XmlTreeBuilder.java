package unnamed;

import org.jsoup.parser.Parser;

/** A TreeBuilder that parses XML. */
public class XmlTreeBuilder extends TreeBuilder {
  @Override
  Parser newParser() {
    return Parser.xmlParser();
  }
}

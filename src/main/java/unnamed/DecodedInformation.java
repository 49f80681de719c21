package unnamed;

/** The text read from a general-purpose field of an expanded RSS barcode. */
public final class DecodedInformation {
  private final String text;

  public DecodedInformation(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}

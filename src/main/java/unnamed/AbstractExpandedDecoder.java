package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/** Decodes the information bits of an expanded RSS barcode into its application identifiers. */
public abstract class AbstractExpandedDecoder {
  private final BitArray information;
  private final GeneralDecoder decoder;

  public AbstractExpandedDecoder(BitArray information) {
    this.information = information;
    this.decoder = new GeneralDecoder(information);
  }

  public final BitArray getInformation() {
    return information;
  }

  public final GeneralDecoder getDecoder() {
    return decoder;
  }

  public abstract String parseInformation() throws NotFoundException, FormatException;

  /** Appends "(01)" and the 14-digit GTIN held in 40 bits from position on, with its check digit. */
  public final void encodeCompressedGtin(StringBuilder buf, int position) {
    buf.append("(01)");
    int start = buf.length();
    buf.append(9);
    for (int i = 0; i < 4; ++i) {
      int block = decoder.readNumber(position + 10 * i, 10);
      if (block / 100 == 0) {
        buf.append(0);
      }
      if (block / 10 == 0) {
        buf.append(0);
      }
      buf.append(block);
    }
    int checkDigit = 0;
    for (int i = 0; i < 13; i++) {
      int digit = buf.charAt(i + start) - 48;
      checkDigit += (i & 1) == 0 ? 3 * digit : digit;
    }
    checkDigit = 10 - (checkDigit % 10);
    buf.append(checkDigit == 10 ? 0 : checkDigit);
  }
}

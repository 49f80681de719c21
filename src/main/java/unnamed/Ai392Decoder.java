/*
 * Decodes a GS1 expanded bit stream for application identifier 392x. It requires at least 48 bits,
 * writes the compressed GTIN, then an identifier taken from two bits at offset 48, then the text
 * of the field decoded from bit 50 onward.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public final class Ai392Decoder extends AbstractExpandedDecoder {

  public Ai392Decoder(BitArray information) {
    super(information);
  }

  @Override
  public String parseInformation() throws NotFoundException, FormatException {
    if (getInformation().getSize() < 48) {
      throw NotFoundException.getNotFoundInstance();
    }

    StringBuilder buf = new StringBuilder();

    encodeCompressedGtin(buf, 8);

    // The two bits at offsets 48 and 49 give the identifier's last digit. A value of 3, for
    // example, produces (3923).
    int lastAIdigit =
            getDecoder().readNumber(48, 2);

    buf.append("(392");
    buf.append(lastAIdigit);
    buf.append(')');

    DecodedInformation decodedInformation =
            getDecoder().decodeField(50, null);

    buf.append(decodedInformation.getText());

    return buf.toString();
  }
}

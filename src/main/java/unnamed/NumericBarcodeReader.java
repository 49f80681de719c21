/*
 * Decodes a row whose information is exactly 60 bits and throws NotFoundException otherwise. It
 * appends encodeCompressedGtin output (argument 5), then encodeCompressedWeight output (arguments
 * 45 and 15), into one string.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public abstract class NumericBarcodeReader extends NumericReaderBase {

  /**
   * @param row row to decode
   */
  public NumericBarcodeReader(BitArray row) {
    super(row);
  }

  @Override
  public String decodeCodes() throws NotFoundException {
    BitArray row = getInformation();
    if (row.getSize() != 60) {
      throw NotFoundException.getNotFoundInstance();
    }
    StringBuilder result = new StringBuilder();
    encodeCompressedGtin(result, 5);
    encodeCompressedWeight(result, 45, 15);
    return result.toString();
  }

}

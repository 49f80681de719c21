package unnamed;

import com.google.zxing.NotFoundException;

public abstract class NumericBarcodeReader extends NumericReaderBase {

  /**
   * @param row row to decode
   */
  public NumericBarcodeReader(BitSource row) {
    super(row);
  }

  @Override
  public String decodeCodes() throws NotFoundException {
    BitSource row = getDecodedRow();
    // Only rows of exactly 60 bits are decoded. Any other length reports not found.
    if (row.getLength() != 60) {
      throw NotFoundException.a();
    }
    StringBuilder result = new StringBuilder();
    appendDigits(result, 5);
    appendCheckDigits(result, 45, 15);
    return result.toString();
  }

}

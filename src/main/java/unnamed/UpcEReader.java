/*
 * Fixes the format to UPC-E and leaves every decoding step to zxing's UPCEReader through the base
 * wrapper.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.UPCEReader;

/** Reads UPC-E barcodes, with zxing's UPCEReader. */
public final class UpcEReader extends UpcEanReader {
  public UpcEReader() {
    super(new UPCEReader());
  }

  @Override
  public BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.UPC_E;
  }
}

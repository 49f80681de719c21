package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.EAN13Reader;

/** Reads EAN-13 barcodes, with zxing's EAN13Reader. */
public final class Ean13Reader extends UpcEanReader {
  public Ean13Reader() {
    super(new EAN13Reader());
  }

  @Override
  public BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_13;
  }
}

package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.EAN8Reader;

/** Reads EAN-8 barcodes, with zxing's EAN8Reader. */
public final class Ean8Reader extends UpcEanReader {
  public Ean8Reader() {
    super(new EAN8Reader());
  }

  @Override
  public BarcodeFormat getBarcodeFormat() {
    return BarcodeFormat.EAN_8;
  }
}

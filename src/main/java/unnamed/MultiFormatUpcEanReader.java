package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

/**
 * <p>A reader that can read all available UPC/EAN formats. If a caller wants to try to
 * read all such formats, it should use this class.</p>
 */
public final class MultiFormatUpcEanReader extends OneDReader {

  public final RowReader[] readers;

  /**
   * EAN-13 takes precedence over UPC-A, since its reader also reads UPC-A. The UPC-A wrapper is
   * added only when EAN-13 is not requested.
   */
  public MultiFormatUpcEanReader(Map<DecodeHintType,?> hints) {
    @SuppressWarnings("unchecked") Collection<BarcodeFormat> possibleFormats =
        hints == null ? null :
        (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
    Collection<RowReader> readers = new ArrayList<>();
    if (possibleFormats != null) {
      if (possibleFormats.contains(BarcodeFormat.EAN_13)) {
        readers.add(new Ean13Reader());
      } else if (possibleFormats.contains(BarcodeFormat.UPC_A)) {
        readers.add(new UpcAReaderWrapper());
      }
      if (possibleFormats.contains(BarcodeFormat.EAN_8)) {
        readers.add(new Ean8Reader());
      }
      if (possibleFormats.contains(BarcodeFormat.UPC_E)) {
        readers.add(new UpcEReader());
      }
    }
    // No hints, or no UPC/EAN format among them, falls back to all three readers.
    if (readers.isEmpty()) {
      readers.add(new Ean13Reader());
      // UPC-A is covered by EAN-13
      readers.add(new Ean8Reader());
      readers.add(new UpcEReader());
    }
    this.readers = readers.toArray(emptyReaders);
  }

  @Override
  public void reset() {
    for (RowReader reader : readers) {
      reader.reset();
    }
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map hints)
      throws NotFoundException {
    // Compute this location once and reuse it on multiple implementations
    int[] startGuardPattern = RowReader.findStartGuardPattern(row);
    // The first reader that succeeds wins, so reader order decides the format reported.
    for (RowReader reader : readers) {
      try {
        Result result = reader.decodeRowWith(rowNumber, row, startGuardPattern, hints);
        // Special case: a 12-digit code encoded in UPC-A is identical to a "0"
        // followed by those 12 digits encoded as EAN-13. Each will recognize such a code,
        // UPC-A as a 12-digit string and EAN-13 as a 13-digit string starting with "0".
        // Individually these wouldn't be certain to be identical, but in this context they are.
        boolean ean13MayBeUPCA =
            result.getBarcodeFormat() == BarcodeFormat.EAN_13 &&
            result.getText().charAt(0) == '0';
        @SuppressWarnings("unchecked") Collection<BarcodeFormat> possibleFormats =
            hints == null ? null :
            (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // UPC-A is allowed when no formats are given or UPC-A is listed.
        boolean canReturnUPCA = possibleFormats == null || possibleFormats.contains(BarcodeFormat.UPC_A);
        if (ean13MayBeUPCA && canReturnUPCA) {
          // Transfer the metadata across
          Result resultUPCA = new Result(result.getText().substring(1),
                                            result.getRawBytes(),
                                            result.getResultPoints(),
                                            BarcodeFormat.UPC_A);
          resultUPCA.putAllMetadata(result.getResultMetadata());
          return resultUPCA;
        }
        return result;
      } catch (ReaderException re) {
        // continue
      }
    }

    // Reached only when every reader threw a ReaderException.
    throw NotFoundException.getNotFoundInstance();
  }

  public static final RowReader[] emptyReaders = new RowReader[0];

}

/*
 * Passes each decode call straight to the zxing reader it wraps, and reaches that reader's
 * protected middle decoding through reflection. Subclasses choose the reader and report the
 * barcode format.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/** A UPC/EAN reader doing its work with one of the zxing readers. */
public abstract class UpcEanReader extends RowReader {
  /** The middle-part decoding of a zxing reader, which it keeps protected. */
  private static final Method DECODE_MIDDLE;

  static {
    // Looked up once when the class loads. If the method is absent, the IllegalStateException
    // makes class loading fail, instead of failing on the first decode.
    try {
      DECODE_MIDDLE = UPCEANReader.class.getDeclaredMethod("decodeMiddle", BitArray.class, int[].class, StringBuilder.class);
      DECODE_MIDDLE.setAccessible(true);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The zxing reader every call goes to; the no-argument constructor leaves it null.
   */
  private final UPCEANReader reader;

  public UpcEanReader() {
    this(null);
  }

  protected UpcEanReader(UPCEANReader reader) {
    this.reader = reader;
  }

  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return reader.decode(image);
  }

  public Result decodeWithHints(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
    return reader.decode(image, hints);
  }

  public Result decodeRow(int rowNumber, BitArray row, Map hints) throws NotFoundException, ChecksumException, FormatException {
    return reader.decodeRow(rowNumber, row, hints);
  }

  public int decodeMiddle(BitArray row, int[] startGuardPattern, StringBuilder resultString) throws NotFoundException {
    try {
      // The reflective call wraps what decodeMiddle throws. A NotFoundException is unwrapped and
      // rethrown as itself, so callers see the same exception a direct call would give; any other
      // cause becomes an IllegalStateException.
      return (Integer) DECODE_MIDDLE.invoke(reader, row, startGuardPattern, resultString);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof NotFoundException) {
        throw (NotFoundException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public Result decodeRowFromGuard(int rowNumber, BitArray row, int[] startGuardRange, Map hints)
      throws NotFoundException, FormatException, ChecksumException {
    return reader.decodeRow(rowNumber, row, startGuardRange, hints);
  }

  public abstract BarcodeFormat getBarcodeFormat();

  @Override
  public Result decodeRowWith(int rowNumber, BitArray row, int[] startGuardRange, Map hints)
      throws NotFoundException, ChecksumException, FormatException {
    // The base class's guarded row decoding is the zxing decodeRow that starts from an
    // already-found guard range.
    return decodeRowFromGuard(rowNumber, row, startGuardRange, hints);
  }

  @Override
  public void reset() {
    // Checked because the no-argument constructor leaves reader null.
    if (reader != null) {
      reader.reset();
    }
  }
}

package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.UPCEANReader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/** Decodes a UPC/EAN row from its start guard, which is found as zxing UPCEANReader finds it. */
public abstract class RowReader {
  /** Where zxing finds the start guard; it keeps that method to its own package. */
  private static final Method FIND_START_GUARD;

  static {
    try {
      FIND_START_GUARD = UPCEANReader.class.getDeclaredMethod("findStartGuardPattern", BitArray.class);
      FIND_START_GUARD.setAccessible(true);
    } catch (NoSuchMethodException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The start and end offsets of the start guard of the row. */
  public static int[] findStartGuardPattern(BitArray row) throws NotFoundException {
    try {
      return (int[]) FIND_START_GUARD.invoke(null, row);
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof NotFoundException) {
        throw (NotFoundException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  public abstract Result decodeRowWith(int rowNumber, BitArray row, int[] startGuardRange, Map hints)
      throws NotFoundException, ChecksumException, FormatException;

  public abstract void reset();
}

package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads numbers and general-purpose fields from the bits of an expanded RSS barcode. Fields are read
 * by zxing GeneralAppIdDecoder, which zxing keeps to its own package.
 */
public final class GeneralDecoder {
  private static final String DECODERS = "com.google.zxing.oned.rss.expanded.decoders.";
  private final BitArray information;

  public GeneralDecoder(BitArray information) {
    this.information = information;
  }

  /** The unsigned number held in bits [position, position + bits), most significant first. */
  public int readNumber(int position, int bits) {
    int value = 0;
    for (int i = 0; i < bits; ++i) {
      if (information.get(position + i)) {
        value |= 1 << (bits - i - 1);
      }
    }
    return value;
  }

  /** Reads the general-purpose field from position on, after the remaining digit given, if any. */
  public DecodedInformation decodeField(int position, String remaining) throws FormatException {
    try {
      Class<?> decoderClass = Class.forName(DECODERS + "GeneralAppIdDecoder");
      java.lang.reflect.Constructor<?> constructor = decoderClass.getDeclaredConstructor(BitArray.class);
      constructor.setAccessible(true);
      Method decode = decoderClass.getDeclaredMethod("decodeGeneralPurposeField", int.class, String.class);
      decode.setAccessible(true);
      Object decoded = decode.invoke(constructor.newInstance(information), position, remaining);
      Method newString = decoded.getClass().getDeclaredMethod("getNewString");
      newString.setAccessible(true);
      return new DecodedInformation((String) newString.invoke(decoded));
    } catch (InvocationTargetException e) {
      if (e.getCause() instanceof FormatException) {
        throw (FormatException) e.getCause();
      }
      throw new IllegalStateException(e.getCause());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}

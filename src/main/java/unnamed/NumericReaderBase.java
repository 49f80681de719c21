package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

/** An expanded RSS decoder for a GTIN followed by a weight. */
public abstract class NumericReaderBase extends AbstractExpandedDecoder {
  public NumericReaderBase(BitArray row) {
    super(row);
  }

  public abstract String decodeCodes() throws NotFoundException, FormatException;

  @Override
  public String parseInformation() throws NotFoundException, FormatException {
    return decodeCodes();
  }

  /** Appends the weight held in size bits from position on: its AI code, then six digits. */
  public final void encodeCompressedWeight(StringBuilder buf, int position, int size) {
    int original = getDecoder().readNumber(position, size);
    addWeightCode(buf, original);
    int weight = checkWeight(original);
    int divisor = 100000;
    for (int i = 0; i < 5; ++i) {
      if (weight / divisor == 0) {
        buf.append(0);
      }
      divisor /= 10;
    }
    buf.append(weight);
  }

  protected abstract void addWeightCode(StringBuilder buf, int weight);

  protected abstract int checkWeight(int weight);
}

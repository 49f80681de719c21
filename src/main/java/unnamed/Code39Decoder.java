/*
 * Decodes one image row as a Code 39 barcode. findStartPattern finds the start asterisk. decodeRow
 * then measures each following group of nine bars and spaces, toNarrowWidePattern turns the widths
 * into a wide/narrow mask, and patternToChar maps that mask to a character, until the closing
 * asterisk is read. A quiet-zone test, an optional mod-43 check character and optional extended
 * decoding come after that. The counters and decodeBuilder fields are instance buffers that every
 * decodeRow call clears at its start.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Arrays;
import java.util.Map;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;

public final class Code39Decoder extends OneDReader {

  /**
   * Position i is both the character decoded from CHARACTER_ENCODINGS[i] and the value added into
   * the mod-43 check sum.
   */
  private static final String ALPHABET_STRING = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

  /**
   * Each entry is a 9-bit mask with one bit per bar or space, the first element in the highest
   * bit, set where that element is wide; entry i pairs with ALPHABET_STRING position i.
   */
  public static final int[] CHARACTER_ENCODINGS = {
      0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
      0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, // A-J
      0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
      0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x0A8, // U-$
      0x0A2, 0x08A, 0x02A};

  /**
   * Mask that patternToChar reports as '*', searched for by findStartPattern and ending the
   * decodeRow loop.
   */
  private static final int ASTERISK_ENCODING = 0x094;
  /**
   * When true, the last decoded character must equal the mod-43 check character and is dropped
   * from the text.
   */
  public final boolean usingCheckDigit;
  public final boolean extendedMode;
  public final StringBuilder decodeBuilder;
  public final int[] counters;

    
  public Code39Decoder() {
    this(false);
  }

    
  public Code39Decoder(boolean usingCheckDigit) {
    this(usingCheckDigit, false);
  }

  
  public Code39Decoder(boolean usingCheckDigit, boolean extendedMode) {
    this.usingCheckDigit = usingCheckDigit;
    this.extendedMode = extendedMode;
    decodeBuilder = new StringBuilder(20);
    counters = new int[9];
  }

  @Override
  public Result decodeRow(int rowNumber, BitArray row, Map hints)
      throws ChecksumException, FormatException, NotFoundException {

    int[] theCounters = counters;
    Arrays.fill(theCounters, 0);
    StringBuilder result = decodeBuilder;
    result.setLength(0);

    // Holds the first pixel of the start asterisk and the pixel just after it; decoding begins
    // past start[1], so the start asterisk is never appended.
    int[] start = findStartPattern(row, theCounters);

    // Read off white space
    int nextStart = row.getNextSet(start[1]);
    int end = row.getSize();

    int decodedChar;
    int lastStart;
    // The closing asterisk is appended before the loop test sees it, so it is trimmed after the
    // loop.
    do {
      OneDReader.recordPattern(row, nextStart, theCounters);
      int pattern = toNarrowWidePattern(theCounters);
      // A negative mask means the widths did not split into exactly three similar wide elements.
      if (pattern < 0) {
        throw NotFoundException.getNotFoundInstance();
      }
      decodedChar = patternToChar(pattern);
      result.append((char) decodedChar);
      lastStart = nextStart;
      for (int counter : theCounters) {
        nextStart += counter;
      }
      // Read off white space
      nextStart = row.getNextSet(nextStart);
    } while (decodedChar != '*');
    result.setLength(result.length() - 1); // remove asterisk

    // Look for whitespace after pattern:
    int lastPatternSize = 0;
    for (int counter : theCounters) {
      lastPatternSize += counter;
    }
    // nextStart already skipped the gap after the last character, so this is the gap width.
    // Example: lastStart 200, width 40, nextStart 255 gives 15; 15 * 2 = 30 is below 40, so the
    // row fails unless nextStart reached the row end.
    int whiteSpaceAfterEnd = nextStart - lastStart - lastPatternSize;
    // If 50% of last pattern size, following last pattern, is not whitespace, fail
    // (but if it's whitespace to the very end of the image, that's OK)
    if (nextStart != end && whiteSpaceAfterEnd * 2 < lastPatternSize) {
      throw NotFoundException.getNotFoundInstance();
    }

    if (usingCheckDigit) {
      // Index of the check character; -1 when nothing was decoded.
      int max = result.length() - 1;
      int total = 0;
      for (int i = 0; i < max; i++) {
        // For data "AB" the sum is 10 + 11 = 21, so the check character must be
        // ALPHABET_STRING.charAt(21), which is 'L'.
        total += ALPHABET_STRING.indexOf(decodeBuilder.charAt(i));
      }
      // With no data characters there is no check character either.
      if (max < 0 || result.charAt(max) != ALPHABET_STRING.charAt(total % 43)) {
        throw ChecksumException.getChecksumInstance();
      }
      result.setLength(max);
    }

    if (result.length() == 0) {
      // Almost surely a false positive ( (ANY)(*) is most likely to be a weird false positive )
      throw NotFoundException.getNotFoundInstance();
    }

    String resultString;
    if (extendedMode) {
      resultString = decodeExtendedCode(result);
    } else {
      resultString = result.toString();
    }

    // Horizontal midpoints of the start pattern and of the closing asterisk; a start of [10, 50]
    // puts the left point at 30.
    float left = (float) (start[1] + start[0]) / 2.0f;
    float right = lastStart + lastPatternSize / 2.0f;
    Result decodeResult = new Result(
        resultString,
        null,
        new ResultPoint[] {new ResultPoint(left, rowNumber), new ResultPoint(right, rowNumber)},
        BarcodeFormat.CODE_39);
    decodeResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]A0");
    return decodeResult;
  }

  /**
   * Slides a nine-run window along the row, always starting on a bar, until the runs form the
   * asterisk mask with enough white before them, then returns that pattern's start and end.
   */
  public static int[] findStartPattern(BitArray row, int[] counters) throws NotFoundException {

    int end = row.getSize();
    int patternStart = row.getNextSet(0);
    int nextStart = patternStart;
    int countersLength = counters.length;
    boolean isWhite = false;
    int counterPosition = 0;

    while (nextStart < end) {
      if (row.get(nextStart) != isWhite) {
        counters[counterPosition]++;
      } else {
        if (counterPosition == countersLength - 1) {
          // The window must also have white before it, half the pattern's width: a pattern from
          // 100 to 140 needs pixels 80 to 99 unset, clamped at 0.
          if (toNarrowWidePattern(counters) == ASTERISK_ENCODING) {
            // Look for whitespace before start pattern, >= 50% of width of start pattern
            if (row.isRange(
                Math.max(0, patternStart - ((nextStart - patternStart) / 2)),
                patternStart,
                false)) {
              return new int[] {patternStart, nextStart};
            }
          }
          // Drops the first bar and space so the window still starts on a bar, moving patternStart
          // by their widths.
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, countersLength - 2);
          counters[countersLength - 2] = 0;
          counters[countersLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
      nextStart++;
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Raises a narrow-width threshold to each next distinct width; wider elements count as wide. The
   * mask is returned when exactly three are wide and none is half their total or more, and -1 once
   * fewer than three remain. Example: widths 1,1,3,1,3,1,1,3,1 give threshold 1, wide total 9,
   * each 6 < 9, so bits 6, 4 and 1 are set.
   */
  public static int toNarrowWidePattern(int[] counters) {
    int numCounters = counters.length;
    int maxNarrowCounter = 0;
    int wideCounters;
    do {
      int minCounter = Integer.MAX_VALUE;
      for (int counter : counters) {
        if (counter < minCounter && counter > maxNarrowCounter) {
          minCounter = counter;
        }
      }
      maxNarrowCounter = minCounter;
      wideCounters = 0;
      int totalWideCountersWidth = 0;
      int pattern = 0;
      for (int i = 0; i < numCounters; i++) {
        int counter = counters[i];
        if (counter > maxNarrowCounter) {
          pattern |= 1 << (numCounters - 1 - i);
          wideCounters++;
          totalWideCountersWidth += counter;
        }
      }
      if (wideCounters == 3) {
        // Found 3 wide counters, but are they close enough in width?
        // We can perform a cheap, conservative check to see if any individual
        // counter is more than 1.5 times the average:
        for (int i = 0; i < numCounters && wideCounters > 0; i++) {
          // Example: wide widths 2, 2 and 6 total 10; 6 * 2 = 12 is at least 10, so the mask is
          // rejected.
          int counter = counters[i];
          if (counter > maxNarrowCounter) {
            wideCounters--;
            // this could be expressed as counter > 1.5 * average, but we avoid
            // floating point math:
            if ((counter * 2) >= totalWideCountersWidth) {
              return -1;
            }
          }
        }
        return pattern;
      }
    } while (wideCounters > 3);
    return -1;
  }

  /**
   * Linear search of the table, with the asterisk checked only after no entry matched; any other
   * mask throws.
   */
  public static char patternToChar(int pattern) throws NotFoundException {
    for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
      if (CHARACTER_ENCODINGS[i] == pattern) {
        return ALPHABET_STRING.charAt(i);
      }
    }
    if (pattern == ASTERISK_ENCODING) {
      return '*';
    }
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Replaces each shift character and its follower with one character and copies all else; a
   * trailing shift throws. Example: "+A" gives 'a' since 65 + 32 = 97, and "/A" gives '!' since 65
   * - 32 = 33.
   */
  public static String decodeExtendedCode(CharSequence extendedCode) throws FormatException {
    int length = extendedCode.length();
    StringBuilder decodedCode = new StringBuilder(length);
    for (int i = 0; i < length; i++) {
      char c = extendedCode.charAt(i);
      switch (c) {
        case '+':
        case '$':
        case '%':
        case '/':
          // A shift character must be followed by the character it shifts.
          if (i + 1 >= length) {
            throw FormatException.getFormatInstance();
          }
          char next = extendedCode.charAt(i + 1);
          char decodedChar = '\0';
          switch (c) {
            case '+':
              // +A to +Z map to a to z
              if (next >= 'A' && next <= 'Z') {
                decodedChar = (char) (next + 32);
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case '$':
              // $A to $Z map to control codes SH to SB
              if (next >= 'A' && next <= 'Z') {
                decodedChar = (char) (next - 64);
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case '%':
              // %A to %E map to control codes ESC to US
              if (next >= 'A' && next <= 'E') {
                decodedChar = (char) (next - 38);
              } else if (next >= 'F' && next <= 'J') {
                decodedChar = (char) (next - 11);
              } else if (next >= 'K' && next <= 'O') {
                decodedChar = (char) (next + 16);
              } else if (next >= 'P' && next <= 'T') {
                decodedChar = (char) (next + 43);
              } else if (next == 'U') {
                decodedChar = 0;
              } else if (next == 'V') {
                decodedChar = '@';
              } else if (next == 'W') {
                decodedChar = '`';
              } else if (next >= 'X' && next <= 'Z') {
                decodedChar = 127;
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
            case '/':
              // /A to /O map to ! to , and /Z maps to :
              if (next >= 'A' && next <= 'O') {
                decodedChar = (char) (next - 32);
              } else if (next == 'Z') {
                decodedChar = ':';
              } else {
                throw FormatException.getFormatInstance();
              }
              break;
          }
          decodedCode.append(decodedChar);
          // bump up i again since we read two characters
          i++;
          break;
        default:
          decodedCode.append(c);
      }
    }
    return decodedCode.toString();
  }
}

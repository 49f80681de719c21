/*
 * Finds and decodes an Aztec symbol in a binary image with the ZXing detector and decoder, first
 * as the image is and then mirrored if that first pass fails. Whichever pass succeeds supplies the
 * corner points and the detector's error count. The decoder's text, raw bytes, bit count and
 * metadata are then packed into a Result. Hints are consulted only for a callback that receives
 * the found points.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.decoder.Decoder;

import java.util.List;
import java.util.Map;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

/**
 * This implementation can detect and decode Aztec codes in an image.
 */
public final class AztecReader implements Reader {

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return the decoded result
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException   if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
    // One detector over the image's black matrix serves both passes; getBlackMatrix can itself
    // throw NotFoundException, which then escapes before either pass runs.
    Detector detector = new Detector(image.getBlackMatrix());
    AztecDetectorResult detectorResult;
    ResultPoint[] points = null;
    int errorsCorrected = 0;
    DecoderResult decodedData = null;
    NotFoundException nf = null;
    FormatException fe = null;

    try {
      // First pass, unmirrored; a failure is kept rather than thrown so that the mirrored pass
      // still gets a chance.
      detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      errorsCorrected = detectorResult.getErrorsCorrected();
      decodedData = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      nf = e;
    } catch (FormatException e) {
      fe = e;
    }

    // decodedData is still null only when the first pass threw, so the mirrored pass runs only
    // then.
    if (decodedData == null) {
      try {
        // Then try with mirror image
        detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        errorsCorrected = detectorResult.getErrorsCorrected();
        decodedData = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // The failure of the first attempt is reported before that of the mirrored one
        if (nf != null) {
          throw nf;
        }
        if (fe != null) {
          throw fe;
        }
        // Reached only when the first pass recorded no exception; the mirrored pass's own failure
        // is then thrown.
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // points is set here, because reaching this line needs a pass whose detection completed.
        for (ResultPoint point : points) {
          rpcb.foundPossibleResultPoint(point);
        }
      }
    }

    Result result = new Result(decodedData.getText(),
            decodedData.getRawBytes(),
            decodedData.getNumBits(),
            points,
            BarcodeFormat.AZTEC,
            System.currentTimeMillis());

    List byteSegments = decodedData.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decodedData.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // The reported total adds detector and decoder corrections; for example, 2 from detection plus
    // 5 from decoding gives 7.
    errorsCorrected += decodedData.getErrorsCorrected();
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
    // The identifier is "]z" followed by the decoder's modifier; for example, modifier 0 gives
    // "]z0".
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z" + decodedData.getSymbologyModifier());

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }
}

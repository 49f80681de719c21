/*
 * Reads UPC-A barcodes by running an EAN-13 reader and converting what it finds. Each decoding
 * method that yields a Result passes it through convertToUpcA, so "0123456789012" comes back as
 * "123456789012" tagged UPC_A, while a result with any other first digit raises FormatException.
 * decodeMiddle is forwarded unchanged, so it writes the EAN-13 reader's digits into the builder.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;

public final class UpcAReaderWrapper extends UpcEanReader {
   /**
    * EAN-13 reader that does the actual decoding.
    */
   public final UpcEanReader delegate = new Ean13Reader();

   // A result whose text starts with '0' is reported again as UPC-A without that digit
   public static Result convertToUpcA(Result result) throws FormatException {
      String text = result.getText();
      if (text.charAt(0) == '0') {
         // Raw bytes are left null; result points and any metadata are carried over.
         Result upcaResult = new Result(text.substring(1), null, result.getResultPoints(), BarcodeFormat.UPC_A);
         if (result.getResultMetadata() != null) {
            upcaResult.putAllMetadata(result.getResultMetadata());
         }

         return upcaResult;
      } else {
         throw FormatException.getFormatInstance();
      }
   }

   @Override
   public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
      return convertToUpcA(this.delegate.decode(image));
   }

   @Override
   public Result decodeWithHints(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
      return convertToUpcA(this.delegate.decodeWithHints(image, hints));
   }

   @Override
   public Result decodeRow(int row, BitArray rowData, Map hints) throws NotFoundException, ChecksumException, FormatException {
      return convertToUpcA(this.delegate.decodeRow(row, rowData, hints));
   }

   @Override
   public int decodeMiddle(BitArray row, int[] startGuardPattern, StringBuilder resultString) throws NotFoundException {
      return this.delegate.decodeMiddle(row, startGuardPattern, resultString);
   }

   @Override
   public Result decodeRowFromGuard(int rowNumber, BitArray row, int[] startGuardRange, Map hints) throws NotFoundException, FormatException, ChecksumException {
      return convertToUpcA(this.delegate.decodeRowFromGuard(rowNumber, row, startGuardRange, hints));
   }

   @Override
   public BarcodeFormat getBarcodeFormat() {
      return BarcodeFormat.UPC_A;
   }
}

/*
 * Decodes image files into bitmaps sized for display or upload, and encodes bitmaps as Base64
 * JPEG. Both decoders first read only the header to learn the raw size, then pick a subsampling
 * factor with calculateInSampleSize, then decode the pixels. decodeScaledBitmap also redraws the
 * result at an exact target size, applies the EXIF rotation and passes it through a JPEG round
 * trip. ImageLoadTask runs decodeSampledFile off the main thread and hands the bitmap to an
 * ImageView, and loadIntoView starts it in one call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class BitmapUtils {

    /**
     * Reads the raw size from options, so options must already hold the result of a bounds-only
     * decode. Returns 1 when the image fits the request in both dimensions, otherwise the smaller
     * of the two rounded ratios. Example: a 4000x3000 image against 1000x1000 gives widthRatio 4
     * and heightRatio 3, and returns 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Ratios of the raw height and width to the requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    /**
     * maxWidth limits both width and height, so the image is fitted into a square box.
     */
    public static Bitmap decodeScaledBitmap(final String path, final Integer maxWidth) {
        final float MAX_HEIGHT = maxWidth;
        final float MAX_WIDTH = maxWidth;
        final float UPPER_MAX_HEIGHT = 5000;
        final float UPPER_MAX_WIDTH = 5000;

        // A maxWidth above 5000 is clamped to 5000 on both axes.
        float mMaxHeight = Math.min(MAX_HEIGHT, UPPER_MAX_HEIGHT);
        float mMaxWidth = Math.min(MAX_WIDTH, UPPER_MAX_WIDTH);

        Bitmap scaledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // First decode with inJustDecodeBounds=true to check dimensions
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills in outWidth and outHeight and
        // allocates no pixels.
        Bitmap bmp = BitmapFactory.decodeFile(path, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // Aspect ratios of the image and of the allowed bounds
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = mMaxWidth / mMaxHeight;

        int reqHeight;
        int reqWidth;

        // Fits the image inside the box while keeping its aspect ratio, pinning the side that
        // overflows more to the limit. With maxWidth 1000, a 4000x3000 image (ratio 1.33 > 1)
        // becomes 1000x750, a 3000x4000 image (0.75 < 1) becomes 750x1000, and a square one
        // becomes 1000x1000. An image already inside the box keeps its size.
        if (actualHeight > mMaxHeight || actualWidth > mMaxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = mMaxHeight / actualHeight;
                reqWidth = (int) (imgRatio * actualWidth);
                reqHeight = (int) mMaxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = mMaxWidth / actualWidth;
                reqHeight = (int) (imgRatio * actualHeight);
                reqWidth = (int) mMaxWidth;
            } else {
                reqHeight = (int) mMaxHeight;
                reqWidth = (int) mMaxWidth;
            }
        } else {
            reqHeight = actualHeight;
            reqWidth = actualWidth;
        }

        // For 4000x3000 fitted to 1000x750, both ratios are 4, so the second pass decodes roughly
        // a 1000x750 bitmap.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bmp = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // outWidth and outHeight now describe the subsampled bitmap from the second decode. These
        // ratios therefore finish the scaling to exactly reqWidth x reqHeight, which subsampling
        // alone only approximates.
        float ratioX = reqWidth / (float) options.outWidth;
        float ratioY = reqHeight / (float) options.outHeight;
        float middleX = reqWidth / 2.0f;
        float middleY = reqHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        // bmp is placed centred on the middle point, and the matrix scales it about that same
        // point so it fills scaledBitmap. FILTER_BITMAP_FLAG smooths the scaling.
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        ExifInterface exif;
        try {
            exif = new ExifInterface(path);

            // Orientation values 6, 3 and 8 become rotations of 90, 180 and 270 degrees. Any other
            // value, including the default 0, leaves the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // The new bitmap has the rotation baked into its pixels, so a 90 or 270 degree turn
            // swaps width and height. If reading EXIF throws IOException, this step is skipped and
            // the unrotated bitmap is kept.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // re-creating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The bitmap is compressed to JPEG at quality 85 and decoded again, so the returned bitmap
        // carries that JPEG compression rather than the raw redrawn pixels.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        byte[] data = out.toByteArray();
        scaledBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        return scaledBitmap;
    }

    /**
     * Runs a bounds-only decode and returns the MIME type the decoder reported, without loading
     * pixels.
     */
    public static String getMimeType(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return options.outMimeType;
    }

    /**
     * Encodes a bitmap to a Base64 JPEG string, lowering the quality until the JPEG is at most 50000 bytes.
     */
    public static String encodeBase64Jpeg(Bitmap bitmap, int quality) {
        // Each loop pass empties the buffer and recompresses 10 quality points lower, for example
        // 90, then 80, then 70, until the JPEG is at most 50000 bytes. NO_WRAP keeps the Base64
        // string on one line. Any exception is logged and null is returned.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

            while (bos.size() > 50000) {
                bos.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }

            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Decodes on a background thread and sets the result on the UI thread in onPostExecute. The
     * view is held through a WeakReference so a pending decode does not keep it alive. If the view
     * has been collected, or the decode returned null, nothing is set.
     */
    public static class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        public final WeakReference<ImageView> imageViewRef;
        public final String path;
        public final int width;
        public final int height;

        public ImageLoadTask(ImageView imageView, String path, int width, int height) {
            this.path = path;
            this.width = width;
            this.height = height;
            imageViewRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public Bitmap doInBackground(Integer... params) {
            // The execute params are ignored; path and size come from the constructor.
            return BitmapUtils.decodeSampledFile(path, width, height);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static void loadIntoView(ImageView imageView, String path, int width, int height) {
        // Each call starts its own task with no parameters; earlier loads for the same view are
        // not cancelled.
        new ImageLoadTask(imageView, path, width, height).execute();
    }

    /**
     * Convenience method, wrapping other utility methods.
     */
    public static Bitmap decodeSampledFile(String path, int width, int height) {
        /** First, decode with inJustDecodeBounds=true to check only the bitmap dimensions in order to calculate inSampleSize */
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        /** Calculate inSampleSize from the requested width and height */
        options.inSampleSize = calculateInSampleSize(options, width, height);

        /** Decode with necessary size*/
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Renders a zxing BitMatrix into an ARGB_8888 bitmap, drawing set modules black and unset ones
 * white, one pixel each.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

/** Draws a zxing BitMatrix as a black-on-white bitmap, one pixel per module. */
public class MatrixBitmapRenderer {
    public Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major buffer: pixel (x, y) is at y * width + x, so x 3, y 2 in a matrix of width 10
        // is index 23.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

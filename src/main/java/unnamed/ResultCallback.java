/*
 * Callback receiving an image request together with its result.
 */
package unnamed;

public interface ResultCallback {
   void onResult(ImageRequest request, ImageResult result);
}

package explosion;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapUtils {
    /** Shared canvas to draw views into bitmaps; lock it while in use. */
    public static final Canvas drawCanvas = new Canvas();

    private BitmapUtils() {
    }

    /** A new bitmap, retrying after a garbage collection when memory runs out; null when it never fits. */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }
}

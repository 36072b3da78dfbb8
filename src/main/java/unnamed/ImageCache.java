package unnamed;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The state is static, so it is shared across the whole process and lost when the process dies.
 */
public class ImageCache extends Application {
    public static byte[] imageBytes;
    public static Bitmap wallpaperBitmap;

    public static void setImageBytes(byte[] bytes) {
        imageBytes = bytes;
    }

    public static Bitmap getWallpaperBitmap() {
        return wallpaperBitmap;
    }

    public static void setWallpaperBitmap(Bitmap wallpaperBitmap) {
        ImageCache.wallpaperBitmap = wallpaperBitmap;
    }
}

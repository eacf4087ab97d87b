package unnamed;

import android.graphics.Bitmap;

/**
 * Values the screens share.
 */
public class AppData {

    /** The decoded picture that the crop screen works on. */
    public static Bitmap selectedBitmap;

    /** The cache file's name for the erased picture that the edit screen opens. */
    public static final String tempImageName = "erased_image.png";

    /** The folder under Pictures on external storage where saved pictures go. */
    public static final String folderName = "PhotoEditor";
}

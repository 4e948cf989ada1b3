/*
 * Static slot through which the pick screen hands the decoded photo on to the editor.
 */
package ArtPro_utils;

import android.graphics.Bitmap;

public class DefaultBitmap {
    /** The picked photo. */
    public static Bitmap bitmap;
}

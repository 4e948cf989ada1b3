/*
 * A bare View subclass with no drawing or touch logic of its own; the constructor only forwards
 * the inflated XML attributes.
 */
package ArtPro_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Frame overlay view; the editor only lays it out. */
public class ArtPro_FrameBtn extends View {

    public ArtPro_FrameBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

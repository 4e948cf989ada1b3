package com.telmelix.photo.effects.art.effect;

import android.graphics.Bitmap;

public interface Effect {
    /** Returns a new bitmap; src is left untouched. */
    Bitmap apply(Bitmap src);
}

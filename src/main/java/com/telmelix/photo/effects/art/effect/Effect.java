/*
 * Subclasses supply only filter; apply handles reading the source pixels and building a same-sized
 * ARGB_8888 result from the rewritten array.
 */
package com.telmelix.photo.effects.art.effect;

import android.graphics.Bitmap;

/** A pixel effect: apply runs filter over a copy of src's pixels. */
public abstract class Effect {
    /** Returns a new bitmap; src is left untouched. */
    public Bitmap apply(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // One packed ARGB int per pixel, row-major with stride w: an 80x60 image needs 4800 ints,
        // and pixel (x, y) sits at y * w + x.
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        filter(px, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Changes px, an image w wide and h high, in place. */
    protected abstract void filter(int[] px, int w, int h);
}

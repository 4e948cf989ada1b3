/*
 * Converts the image to integer luma, then sets each pixel to an opaque grey that darkens with the
 * luma difference to its right and lower neighbours.
 */
package com.telmelix.photo.effects.art.effect;

/** Grey pencil drawing: dark lines where the luminance changes, on white. */
public class SketchEffect extends Effect {

    @Override
    protected void filter(int[] px, int w, int h) {
        int[] lum = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            lum[i] = (299 * ((c >> 16) & 0xff) + 587 * ((c >> 8) & 0xff) + 114 * (c & 0xff)) / 1000;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                // A missing neighbour counts as no change, so the last column and row see only one
                // difference and the bottom-right pixel is always white.
                int dx = x + 1 < w ? Math.abs(lum[i] - lum[i + 1]) : 0;
                int dy = y + 1 < h ? Math.abs(lum[i] - lum[i + w]) : 0;
                // Example: dx 30 and dy 20 give 255 - 150 = 105; any total of 85 or more gives
                // black.
                int v = 255 - 3 * (dx + dy);
                if (v < 0) {
                    v = 0;
                }
                px[i] = 0xff000000 | v << 16 | v << 8 | v;
            }
        }
    }
}

/*
 * Changes each pixel by pushing its channels away from its luma, stretching them around mid grey
 * and dimming by squared distance from the image centre; the alpha is kept.
 */
package com.telmelix.photo.effects.art.effect;

/** Stronger contrast and saturation with a dark vignette. */
public class LomoEffect extends Effect {

    @Override
    protected void filter(int[] px, int w, int h) {
        float cx = w / 2f;
        float cy = h / 2f;
        // Squared distance from the centre to a corner, so d runs from 0 at the centre to 1 in the
        // corners.
        float max = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int c = px[i];
                float r = (c >> 16) & 0xff;
                float g = (c >> 8) & 0xff;
                float b = c & 0xff;
                float l = 0.299f * r + 0.587f * g + 0.114f * b;
                // saturation 1.4, contrast 1.3, vignette down to 0.4 in the corners
                float d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                float v = 1f - 0.6f * d;
                // Example at the centre (v = 1): r, g, b = 200, 100, 50 gives luma 124.2 and
                // results 261.0, 79.0 and -12.0, which clamp to 255, 79 and 0.
                r = ((l + (r - l) * 1.4f - 128) * 1.3f + 128) * v;
                g = ((l + (g - l) * 1.4f - 128) * 1.3f + 128) * v;
                b = ((l + (b - l) * 1.4f - 128) * 1.3f + 128) * v;
                px[i] = (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
            }
        }
    }

    private static int clamp(float v) {
        // Clamps to 0..255; the cast truncates, so 79.9 becomes 79.
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}

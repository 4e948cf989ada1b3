// Stand-in for the photo editor's native filters: coded filters 201 to 223 in plain Java.
package org.fossasia.phimpme.editor.filter;

import android.graphics.Bitmap;

public class PhotoProcessing {
    // A new bitmap: filter code blended with src by value percent; unknown codes copy src.
    public static Bitmap filterPhoto(Bitmap src, int code, int value) {
        int w = src.getWidth(), h = src.getHeight(), n = w * h;
        int[] px = new int[n], lum = new int[n], cdf = new int[256];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < n; i++) {
            int c = px[i];
            lum[i] = (((c >> 16) & 255) * 77 + ((c >> 8) & 255) * 151 + (c & 255) * 28) >> 8;
            cdf[lum[i]]++;
        }
        for (int k = 1; k < 256; k++) {
            cdf[k] += cdf[k - 1];
        }
        float t = Math.max(0, Math.min(100, value)) / 100f;
        for (int i = 0; i < n; i++) {
            int c = px[i], l = lum[i], out = c & 0xFF000000;
            // Luminance difference to the right and lower neighbours.
            int e = Math.abs(l - lum[i % w < w - 1 ? i + 1 : i]) + Math.abs(l - lum[i + w < n ? i + w : i]);
            for (int k = 0; k < 3; k++) {
                int x = (c >> (16 - 8 * k)) & 255, f;
                switch (code) {
                    case 201: f = (x - 128) * 13 / 10 + 148 - 20 * k; break; // sajuno
                    case 202: f = k == 1 ? x * 4 / 5 : x + (255 - x) / 3; break; // manglow
                    case 203: f = 60 - 10 * k + x * (8 - k) / 10; break; // palacia
                    case 204: f = ((x + l) / 2 - 128) * 3 / 2 + 128; break; // anax
                    case 205: f = l + 40 - 30 * k; break; // sepia
                    case 206: f = k == 0 ? l / 3 : l * (k + 3) / 5 + 40; break; // cyano
                    case 207: f = l; break; // b/w
                    case 208: f = (l - 128) * 8 / 5 + 128; break; // ansel
                    case 209: f = x + ((i * 0x9E3779B1) >>> 24) / 2 - 64; break; // grain
                    case 210: f = x + (int) (cdf[l] * 255L / n) - l; break; // hist equai
                    case 211: f = l > 127 ? 255 : 0; break; // threshold
                    case 213: f = k == 1 ? x * 7 / 5 + 20 : x; break; // green boost
                    case 214: f = k == 0 ? x * 7 / 5 + 20 : x; break; // boost red
                    case 215: f = k == 2 ? x * 7 / 5 + 20 : x; break; // blue boost
                    case 216: f = l + (x - l) * 8 / 5; break; // colour enhance
                    case 217: f = k == 0 ? x / 2 : x + (255 - x) / 4; break; // cyanisation
                    case 218: f = x * 7 / 10 + 60; break; // fade
                    case 219: f = e > 40 ? 0 : x / 64 * 64 + 32; break; // cartoonify
                    case 220: f = e * 4; break; // edigify
                    case 221: f = 255 - e * 3; break; // pencil sketch
                    case 222: f = k == 1 ? x / 2 : (x + (k == 0 ? 180 : 255)) / 2; break; // violet tone
                    case 223: f = k == 2 ? x * 3 / 5 : x + (255 - x) / 4; break; // yellow enhance
                    default: f = x;
                }
                f = Math.max(0, Math.min(255, f));
                out |= (x + Math.round((f - x) * t)) << (16 - 8 * k);
            }
            px[i] = out;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(px, 0, w, 0, 0, w, h);
        return result;
    }
}

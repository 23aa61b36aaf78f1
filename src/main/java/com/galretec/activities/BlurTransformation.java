/*
 * transform copies the bitmap's pixels into an int array. It then runs three passes, each a
 * horizontal box blur into a second array followed by a vertical one back, builds a new ARGB_8888
 * bitmap from the result and recycles the source. key includes the radius, so Picasso caches each
 * radius separately.
 */
package com.galretec.activities;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs an image (a box blur run three times, close to a Gaussian)
 * with the given radius in pixels.
 */
public class BlurTransformation implements Transformation {

    private final int radius;

    public BlurTransformation(Context context, float radius) {
        // Rounded to whole pixels with a minimum of 1; for example, 2.6 becomes 3 and 0.2 becomes
        // 1.
        this.radius = Math.max(1, Math.round(radius));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, true);
            boxBlur(buffer, pixels, w, h, false);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        if (blurred != source) {
            source.recycle();
        }
        return blurred;
    }

    /** One pass of a moving-average blur along rows (horizontal) or columns. */
    private void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // The radius is capped by the line length; for a line of 2 pixels and a radius of 3, r is
        // 1 and the window is 3.
        int r = Math.min(radius, length - 1);
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            // Fills the channel sums for output 0; indexes before the start repeat the first pixel
            // through clamp.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), w, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each channel's sum divided by the window gives its average. Then the pixel
                // leaving on the left is subtracted and the next one on the right is added, so
                // each output costs the same work whatever the radius.
                out[index(line, i, w, horizontal)] = ((a / window) << 24) | ((red / window) << 16) | ((g / window) << 8) | (b / window);
                int pOut = in[index(line, clamp(i - r, length), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public String key() {
        return "blur(" + radius + ")";
    }
}

package com.fenlezo.zhe800.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes WebP images (the platform decoder handles WebP).
 */
public class WebPFactory {

    /** Whether the data starts as a WebP file does: "RIFF", a length, then "WEBP". */
    public static boolean isWebP(byte[] data) {
        return data != null && data.length > 12 && data[0] == 'R' && data[1] == 'I' && data[2] == 'F' && data[3] == 'F'
                && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' && data[11] == 'P';
    }

    /**
     * The decoded pixels as ARGB bytes (4 per pixel, big-endian), with width[0] and height[0]
     * set; null if the data can't be decoded.
     */
    public static byte[] webPDecodeARGB(byte[] data, int length, int[] width, int[] height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        byte[] out = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            out[i * 4] = (byte) (p >>> 24);
            out[i * 4 + 1] = (byte) (p >>> 16);
            out[i * 4 + 2] = (byte) (p >>> 8);
            out[i * 4 + 3] = (byte) p;
        }
        width[0] = w;
        height[0] = h;
        return out;
    }
}

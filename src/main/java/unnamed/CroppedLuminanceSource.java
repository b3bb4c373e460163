/*
 * ZXing luminance source over a rectangle inside a larger row-major byte buffer that is dataWidth
 * bytes per row. The rectangle is set by left and top, and its size is the width and height passed
 * to the superclass. getRow and getMatrix copy bytes out of that rectangle, and toBitmap renders
 * it as an opaque greyscale ARGB bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class CroppedLuminanceSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        // Rejects a crop whose right or bottom edge would pass the end of the buffer's rows or
        // columns.
        if(left + width <= dataWidth && top + height <= dataHeight) {
            this.data = data;
            this.dataWidth = dataWidth;
            this.dataHeight = dataHeight;
            this.left = left;
            this.top = top;
        } else {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
    }

    public Bitmap toBitmap() {
        int width = this.getWidth();
        int height = this.getHeight();
        int[] pixels = new int[width * height];
        byte[] yuv = this.data;
        // Index of the crop's top-left byte. For example, top 2, left 3 and dataWidth 10 give 23.
        int offset = this.top * this.dataWidth + this.left;

        // The outer index walks rows and the inner one walks columns; offset then advances by one
        // full buffer row each time.
        for(int x = 0; x < height; ++x) {
            int out = x * width;

            for(int y = 0; y < width; ++y) {
                int grey = yuv[offset + y] & 255;
                // Multiplying by 65793 (0x010101) copies the byte into red, green and blue, and
                // the OR sets full alpha. For example, grey 128 becomes 0xFF808080.
                pixels[out + y] = -16777216 | grey * 65793;
            }

            offset += this.dataWidth;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if(y >= 0 && y < this.getHeight()) {
            int width = this.getWidth();
            // The caller's array is reused when it is large enough; otherwise a new one of exactly
            // the crop width is made.
            if(row != null && row.length >= width) {
                ;
            } else {
                row = new byte[width];
            }

            int offset = (y + this.top) * this.dataWidth + this.left;
            System.arraycopy(this.data, offset, row, 0, width);
            return row;
        } else {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = this.getWidth();
        int height = this.getHeight();
        // A crop that covers the whole buffer returns the backing array itself, without copying
        // it.
        if(width == this.dataWidth && height == this.dataHeight) {
            return this.data;
        } else {
            int area = width * height;
            byte[] matrix = new byte[area];
            int inputOffset = this.top * this.dataWidth + this.left;
            // When the crop spans full buffer rows, its bytes are contiguous and one copy
            // suffices; otherwise each row is copied separately.
            if(width != this.dataWidth) {
                byte[] yuv = this.data;

                for(int y = 0; y < height; ++y) {
                    int outputOffset = y * width;
                    System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
                    inputOffset += this.dataWidth;
                }

                return matrix;
            } else {
                System.arraycopy(this.data, inputOffset, matrix, 0, area);
                return matrix;
            }
        }
    }
}

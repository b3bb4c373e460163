/*
 * Helpers for loading, scaling, rotating, encoding and saving Android bitmaps. Loading starts with
 * a bounds-only decode, so the sample size is chosen before any pixels are allocated.
 * loadScaledBitmap also reads the MediaStore orientation and applies it through rotateBitmap.
 * Output is JPEG, written either into memory (compressBitmapToBytes lowers quality step by step
 * toward a byte limit) or into files, and each file writer closes its streams through
 * closeStreams. Failures are mostly printed or swallowed and come back as null or false, so
 * callers must check the results.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.image.WebPFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class BitmapUtil {

    ///
    // 关闭文件流
    //
    public static void closeStreams(InputStream inputStream,
            OutputStream outputStream) {
        // The input is closed before the output, and a null for either is skipped. An IOException
        // is printed, not thrown, so this can be called from finally blocks.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 按比例压缩图片，并压缩质量，保证图片不会超过限制大小。
     * 
     * @param bitmap
     * @param maxWH
     * @param maxBytes
     * @return 返回压缩过的位图数据
     */
    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxWH,
            int maxBytes) {
        // Delegates with recycleBitmaps true, so the caller's bitmap is recycled and must not be
        // drawn afterwards.
        return compressBitmapToBytes(bitmap, maxWH, maxBytes, true);
    }

    public static byte[] compressBitmapToBytes(Bitmap bitmap, int maxWH,
            int maxBytes, boolean recycleBitmaps) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // The scale fits the longer side to maxWH and can enlarge small images. For example,
        // 2000x1000 with maxWH 1000 gives 0.5 and a 1000x500 copy, while 500x250 gives 2.0. A
        // square takes the height branch, which yields the same value.
        float scale = w > h ? maxWH / (float) w : maxWH / (float) h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Passing false skips bilinear filtering while scaling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        // 压缩质量，保证不超过图片限制
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 75;
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        int size = os.size();
        // Each pass encodes at the current quality and then lowers it by 5, so the attempts run
        // 75, 70, ... down to 5. The loop ends when the output fits or quality reaches 0, so the
        // returned bytes can still exceed maxBytes.
        while (quality != 0 && size > maxBytes) {
            if (quality < 0)
                quality = 0;
            // The reset is required: without it each attempt would be appended to the previous
            // bytes, and size would only grow.
            os.reset();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            size = os.size();
            quality -= 5;
        }
        // With true, both the scaled copy and the source have their native pixels freed, and
        // neither may be used afterwards. The encoded bytes already sit in os.
        if (recycleBitmaps) {
            scaledBitmap.recycle();
            bitmap.recycle();
        }
        return os.toByteArray();
    }

    public static GradientDrawable createRoundedColorDrawable(String colorCode,
            int round) {
        // colorCode is expected without the leading '#', so "FF0000" becomes "#FF0000". A
        // malformed code makes parseColor throw, and the method returns null instead.
        String colorString = "#" + colorCode;
        int colorInt;
        GradientDrawable drawable;
        try {
            colorInt = Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            return null;
        }
        drawable = new GradientDrawable();
        drawable.setColor(colorInt);
        // round is passed straight through as the corner radius in pixels.
        drawable.setCornerRadius(round);
        return drawable;
    }

    /***
     * 根据传入的request（uri）加载并返回一个按最大边不超过maxWH缩放的Bitmap
     * 
     * @param cr
     * @param request
     * @param maxWH
     * @return 缩放过的图片
     */
    public static Bitmap loadScaledBitmap(ContentResolver cr, Uri request,
            int maxWH) throws FileNotFoundException {
        Bitmap bitmap = null;
        // A null uri, or one with an empty path, yields null before the resolver is touched.
        if (request == null || request.getPath().length() == 0)
            return null;

        // The orientation is read before decoding, but only the subsampled branch below applies
        // it.
        int rotateRegree = BitmapUtil.readExifOrientation(request);
        // 找到图片uri，生成字节流
        InputStream fd = cr.openInputStream(request);
        // 获取图片长宽
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. It consumes
        // the stream, so the stream is closed here and reopened for the real decode.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(fd, null, opts);
        BitmapUtil.closeStreams(fd, null);
        // Only images strictly smaller than maxWH on both sides take this path, and they are
        // decoded at full size. Any exception is ignored and leaves the result null.
        if (opts.outWidth < maxWH && opts.outHeight < maxWH) {
            try {
                fd = cr.openInputStream(request);
                bitmap = BitmapFactory.decodeStream(fd);
                BitmapUtil.closeStreams(fd, null);
            } catch (Exception e) {
            }
        } else {
            // Each side is divided by maxWH and rounded up, and the larger ratio wins. For
            // example, 3000x2000 with maxWH 1000 gives 3 and 2, so inSampleSize is 3. An image of
            // exactly 1000x500 also lands here with both ratios at 1, so it is decoded unsampled
            // but still rotated.
            int scale1 = (int) Math.ceil(opts.outWidth / (double) maxWH);
            int scale2 = (int) Math.ceil(opts.outHeight / (double) maxWH);
            if (scale1 > 1 || scale2 > 1) {
                if (scale1 > scale2) {
                    opts.inSampleSize = scale1;
                } else {
                    opts.inSampleSize = scale2;
                }
            }
            // This must be reset, or the second decode would again fill only the bounds and return
            // no bitmap.
            opts.inJustDecodeBounds = false;
            try {
                fd = cr.openInputStream(request);
                bitmap = BitmapFactory.decodeStream(fd, null, opts);
                BitmapUtil.closeStreams(fd, null);
                // Rotation produces a new bitmap, and the decoded one is not recycled here.
                bitmap = BitmapUtil.rotateBitmap(rotateRegree, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        return bitmap;
    }

    public static Bitmap decodeWebP(byte[] data) {
        try {
            // These single-element arrays are passed to the native decoder, and their first
            // entries are read back below as the image size.
            int[] width = new int[] { 0 };
            int[] height = new int[] { 0 };
            byte[] pixels = WebPFactory.webPDecodeARGB(data, data.length,
                    width, height);

            int[] pixels0 = null;
            // Null or empty decoder output returns null.
            if (pixels != null && pixels.length != 0) {
                // Four output bytes make one int colour.
                pixels0 = new int[pixels.length / 4];
            } else {
                return null;
            }
            // ByteBuffer is big-endian by default, so each group of four bytes becomes one int
            // with the first byte highest. That is the 0xAARRGGBB int layout that createBitmap
            // reads for ARGB_8888.
            ByteBuffer.wrap(pixels).asIntBuffer().get(pixels0);
            return Bitmap.createBitmap(pixels0, width[0], height[0],
                    Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            // Out-of-memory is caught separately and only printed. Any other Throwable is logged
            // under the webp-test tag. Both cases return null.
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            LogUtil.w(t, "webp-test");
            return null;
        }

    }

    /**
     * 压缩图片,最大字节500KB
     * 
     * @param bitmap
     * @return
     */
    public static byte[] compressBitmapWithDefaultLimit(Bitmap bitmap, int maxWH) {
        // 500 * 1024 = 512000 bytes. The delegate recycles the input bitmap.
        return compressBitmapToBytes(bitmap, maxWH, 500 * 1024);

    }

    /**
     * Reads the orientation of the image behind the given uri, 0 if unknown
     *
     * @param sourceUri
     */
    public static int readExifOrientation(Uri sourceUri) {
        int rotate = 0;
        try {
            // The uri itself is queried through the application's resolver. A value comes back
            // only when the provider returns a row with the orientation column. A null cursor or
            // any exception leaves the result at 0.
            Cursor cursor = Application.getInstance().getApplicationContext()
                    .getContentResolver()
                    .query(sourceUri, null, null, null, null);
            if (cursor != null) {
                try {
                    // Only the first row is read. MediaStore stores the orientation in degrees.
                    cursor.moveToFirst();
                    String rotation = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                    // Null or empty text keeps 0. Non-numeric text throws, and the catch below
                    // swallows it, which also leaves 0.
                    if (rotation != null && !"".equals(rotation)) {
                        rotate = Integer.parseInt(rotation);
                    }
                } finally {
                    // The cursor is closed even when reading or parsing throws.
                    cursor.close();
                }
            }

        } catch (Exception ex) {

        }
        return rotate;
    }

    /**
     * 旋转图片
     * 
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {

        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap shifts the rotated result so it starts at (0,0), and for 90 or 270 degrees
        // the sides swap, so 400x300 becomes 300x400. Filtering is turned on for the rotated
        // pixels. The source bitmap is left untouched.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 将位图写入文件
     * 
     * @param bitmap
     * @param file
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file) {
        ByteArrayOutputStream byteArrayAutputStream = new ByteArrayOutputStream();
        // The whole JPEG is encoded at quality 100 in memory before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                byteArrayAutputStream);
        // 将字节数据写入文件
        FileOutputStream fileOutputStream = null;
        try {
            // false overwrites any existing content. Open or write errors are printed, not
            // reported to the caller, and the stream is closed in finally.
            fileOutputStream = new FileOutputStream(file, false);
            fileOutputStream
                    .write(byteArrayAutputStream.toByteArray());
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            BitmapUtil.closeStreams(null, fileOutputStream);
        }
    }

    /** Copies src over dest; false (and the error printed) when it fails. */
    public static boolean copyFile(File src, File dest) {
        try {
            // A missing src makes the FileInputStream constructor throw FileNotFoundException,
            // which is caught below. saveStream closes that input stream in its finally block.
            return saveStream(new java.io.FileInputStream(src), dest) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes bitmap as JPEG (quality 80) to a file beside source named "zip_" + its name, for
     * sending; null when there is no bitmap or the write fails.
     */
    public static File compressToFile(Bitmap bitmap, File source) {
        if (bitmap == null || source == null) {
            return null;
        }
        // For example, /photos/a.jpg is written to /photos/zip_a.jpg, replacing any file already
        // there.
        File out = new File(source.getParentFile(), "zip_" + source.getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out, false);
            // compress returns false when encoding fails. The finally block still closes the
            // stream on this early return.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                return null;
            }
            stream.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeStreams(null, stream);
        }
    }

    /**
     * Copies the stream into file (overwritten) and closes the stream; the file, or null when it fails.
     */
    public static File saveStream(InputStream in, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            // Copies in 8 KB chunks until read returns -1 for end of stream, writing only the n
            // bytes actually read each time.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            // callers read null as "not saved"
            return null;
        } finally {
            // Both streams are closed here, so the caller hands over ownership of in.
            closeStreams(in, out);
        }
    }

    /**
     * Decodes the image at path, subsampled by powers of two while it stays at least reqWidth by
     * reqHeight, then scaled so that its longer side is at most maxSide. Null when it cannot be
     * decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive bounds mean the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample doubles while the next halving keeps both sides at or above the requested
        // size. For 4000x3000 with 1000x700 it goes to 2, then 4 (1000x750), and stops because
        // 4000/8 = 500 < 1000.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A maxSide of 0 or less disables the cap. With 800, the 1000x750 bitmap is scaled by 0.8
        // to 800x600.
        if (maxSide > 0 && longer > maxSide) {
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same instance, which must not be recycled, so only
            // a distinct old bitmap is freed.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}

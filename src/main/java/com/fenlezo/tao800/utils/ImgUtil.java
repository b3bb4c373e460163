package com.fenlezo.tao800.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.fenlezo.framework.develop.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers for photo upload: loading a picture scaled down to a maximum side, writing it
 * as JPEG, and the state of the external storage.
 */
public class ImgUtil {

	/** Less free space than this counts as a full card. */
	private static final long MIN_FREE_BYTES = 2L * 1024 * 1024;

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSDCardFull() {
		if (!hasSDCard()) {
			return true;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() < MIN_FREE_BYTES;
	}

	/** The picture in the file, scaled so that neither side exceeds maxSide; null if unreadable. */
	public static Bitmap getSourceBitmap(File file, int maxSide) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
		return scale(BitmapFactory.decodeFile(file.getPath(), options), maxSide);
	}

	/** The picture behind the content uri, scaled so that neither side exceeds maxSide. */
	public static Bitmap getSourceBitmap(ContentResolver resolver, Uri uri, int maxSide) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSide);
			in = resolver.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return scale(bitmap, maxSide);
		} catch (Exception e) {
			LogUtil.w(e);
			return null;
		}
	}

	private static int sampleSize(int width, int height, int maxSide) {
		int sample = 1;
		while (maxSide > 0 && Math.max(width, height) / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		return sample;
	}

	private static Bitmap scale(Bitmap bitmap, int maxSide) {
		if (bitmap == null || maxSide <= 0) {
			return bitmap;
		}
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= maxSide) {
			return bitmap;
		}
		float ratio = maxSide / (float) longest;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
	}

	/**
	 * The picture scaled to maxSide and compressed as JPEG; the bytes are also written to the file.
	 */
	public static byte[] makeTempFileNew(Bitmap bitmap, File file, int maxSide) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		scale(bitmap, maxSide).compress(Bitmap.CompressFormat.JPEG, 85, bytes);
		byte[] data = bytes.toByteArray();
		if (file != null) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(data);
			} catch (IOException e) {
				LogUtil.w(e);
			}
		}
		return data;
	}

	public static void saveBitmapToFile(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (IOException e) {
			LogUtil.w(e);
		}
	}

	/** A rounded rectangle filled with the colour ("#rrggbb" or "rrggbb"), corner radius in px. */
	public static GradientDrawable generateShape(String color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
		drawable.setCornerRadius(radius);
		return drawable;
	}
}

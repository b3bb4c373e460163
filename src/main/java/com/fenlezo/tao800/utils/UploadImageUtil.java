/*
 * Helpers that let an Activity obtain an image from the camera or the gallery and upload a local
 * image file. The capture and pick methods launch other apps via startActivityForResult, so the
 * calling Activity must match PICKED_WITH_DATA or CAMERA_WITH_DATA in its onActivityResult.
 * Uploading runs asynchronously through NetworkWorker, and the server's reply is only logged.
 */
package com.fenlezo.tao800.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.config.ParamBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UploadImageUtil {

	/**
	 * Resolved once, when the class loads, under the application's disk cache directory; it needs
	 * Tao800Application's instance to exist by then.
	 */
	public static String PIC_DIR = FileHelper.getDiskCacheDir(
			Tao800Application.getInstance()).getPath()
			+ "/uppic";

	public static final int PICTURE_MAX_SIZE = 720;

	/**
	 * Request codes that tell the gallery result apart from the camera result in onActivityResult.
	 */
	public static final int PICKED_WITH_DATA = 3021;
	public static final int CAMERA_WITH_DATA = 3023;

	public static String generatePictureFileName() {
		// The quoted 'IMG' is literal text, followed by a timestamp to the second, so two calls
		// within the same second return the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
	}

	/**
	 * 调用相机拍照
	 */
	public static void doTakePictureForCamera(Activity activity,
			File captureFile) {
		if (ImgUtil.isSDCardFull()) {
			// 剩余空间不够
			Tao800Util.showToast(activity, R.string.not_enough_space);
		} else {
			if (Tao800Util.isCameraCanUse()) {
				Intent cameraIntent = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				// With EXTRA_OUTPUT set, the camera app writes the full image to captureFile
				// instead of returning it in the result Intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(captureFile));
				activity.startActivityForResult(cameraIntent, CAMERA_WITH_DATA);
			} else {
				Tao800Util.showToast(activity, "未获取相机授权");
			}
		}
	}

	/**
	 * 调用图库选择图片
	 */
	public static void doPickPictureForGallery(Activity activity) {
		try {
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			activity.startActivityForResult(intent, PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			// Thrown when no installed app handles GET_CONTENT for images.
			Tao800Util.showToast(activity, R.string.picker_picture_empty);
		}
	}

	/**
	 * 上传图片
	 */
	public static void upLoadImage(String fileurl) {
		if (!StringUtil.isEmpty(fileurl)) {
			File upLoadFile = new File(fileurl);
			if (upLoadFile != null && upLoadFile.exists()) {
				HttpRequester mHttpRequester = new HttpRequester();
				HashMap<String, Object> mParams = new HashMap<String, Object>();
				mParams.put("source", "replay");
				mParams.put("uploadImg", upLoadFile);
				// Guests upload without a cookie; logged-in users send the cookie stored for
				// ParamBuilder.DOMAIN.
				if (Session2.isLogin()) {
					// 登录用户设置cookie
					mHttpRequester.setCookie(CookieTable.getInstance()
							.getCookieByDomain(ParamBuilder.DOMAIN));
				}
				mHttpRequester.setParams(mParams);
				// 上传图片接口头
				String mUploadUrl = "https://upload.example/trade/seller/products/uploadImage";
				// The post is fire-and-forget: callers get neither the result nor the failure.
				NetworkWorker.getInstance().post(mUploadUrl,
						new NetworkWorker.ICallback() {

							@Override
							public void onResponse(int code, String result) {
								LogUtil.d("-------result------" + result);
							}
						}, mHttpRequester);

			}
		}
	}

	/**
	 * 根据路径创建文件流
	 */
	public static InputStream getFileStream(String fileurl) {
		// Returns null for an empty path, a missing file or any exception; otherwise the caller
		// owns the open stream and must close it.
		FileInputStream mFileStream = null;
		try {
			if (!StringUtil.isEmpty(fileurl)) {
				File upLoadFile = new File(fileurl);
				if (upLoadFile != null && upLoadFile.exists()) {
					mFileStream = new FileInputStream(upLoadFile);
					return mFileStream;
				}
			}

		} catch (Exception e) {
			LogUtil.w(e);
		}
		return null;
	}

}

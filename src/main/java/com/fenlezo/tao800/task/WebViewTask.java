/*
 * Downloads a page body in the background, then on the UI thread writes it to
 * webview/<dealId>.html under the disk cache directory and passes a file URL to the callback. The
 * callback runs only when the body is non-empty and the write succeeds; on a write error the
 * partial file is deleted and no callback is made.
 */
package com.fenlezo.tao800.task;

import android.text.TextUtils;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.android.framework.file.FileHelper;
import com.fenlezo.tao800.Tao800Application;

import java.io.File;
import java.io.FileOutputStream;

public class WebViewTask extends LowerAsyncTask<Void, Void, String> {

	/**
	 * Set once by the constructor and called from onPostExecute on the UI thread.
	 */
	private WebViewLoadBack mLoadBack = null;
	private String mDealId = null;
	private String mUrl = null;

	public interface WebViewLoadBack {
		public void onWebLoad(String filePath);
	}

	public WebViewTask(String dealId, String webUrl, WebViewTask.WebViewLoadBack loadBack) {
		mDealId = dealId;
		mUrl = webUrl;
		mLoadBack = loadBack;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = null;
		try {
			result = NetworkWorker.getInstance().getSync(mUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			// The directory is created on demand; an existing file for the same deal id is
			// overwritten.
			File webviewFle = new File(FileHelper.getDiskCacheDir(Tao800Application.getInstance()), "webview");
			if (!webviewFle.exists())
				webviewFle.mkdirs();
			File file = new File(webviewFle, generateWebViewFileName());
			FileOutputStream opt = null;
			try {
				opt = new FileOutputStream(file);
				// The bytes come from the platform default charset.
				opt.write(result.getBytes());
				opt.flush();
				opt.close();
				// The callback gets a file URL made by prefixing the absolute path, not the bare
				// path.
				String nativeUrl = "file:///" + file.getAbsolutePath();
				mLoadBack.onWebLoad(nativeUrl);
			} catch (Exception e) {
				LogUtil.w(e);
				if (opt != null) {
					try {
						opt.close();
					} catch (Exception ignored) {
					}
				}
				file.delete();
			}
		}
	}

	/**
	 * The name is the deal id plus ".html", e.g. "123" gives "123.html"; a null id gives
	 * "null.html".
	 */
	private String generateWebViewFileName() {
		StringBuilder fileName = new StringBuilder();
		fileName.append(mDealId).append(".html");
		return fileName.toString();
	}
}

/*
 * Hosts a brand-group page in a CommonWebView inside a fragment and exposes the fragment itself to
 * the page's JavaScript as WebViewJavascriptBridge. onCreate reads the url and position arguments,
 * and onCreateView inflates the layout, lays a WarnView loading cover over it and calls initView,
 * which installs the bridge and loads currentUrl through reLoad. Page script calls callHandler
 * with a method name, a JSON string and a callback name; callHandler dispatches only while
 * isTrustedPage is set and only to names listed in the InvokeLocal annotation, using reflection.
 * Handlers answer through nativeCallBackJs, which runs the named JavaScript function in the
 * WebView on the UI thread. The picture flow runs from open_cameraWidget through onActivityResult
 * to start_upload, sharing mCaptureFile and upLoadPicMap.
 */
package com.fenlezo.tao800.bll.brand;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.adapters.TakePictureAdapter;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.ImageChooseDialog;
import com.fenlezo.tao800.components.WarnView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.H5InteractionUtil;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UploadImageUtil;
import com.fenlezo.tao800.utils.WebViewHeadSetting;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * callHandler and get_allmethod both split this string on commas without trimming, so the names
 * must have no spaces around the commas. Each name also needs a public method with two String
 * parameters; otherwise the reflective lookup throws and the call is only logged.
 */
@InvokeLocal(method = "loadpage,login,toast,loadingbar,user_rank,"
        + "dialog,get_location,getfav_status,favorite,openShareDialog,"
        + "network_status,open_browser,set_alarm,get_allmethod,isgoback,"
        + "destroy_history,refresh,goto_speciallist,get_locationv2,"
        + "dialogv2,get_nativeinfo,back_reload,set_useraddress,get_pay_message,"
        + "get_pay_isok,goto_home,open_cameraWidget,start_upload,get_alarmdealdata,"
        + "im_status,open_imv2,to_detail,view_didappear,open_imagewidget,goto_mobilerecharge,goto_brandlist,"
        + "tracklogs")
public class FragmentForShowBrandGroupWebView extends BaseFragmentWebView {
	/**
	 * Set by login from the page's isreload field.
	 */
	private String isReload;

	/**
	 * Evaluates to 101 and is passed to UserLoginActivity.invoke by login.
	 */
	public static final int GO_TO_ORDER_DETAIL = 100 + 1;
	/**
	 * Maps image marks "thumbpic1", "thumbpic2" and so on to the absolute paths of pictures saved
	 * by cropPicture; start_upload looks a file up here by the imgmark the page sends back.
	 */
	private HashMap<String, String> upLoadPicMap;
	// 拍照后存储图片的文件
	private File mCaptureFile;
	// 拍照得到图片的bmp
	private Bitmap mBitmap;
	protected int position;
	protected String currentUrl;
	protected ProgressBar mPBar;
	private View mainView;
	private WarnView mWarnView;
	private int loadProgress;
	private boolean isFirstLoad;
	/**
	 * isNeedCloseThisActivity finishes the activity only while this is true, and resets it to
	 * false on every call.
	 */
	private boolean isBackClick;
	/**
	 * Set by login from the page's url field.
	 */
	private String mLoadUrl;
	private String mCallBackMethod;
	/**
	 * JavaScript callback named by open_cameraWidget; getPicSuccess reports each new image mark to
	 * it.
	 */
	private String mPicSuccessGetCallBackMethod;
	/**
	 * JavaScript callback named by the latest start_upload call; every later upload result is sent
	 * to it.
	 */
	private String mPicUpLoadCallBackMethod;

	/**
	 * Becomes true only when progress reaches 100 and is reset on every lower progress step; the
	 * 20-second checks posted in onPageStarted and onReceivedError read it to decide whether to
	 * show the retry view.
	 */
	private boolean isWebLoadOk;
	/**
	 * Written on the UI thread by onPageStarted and read in callHandler, which the WebView calls
	 * on its own JavaScript thread, so it is volatile to make each write visible there.
	 */
	private volatile boolean isTrustedPage = false;

	/**
	 * Compares only the host of url with the host of the fragment's "url" argument, ignoring case,
	 * scheme, port and path. It returns false when either string is empty or when url has no host,
	 * as with a javascript: or data: URI.
	 */
	private boolean isTrustedUrl(String url) {
		String tabUrl = getArguments() == null ? null : getArguments().getString("url");
		if (StringUtil.isEmpty(url) || StringUtil.isEmpty(tabUrl)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(tabUrl.trim()).getHost());
	}

	/**
	 * Both accessors lock this fragment so the inherited isOnTop flag is read and written under
	 * the same monitor.
	 */
	public synchronized boolean isOnTop() {
		return super.isOnTop();
	}

	public synchronized void setOnTop(boolean isTop) {
		isOnTop = isTop;
	}

	/**
	 * upLoadPicMap is created here with room for three entries, so cropPicture never meets a null
	 * map.
	 */
	public FragmentForShowBrandGroupWebView() {
		super();
		isFirstLoad = true;
		isBackClick = false;
		isWebLoadOk = false;
		upLoadPicMap = new HashMap<String, String>(3);
	}

	/***
	 * 创建带有url和位置参数的Fragment
	 * 
	 * @param url
	 * @param position
	 */
	public static FragmentForShowBrandGroupWebView newInstance(String url, int position) {
		// The url and position go into the argument Bundle, which Android keeps when it recreates
		// the fragment, so onCreate can read them back.
		FragmentForShowBrandGroupWebView frag = new FragmentForShowBrandGroupWebView();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("position", position);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			// currentUrl is trimmed here, and isTrustedUrl trims the raw argument again on its
			// own.
			currentUrl = mBundle.getString("url").trim();
			position = mBundle.getInt("position");
		}
	}

	@Override
	public int getViewKey() {
		return viewKey;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mainView is inflated once and reused when the view is recreated, so the same WebView
		// instance is kept; initView still runs every time and reloads currentUrl.
		if (mainView == null) {
			mainView = inflater.inflate(R.layout.layer_brandgroup_webview, container, false);
		}
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// The previous WarnView is removed before a new one is added, so loading covers do not
		// stack up over repeated onCreateView calls.
		if (mWarnView != null) {
			((RelativeLayout) mainView).removeView(mWarnView);
		}
		mWarnView = new WarnView(getActivity());
		// The new cover is switched to its loading state before it is attached, so it first
		// appears in that state.
		showloadingView();
		((RelativeLayout) mainView).addView(mWarnView, mLayoutParams);
		initView();
		return mainView;
	}

	private void initView() {
		// The bridge name WebViewJavascriptBridge is what page script must call; the passport
		// cookie is set for currentUrl before the first load so the request carries it.
		mWebView = (CommonWebView) mainView.findViewById(R.id.common_webview);
		mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
		mPBar = (ProgressBar) mainView.findViewById(R.id.progress_bar);
		mPBar.setVisibility(View.GONE);
		if (!StringUtil.isNull(currentUrl)) {
			mWebView.setPassportCookie(currentUrl);
			reLoad(currentUrl, false);
		}

	}

	private void showErrForTab(int status, Object t) {
		mWarnView.setErrKey(status, 0);
	}

	private void showloadingView() {
		mWarnView.setVisibility(View.VISIBLE);
		mWarnView.setLoadProgressStatus();
	}

	@Override
	public boolean setBelieveFaceBaseFragment() {
		return false;
	}

	@Override
	public void get_alarmdealdata(String params, String backMethod) {
		super.get_alarmdealdata(params, backMethod);
	}

	/**
	 * Must run after initView has found the WebView, or it throws. Each call installs new page and
	 * chrome clients and the download listener before passing url and needClearCookie to
	 * CommonWebView.reLoad.
	 */
	protected void reLoad(String url, boolean needClearCookie) {
		if (mWebView == null) {
			throw new IllegalArgumentException("mWebView must not be empty");
		}
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
		setDownloadListener();
		mWebView.reLoad(url, needClearCookie);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, final String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			isTrustedPage = isTrustedUrl(url);
			showloadingView();
			mWarnView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isWebLoadOk) {
						mWarnView.setLoadTimeoutWebviewNoCache(new FaceCommCallBack() {
							@Override
							public boolean callBack(Object[] t) {
								if (!StringUtil.isNull(currentUrl)) {
									mWebView.setPassportCookie(currentUrl);
									reLoad(currentUrl, false);
								}
								return false;
							}
						});
					}

				}
			}, 20000);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("http")) {
				view.loadUrl(url, WebViewHeadSetting.headMap);
				return true;
			} else {
				mWebView.stopLoading();
				notifyOtherSchema(url);
				return true;
			}

		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			mWarnView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!isWebLoadOk) {
						mWarnView.setLoadTimeoutWebviewNoCache(new FaceCommCallBack() {
							@Override
							public boolean callBack(Object[] t) {
								if (!StringUtil.isNull(currentUrl)) {
									mWebView.setPassportCookie(currentUrl);
									reLoad(currentUrl, false);
								}
								return false;
							}
						});
					}

				}
			}, 20000);
			LogUtil.d("------------------error-----------------");
		}

		/**
		 * When no installed app handles the scheme, the ActivityNotFoundException is logged and
		 * the tap does nothing.
		 */
		private void notifyOtherSchema(String url) {
			try {
				Intent itt = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				itt.setData(uri);
				startActivity(itt);
			} catch (ActivityNotFoundException e) {
				LogUtil.w(e);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (Tao800Util.isNeedSaveUrlAfterLoadFinish(url)) {
				currentUrl = url;
			}
			LogUtil.d("---------------finishUrl-----------------" + url);
			if (!Tao800Util.isNull(url) && url.contains("http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4")) {
				mWebView.stopLoading();
				mWebView.reload();
			}
			view.invalidate();
			super.onPageFinished(view, url);
		}
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsTimeout() {
			mWarnView.setLoadTimeoutHasCache();
			return super.onJsTimeout();
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			mWarnView.setVisibility(View.VISIBLE);
			mWarnView.setLoadNoBrandTipProgressStatus();
			mPBar.setVisibility(View.GONE);
			if (newProgress < 20) {
				mPBar.setProgress(20);
			} else {
				mPBar.setProgress(newProgress);
			}
			isWebLoadOk = false;
			if (newProgress == 100) {
				isWebLoadOk = true;
				mWarnView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mWarnView.setLoadedOk();
						mWarnView.setVisibility(View.GONE);
						mPBar.setVisibility(View.GONE);
					}
				}, 2000);
			}
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			if (consoleMessage == null || consoleMessage.message() == null) {
				super.onConsoleMessage(consoleMessage);
			}

			if (null != consoleMessage && !Tao800Util.isNull(consoleMessage.message()) && consoleMessage.message().contains("Uncaught")) {
				if (consoleMessage.message().contains("goback")) {
					LogUtil.w("----H5BackClick------" + consoleMessage.message() + "----------");
					isNeedCloseThisFragment(true);
				} else {
					isNeedCloseThisFragment(true);
				}
			}

			return super.onConsoleMessage(consoleMessage);
		}
	}

	/**
	 * Every download request is handed to the system as an ACTION_VIEW intent for its URL, and any
	 * exception, including the case where no app can open it, is only logged.
	 */
	protected void setDownloadListener() {
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
					LogUtil.w(e);
				}
			}
		});
	}

	private void isNeedCloseThisFragment(boolean isNeedClose) {
	}

	// ////////////父类重写js回调方法区/////////////////////

	@Override
	public void get_pay_isok(String params, String backMethod) {
		super.get_pay_isok(params, backMethod);
	}

	/**
	 * Opens MainActivity with index 0 and finishes the host activity, so this page is not left on
	 * the back stack.
	 */
	public void goto_home(String params, String backMethod) {
		MainActivity.invoke(getActivity(), 0);
		getActivity().finish();
	}

	@Override
	public void open_imagewidget(String params, String backMethod) {
		super.open_imagewidget(params, backMethod);
	}

	@Override
	public void goto_mobilerecharge(String params, String backMethod) {
		super.goto_mobilerecharge(params, backMethod);
	}

	@Override
	public void view_didappear(String params, String backMethod) {
		super.view_didappear(params, backMethod);
	}

	/**
	 * 选择图片
	 * 
	 * @param json
	 */
	public void open_cameraWidget(String json, final String callBackMethod) {
		LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		mPicSuccessGetCallBackMethod = callBackMethod;
		showLoadPictureDialog();
	}

	/**
	 * Runs the dialog on the UI thread because bridge calls arrive on the WebView's JavaScript
	 * thread. Row 0 starts the camera writing into mCaptureFile and any other row opens the
	 * gallery; initPictureFile runs first in both cases.
	 */
	protected void showLoadPictureDialog() {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {

				ListView mShareListView = (ListView) LayoutInflater.from(getActivity()).inflate(com.fenlezo.tao800.R.layout.dlg_share_list, null);
				ImageChooseDialog.Builder builder = new ImageChooseDialog.Builder(getActivity());
				builder.setCancelable(true).setContentView(mShareListView).setCancelButtonListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				final ImageChooseDialog alertDialog = builder.create();
				alertDialog.show();
				String[] titles = new String[] { "手机拍照", "手机相册" };
				TakePictureAdapter adapter = new TakePictureAdapter(getActivity());
				adapter.setList(Arrays.asList(titles));
				mShareListView.setAdapter(adapter);
				mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						alertDialog.dismiss();
						initPictureFile();
						if (position == 0) {
							UploadImageUtil.doTakePictureForCamera(getActivity(), mCaptureFile);
						} else {
							UploadImageUtil.doPickPictureForGallery(getActivity());
						}
					}
				});
			}
		});
	}

	/**
	 * 初始化拍照后存储图片的位置
	 */
	private void initPictureFile() {
		// Without external storage the user sees a toast and mCaptureFile keeps its earlier value.
		// Otherwise the picture directory is created if needed and a new file name is generated.
		if (!ImgUtil.hasSDCard()) {
			Tao800Util.showToast(getActivity(), R.string.no_storage);
		} else {
			File file = new File(UploadImageUtil.PIC_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}
			mCaptureFile = new File(UploadImageUtil.PIC_DIR, UploadImageUtil.generatePictureFileName());
		}
	}

	/**
	 * 上传图片
	 *
	 * @param json
	 */
	public void start_upload(String json, String callBackMethod) {
		LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					String api_url = object.optString("api_url");
					String imageMark = object.optString("imgmark");
					mPicUpLoadCallBackMethod = callBackMethod;
					if (!StringUtil.isEmpty(api_url) && !StringUtil.isEmpty(imageMark)) {
						upLoadImage(api_url, upLoadPicMap.get(imageMark), imageMark);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	// 上传及打点统一调用
	@Override
	public void tracklogs(String params, String backMethod) {
		super.tracklogs(params, backMethod);
	}

	/**
	 * Each early exit reports failure status 1 for imageMark: an empty API URL or file path, an
	 * API host outside ParamBuilder.DOMAIN's cookie domain, or a missing file. The stored cookie
	 * for that domain is attached only while the user is logged in.
	 */
	private void upLoadImage(String upLoadApiUrl, String fileUrl, final String imageMark) {
		if (StringUtil.isEmpty(upLoadApiUrl) || StringUtil.isEmpty(fileUrl) || !DealDetailWebViewActivity6_w3.isHostInCookieDomain(upLoadApiUrl, ParamBuilder.DOMAIN)) {
			callBackUploadPicStatus("", "", "", imageMark, 1);
			return;
		}
		File upLoadFile = new File(fileUrl);
		if (upLoadFile == null || !upLoadFile.exists()) {
			callBackUploadPicStatus("", "", "", imageMark, 1);
			return;
		}
		HttpRequester mHttpRequester = new HttpRequester();
		HashMap<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("source", "replay");
		mParams.put("uploadImg", upLoadFile);
		if (Session2.isLogin()) {
			mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		}
		mHttpRequester.setParams(mParams);
		NetworkWorker.getInstance().post(upLoadApiUrl, new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int status, String resultString) {
				LogUtil.d("-------resultaaa------" + resultString);
				if (status == 200 && !StringUtil.isEmpty(resultString)) {
					try {
						JSONObject object = new JSONObject(resultString);
						String id = "";
						String imageSeq = "";
						int code = -1;
						if (object.has("id")) {
							id = object.optString("id");
						}
						if (object.has("imageSeq")) {
							imageSeq = object.optString("imageSeq");
						}
						if (object.has("code")) {
							code = object.optInt("code");
						}
						if (code == 0 && !StringUtil.isEmpty(id)) {
							callBackUploadPicStatus(id, imageSeq, "0", imageMark, 0);
						} else {
							callBackUploadPicStatus("", "", "", imageMark, 1);
						}
					} catch (Exception e) {
						LogUtil.w(e);
						callBackUploadPicStatus("", "", "", imageMark, 1);
					}
				} else {
					callBackUploadPicStatus("", "", "", imageMark, 1);
				}
			}
		}, mHttpRequester);
	}

	/**
	 * Does nothing when start_upload stored no callback. Status 0 adds id, imageSeq and a code of
	 * 0; status 1 sends only imgmark and cli_status, so the string arguments do not matter on
	 * failure.
	 */
	private void callBackUploadPicStatus(String pic_id, String seq, String code, String imgmark, int upStatus) {
		if (!StringUtil.isEmpty(mPicUpLoadCallBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			if (upStatus == 0) {
				pb.append("id", pic_id);
				pb.append("imageSeq", seq);
				pb.append("code", 0);
			}
			pb.append("imgmark", imgmark);
			pb.append("cli_status", upStatus);
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), mPicUpLoadCallBackMethod);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3021 || requestCode == 3023) {
			doTakePicture(requestCode, resultCode, data);
		}
	}

	/**
	 * For request code 3023 the bitmap is read from mCaptureFile, and for 3021 from the content
	 * URI in the result intent; both pass 720 to ImgUtil. A read exception shows a toast and
	 * stops, and a null bitmap shows another toast. A result other than RESULT_OK deletes the
	 * capture file and clears mBitmap.
	 */
	private void doTakePicture(int requestCode, int resultCode, Intent data) {
		Activity mActivity = getActivity();
		if (resultCode == mActivity.RESULT_OK) {
			try {
				switch (requestCode) {
				case 3023:
					mBitmap = ImgUtil.getSourceBitmap(mCaptureFile, 720);
					break;
				case 3021:

					Uri selectedImageUri = data.getData();
					mBitmap = ImgUtil.getSourceBitmap(mActivity.getContentResolver(), selectedImageUri, 720);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				Tao800Util.showToast(getActivity(), "图片获取失败!");
				LogUtil.w(e);
				return;
			}
			if (mBitmap != null) {
				cropPicture(mBitmap);
			} else if (requestCode == 3023 || requestCode == 3021) {
				Tao800Util.showToast(getActivity(), "亲，你的图片宽度小于720");
			}
		} else {
			if (mCaptureFile != null) {
				if (mCaptureFile.exists()) {
					mCaptureFile.delete();
				}
			}
			mBitmap = null;
		}
	}

	/**
	 * Rewrites the processed image into mCaptureFile and stores its path under "thumbpic" plus the
	 * map size plus one. With two entries already stored the key is thumbpic3, and getPicSuccess,
	 * running after the put, reports "thumbpic" plus the new size, which is the same thumbpic3.
	 */
	private void cropPicture(Bitmap bitmap) {
		byte[] mValue = ImgUtil.makeTempFileNew(bitmap, mCaptureFile, 720);
		mBitmap = BitmapFactory.decodeByteArray(mValue, 0, mValue.length);
		ImgUtil.saveBitmapToFile(mBitmap, mCaptureFile);
		upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
		getPicSuccess();
	}

	/**
	 * 获取图片成功后返回参数
	 */
	private void getPicSuccess() {
		// The page receives only the image mark, which it later passes to start_upload as imgmark.
		if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			pb.append("imgmark", "thumbpic" + upLoadPicMap.size());
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), mPicSuccessGetCallBackMethod);
		}
	}

	@Override
	public void goto_speciallist(String params, String backMethod) {
		super.goto_speciallist(params, backMethod);

	}

	@Override
	public void loadingbar(String params, String backMethod) {
		super.loadingbar(params, backMethod);
	}

	// //////////END///////////回调方法区/////////////////////

	private void callBackFavor(boolean isSuccess, String backInvokeJs) {
		// With no callback name neither the favor_status_change broadcast nor the JavaScript reply
		// happens; otherwise the page receives "1" for success and "0" for failure.
		if (!Tao800Util.isNull(backInvokeJs)) {
			Intent intent = new Intent();
			intent.setAction("favor_status_change");
			Tao800Application.getInstance().sendBroadcast(intent);
			nativeCallBackJs(isSuccess ? "1" : "0", backInvokeJs);
		}
	}

	/**
	 * 销毁历史记录
	 * 
	 * @param json
	 * @param callBackMethod
	 */
	@Override
	public void destroy_history(String json, String callBackMethod) {
		super.destroy_history(json, callBackMethod);
	}

	/**
	 * 登录页面
	 */
	public void login(String json, String callBackMethod) {

		LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					if (object.has("isreload")) {
						isReload = object.optString("isreload");
					}
					if (object.has("url")) {
						mLoadUrl = object.optString("url");
					}
					UserLoginActivity.invoke(getActivity(), GO_TO_ORDER_DETAIL);
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}

	}

	/**
	 * A status field is passed on as a boolean, and unparsable JSON counts as true. With no status
	 * field nothing is called, so isBackClick is not reset.
	 */
	public void isgoback(String json, String callBackMethod) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("status")) {
				isNeedCloseThisActivity(jsonObject.optBoolean("status"));
			}
		} catch (Exception e) {
			LogUtil.w(e);
			isNeedCloseThisActivity(true);
		}
	}

	/**
	 * The activity finishes only when the page agrees and isBackClick is set; the flag is cleared
	 * in either case.
	 */
	protected void isNeedCloseThisActivity(boolean status) {
		if (status && isBackClick) {
			getActivity().finish();
		}
		isBackClick = false;
	}

	/**
	 * Sends the page every name from the InvokeLocal annotation, each paired with "true", so it
	 * can see which bridge methods exist; nothing happens without a callback name.
	 */
	public void get_allmethod(String json, String callBackMethod) {
		if (!StringUtil.isEmpty(callBackMethod)) {
			InvokeLocal invokeAnnotation = this.getClass().getAnnotation(InvokeLocal.class);
			if (invokeAnnotation != null) {
				List<String> methods = Arrays.asList(invokeAnnotation.method().split(","));
				if (!Tao800Util.isEmpty(methods)) {
					ParamBuilder param = new ParamBuilder();
					for (String method : methods) {
						param.append(method, "true");
					}
					nativeCallBackJs(Tao800API.parseBackJsonValue(param.getParamList()), callBackMethod);
				}
			}
		}
	}

	// 调用js的方法，传递参数以生成json
	@Override
	public void nativeCallBackJs(final String json, String callBackJsMethod) {
		final Activity activity = getActivity();
		if (activity == null || activity.isFinishing() || StringUtil.isNull(callBackJsMethod) || StringUtil.isNull(json)) {
			return;
		}
		String jsMethod = "javascript: " + callBackJsMethod + "('" + json.replace("\\", "\\\\").replace("'", "\\'") + "')";
		LogUtil.d("url == " + jsMethod);
		final String url = jsMethod;

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mWebView.loadUrl(url, WebViewHeadSetting.headMap);
			}
		});

	}

	@Override
	public void dialog(String json, String callBackMethod) {
		super.dialog(json, callBackMethod);
	}

	@Override
	public void set_useraddress(String params, String backMethod) {
		super.set_useraddress(params, backMethod);
	}

	@Override
	public void dialogv2(String params, String backMethod) {
		super.dialogv2(params, backMethod);
	}

	// ///////////////////实现类区//////////////////////
	@Override
	public void get_nativeinfo(String json, String callBackMethod) {
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		// The device information built by H5InteractionUtil is sent only when the page names a
		// callback.
		if (!StringUtil.isNull(callBackMethod)) {
			nativeCallBackJs(H5InteractionUtil.get_nativeinfo(), callBackMethod);
		}
	}

	@Override
	public void toast(String params, String backMethod) {
		super.toast(params, backMethod);
	}

	// 详情页
	public void to_detail(String json, String callBackMethod) {

		// The raw JSON goes to H5InteractionUtil.to_detail, which opens the detail page; no
		// callback is made.
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		H5InteractionUtil.to_detail(getActivity(), json);
	}

	public void loadpage(String params, String backMethod) {
		// Adds the fixed value 143 to the base class's loadpage call.
		super.loadpage(params, backMethod, 143);
	}

	@Override
	public void get_location(String params, String backMethod) {
		super.get_location(params, backMethod);
	}

	@Override
	public void network_status(String params, String backMethod) {
		super.network_status(params, backMethod);
	}

	@Override
	public void get_locationv2(String params, String backMethod) {
		super.get_locationv2(params, backMethod);
	}

	public void goto_brandlist(String params, String backMethod) {
		// Passes the raw parameters to H5InteractionUtil.goto_brandlist; backMethod is ignored.
		H5InteractionUtil.goto_brandlist(getActivity(), params);
	}

	@Override
	public void user_rank(String params, String backMethod) {
		super.user_rank(params, backMethod);
	}

	public void back_reload(String json, String callBackMethod) {
		// backReloadUrl and isBackReload are inherited fields. isBackReload is set even when json
		// is empty or invalid, and then backReloadUrl keeps its earlier value.
		LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
		if (!StringUtil.isNull(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("url")) {
					backReloadUrl = obj.optString("url");
				}
			} catch (JSONException e) {
				LogUtil.w(e);
			}
		}
		isBackReload = true;
	}

	@Override
	public void get_pay_message(String params, String backMethod) {
		super.get_pay_message(params, backMethod);
	}

	/**
	 * Only the url field is read; a non-empty value goes to CommonWebView.openBrowserSchema, and
	 * parse errors are logged.
	 */
	public void open_browser(String json, String callBackMethod) {
		LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					String jumpUrl = "";
					if (object.has("url")) {
						jumpUrl = object.optString("url");
					}
					if (!StringUtil.isEmpty(jumpUrl)) {
						mWebView.openBrowserSchema(jumpUrl);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * Entry point for page script, called on the WebView's JavaScript thread. It returns at once
	 * unless isTrustedPage is set, ignores names missing from the annotation, and otherwise finds
	 * a public method with two String parameters and invokes it. For example, ("toast", json,
	 * "cb") runs toast(json, "cb"), while lookup or handler exceptions are only logged.
	 */
	@JavascriptInterface
	public void callHandler(String invokeMethod, String param, String callbackMethod) {
		LogUtil.d("----------------invokeMethod = " + invokeMethod + "---- param = " + param);
		if (!isTrustedPage) {
			return;
		}
		InvokeLocal invokeAnnotation = this.getClass().getAnnotation(InvokeLocal.class);
		if (invokeAnnotation != null) {
			List<String> methods = Arrays.asList(invokeAnnotation.method().split(","));
			if (methods.contains(invokeMethod)) {
				try {
					Method method = this.getClass().getMethod(invokeMethod, String.class, String.class);
					method.invoke(this, param, callbackMethod);
				} catch (Exception e) {
					LogUtil.w(e);
				}
			}
		}
	}

}

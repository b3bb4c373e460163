/*
 * Shows the logged-in user's profile page, with avatar, nickname, third-party account row and
 * security entry, and runs the avatar-change flow. The user picks camera or gallery from an action
 * sheet. That image goes through the system crop intent, and the cropped file is decoded,
 * compressed, saved as JPEG and posted as a hand-built multipart request on a background thread.
 * The upload thread stores the response in resultStr and reports back through handler messages 0
 * and 5, and the main thread then toasts, updates preferences and reloads the avatar. onResume
 * closes the page when no user is logged in; otherwise it refreshes nickname and avatar from
 * preferences. Bound accounts are fetched with RxJava on an io thread, and a non-empty list shows
 * the binding row.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.components.CircleImageView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.activities.UserThirdAssosiateActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AddProfileDialog;
import unnamed.CityHistoryState;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialog;
import unnamed.CookieManager2;
import unnamed.ExposeManager;
import unnamed.ExposeTracker2;
import unnamed.FaceUiCallback;
import unnamed.ImageLoadHelper;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog3;
import unnamed.AndroidSchedulers;
import unnamed.MenuWindow;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.NicknameDialog;
import io.reactivex.Observable;
import unnamed.PageStatistics;
import unnamed.PermissionChecker;
import unnamed.PermissionGroups;
import unnamed.PermissionHelper;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.SparseObjectMap;
import unnamed.UrlUtil;
import unnamed.UserAgent;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity whose views are bound in initView and whose click handling is routed through onClick,
 * with results from camera, gallery, crop and other pages arriving in onActivityResult.
 */
public class UserAccountActivityV2 extends BaseContainerActivity3
{
	public FlowItemView mFlowItemView;
	public static final int PICKED_WITH_DATA = 3021;
	public static final String TAG = "UserAccountActivity";
	// 用来标识请求照相功能的activity
	public static final int CAMERA_WITH_DATA = 3023;
	/** 1:从文件中选择 */
	public static final int PICK_FROM_FILE = 160;
	/** 2:拍照 */
	public static final int PICK_FROM_CAMERA = 161;
	/** 3:裁切后取得 */
	public static final int CODE_RESULT_REQUEST = 162;

	public static final int CODE_TO_PROFESSIONAL = 2003;
	public static final int CODE_TO_SIZE = 2001;

	public static final String PROFESSION_PAGE_URL = "https://m.deals.example/mz/ucenter/profession";
	public static final String SIZE_PAGE_URL = "https://m.deals.example/mz/ucenter/mysize";

	public int day;

	/**
	 * This activity as a Context; the bound-account pipeline uses it for its error toast.
	 */
	public Context mContext = this;

	public TextView userNameTv;
	public TextView userNameSetTv;
	public ImageView mNickyNameArrow;
	public TextView mUserNameTextTv;
	public View mLLNickyName;

	public CircleImageView mIsLoginHeadviewIb;
	public TextView mConsumeCountTv;
	public LinearLayout mGradeInfoView;
	
	public ImageView mSelectHeadviewIv;
	public FrameLayout mSelectHeadviewFly;

	public ConfirmDialog birthdayDialog;
	public LoadingDialog3 pd1;
	/**
	 * Content Uri the camera writes into; set before the capture intent starts and read back in
	 * onActivityResult for PICK_FROM_CAMERA, because that result is taken from this Uri rather
	 * than from the returned Intent.
	 */
	public Uri imageUri;

	public MenuWindow menuWindow;

	/**
	 * Output Uri of the crop intent, set by cropRawPhoto and read when CODE_RESULT_REQUEST
	 * returns.
	 */
	public Uri photoUri;
	/**
	 * File last written by saveBitmap; the background upload in setImageToHeadView sends whatever
	 * this points to.
	 */
	public File outputFile;

	/**
	 * Written on the upload thread just before handler message 0 is sent; the handler parses it on
	 * the main thread, and the send orders the write before the read.
	 */
	public String resultStr = "";

	public ConfirmDialog mIntegralResultDialog;

	/**
	 * Label names collected by doWithPreferenceResult; a non-empty list counts as a filled-in
	 * shopping preference for addUserProfile and controlProfileAddVisible.
	 */
	public List mLabelNameDataList = new ArrayList();
	/**
	 * Guard so only one message 2 is queued at a time; set when doWithPreferenceResult posts it
	 * and cleared by handler case 2.
	 */
	public boolean isUpdateShoppingPreference = false;

	public boolean canBirthModify = true;

	public boolean hasSetSize = false;
	public boolean hasProfession = false;

	public final static int SAVE_USER_BIRTHDAY = 3030;
	public final static int GET_USER_BIRTHDAY = 3031;
	public final static int GET_SIZE_RETURN = 3032;

	public static final int TIME_OUT = 1 * 60 * 1000; // 超时时间
	public static final String CHARSET = "utf-8"; // 设置编码
	public static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
	public static final String PREFIX = "--";
	public static final String LINE_END = "\r\n";
	public static final String BOUNDARY = UUID.randomUUID().toString();

	public static final int PICTURE_MAX_SIZE = 720;

	public static final String HEAD_BITMAP_NAME = "head_image.jpg";
	/**
	 * Handler built during field initialisation, on the thread that constructs the activity, so
	 * messages posted from background threads are handled on that thread's looper. Case 0 handles
	 * an upload response, case 5 an upload failure, case 2 resets the preference guard, and cases
	 * 3031 and SAVE_USER_BIRTHDAY store a non-empty birthday string.
	 */
	public Handler handler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					try
					{
						LogUtil.debug("USERACCOUNT", "---> handleMessage 0 上传头像---> result" + resultStr);
						JsonObjectWrapper vm = new JsonObjectWrapper(resultStr);

						// Success is the string "0" in "code", and "token" carries the new avatar
						// address, which is stored under user_head_view for later page loads.
						if (vm.optString("code").equals("0"))
						{
							final String headLogoUrl = vm.optString("token");
							CommonUtils2.showToast(UserAccountActivityV2.this, "头像上传成功");
							PreferenceUtil.putBoolean("upload_flag", true);
							PreferenceUtil.putString("user_head_view", headLogoUrl);
							// After a 500 ms delay the avatar is reloaded from the stored
							// preference, which holds the token just written. On load failure it
							// falls back to the default header image.
							mIsLoginHeadviewIb.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									ImageLoadHelper.loadBitmap(mIsLoginHeadviewIb.getContext(), PreferenceUtil.getString("user_head_view"),
											new ImageLoadHelper.BitmapCallback()
											{
												@Override 
												public void onLoadSuccess(Bitmap resource)
												{
													mIsLoginHeadviewIb.setImageBitmap(resource);
													mIsLoginHeadviewIb.setBorderColor(Color.WHITE);
													mIsLoginHeadviewIb.setBorderWidth(4);
												}

												@Override
												public void onLoadFailed(Throwable throwable)
												{
													Log.d(TAG, throwable.toString());
													mIsLoginHeadviewIb.setImageResource(R.drawable.default_user_header);
												}
											});
								}
							}, 500);
						}
						else if (vm.optString("status").equals("1"))
						{
							String message = vm.optString("errors");
							PreferenceUtil.putBoolean("upload_flag", false);
							CommonUtils2.showToast(UserAccountActivityV2.this, message);
						}
						else
						{
							PreferenceUtil.putBoolean("upload_flag", false);
							CommonUtils2.showToast(UserAccountActivityV2.this, "头像上传失败");
						}
						// pd1 is created in setImageToHeadView before the upload starts, so it
						// exists when this message arrives; it is not dismissed once the activity
						// is finishing.
						if (!isFinishing())
						{
							pd1.dismiss();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;

				// Re-opens the guard so a later label result can post message 2 again.
				case 2:
					isUpdateShoppingPreference = false;
					break;
				// An empty birthday reply leaves the stored value unchanged; only non-empty text
				// overwrites user_center_user_birthday.
				case 3031:
					String reMeg3031 = (String) msg.obj;
					if (TextUtils.isEmpty(reMeg3031))
					{
						PreferenceUtil.getString("user_center_user_birthday");
					}
					else
					{
						PreferenceUtil.putString("user_center_user_birthday", reMeg3031);
					}
					break;

				// Failure path posted by sendFailedMeaasge; msg.obj is the text to toast, and
				// upload_flag is cleared.
				case 5:
					try
					{
						if (!isFinishing())
						{
							pd1.dismiss();
						}
						PreferenceUtil.putBoolean("upload_flag", false);
						CommonUtils2.showToast(UserAccountActivityV2.this, msg.obj.toString());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					break;
				case SAVE_USER_BIRTHDAY:
					String reMeg = (String) msg.obj;
					if (TextUtils.isEmpty(reMeg))
					{
						PreferenceUtil.getString("user_center_user_birthday");
					}
					else
					{
						PreferenceUtil.putString("user_center_user_birthday", reMeg);
					}
					break;
			}
			// Returning false lets Handler go on to call its own handleMessage after this
			// callback.
			return false;
		}
	});

	public String picPath = "";
	public AddProfileDialog pAddDialog;
	/**
	 * True when the nickname is already set. onClick opens the nickname dialog only while this is
	 * false, and setNickNameAvaliable derives it from the NICK_NAME_FLAG preference.
	 */
	public boolean isNickySet = true;

	public NicknameDialog dialogNicknameSetting;

	/**
	 * Called by the nickname dialog after a successful change: closes the dialog, marks the
	 * nickname as set, disables the row and re-renders the name from preferences.
	 */
	public NicknameDialog.NicknameListener dialogListener = new NicknameDialog.NicknameListener()
	{

		@Override
		public void setNickName()
		{

			if (dialogNicknameSetting.isShowing())
			{
				dialogNicknameSetting.dismiss();
			}
			isNickySet = true;
			mLLNickyName.setClickable(false);
			setUserName();

			CommonUtils2.showToast(UserAccountActivityV2.this, "用户信息修改成功！");
		}
	};

	public Observable<String> userProfessionObservable;
	public boolean isLoadScore = false;

	public Observable<String> userSizeObservable;
	public Observable<Boolean> combinedProfileObservable;
	public Observable<String> userPreferenceObservable;

	/**
	 * Builds the add-profile dialog with three completeness flags: labels present, size set and
	 * profession set.
	 */
	private void addUserProfile()
	{
		pAddDialog = new AddProfileDialog(this, false, mLabelNameDataList.size() > 0, hasSetSize, hasProfession);
		pAddDialog.show();
	}

	/**
	 * Creates the target file avatar_<millis>.jpg under the external cache's uppic folder;
	 * showHeaderChangeDialog creates that folder first. The file is turned into a content Uri, and
	 * read and write access is granted to every activity that can handle the capture intent, so
	 * whichever camera app opens can write EXTRA_OUTPUT. Any exception is only printed.
	 */
	private void choseHeadImageFromCameraCapture(Context context)
	{
		try {
			if(CommonUtils2.isCameraAvailable()){
				Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Application.getInstance().getExternalCacheDir() + "/uppic", "avatar_" + System.currentTimeMillis() + ".jpg");
				imageUri = PermissionChecker.getUriForFile(file);
				List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : resInfos) {
					context.grantUriPermission(resolveInfo.activityInfo.packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				localIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				startActivityForResult(localIntent, PICK_FROM_CAMERA);
			}else{
				CommonUtils2.showToast(this, "未获取相机授权");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Opens the system picker on external images; the chosen Uri returns to onActivityResult under
	 * PICK_FROM_FILE.
	 */
	private void choseHeadImageFromGallery()
	{
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, PICK_FROM_FILE);
	}

	/**
	 * Lowers JPEG quality in steps of 10 until the encoded size, measured in whole KB by integer
	 * division, is at most 120. The quality never goes below 1. Because of the integer division,
	 * 123,903 bytes counts as 120 KB and stops the loop. The result is decoded back into a new
	 * Bitmap.
	 */
	private Bitmap compressImage(Bitmap image)
	{

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		if (baos.toByteArray().length / 1024 > 1000)
		{
			// 大于1000kb时先按40%压缩
			image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		}
		while (baos.toByteArray().length / 1024 > 120)
		{
			// 循环判断如果压缩后图片是否大于120kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			if (options <= 0)
				options = 1;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	private void controlProfileAddVisible()
	{
		// An add-profile prompt is needed unless all three parts exist; for example labels present
		// and size set but no profession gives true.
		boolean needAddProfile = !(mLabelNameDataList.size() > 0 && hasSetSize && hasProfession);
		controlProfileAddVisible(needAddProfile);
	}

	private void controlProfileAddVisible(boolean addProfileVisible)
	{
	}

	private void controlThirdShow()
	{
		// subscribeOn(io) moves the whole upstream, including the blocking getSync call and the
		// JSON parsing, off the main thread.
		Observable<JsonObjectWrapper> jsonObservable = Observable.just("https://passport.deals.example/j/users/getOauthBoundList")
				.map(s -> NetworkWorker.getInstance().getSync(s))
				.map(JsonObjectWrapper::new);

		jsonObservable.map(jsonObject -> {
			SparseObjectMap<String> sparseArray = new SparseObjectMap<>();
			// The status code is compared as the string "200". On any other code the server
			// message is toasted through runOnUiThread, because this map step runs on the io
			// thread, and an empty map is emitted.
			if (!TextUtils.equals("200", jsonObject.getString("code"))) {
				runOnUiThread(() -> Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show());
			} else {
				JsonArrayWrapper listArr = jsonObject.getJSONArray("data");
				for (int i = 0; i < listArr.length(); i++) {
					JsonObjectWrapper object = listArr.getObject(i);
					sparseArray.put(object.getInt("type"), object.getString("nickname"));
				}
				// Published in a static field for the account-binding page to read; onDestroy sets
				// it back to null.
				UserThirdAssosiateActivity.sparseArray = sparseArray;
			}
			return sparseArray;
		}).map(map -> map.getSize() != 0)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(visiable -> {
					if (visiable) {
						visiableThirdView();
					} else {
						goneThirdView();
					}
				}, throwable -> goneThirdView());

	}

	/**
	 * try-with-resources closes the stream on every path. An IOException yields null, and so does
	 * data that BitmapFactory cannot decode.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri)
	{
		Bitmap bitmap = null;
		try (InputStream in = getContentResolver().openInputStream(uri))
		{
			bitmap = BitmapFactory.decodeStream(in);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}

	/**
	 * 处理标签查找的结果
	 */
	private boolean doWithPreferenceResult(String result)
	{
		try
		{
			JsonObjectWrapper vm = new JsonObjectWrapper(result);
			int code = vm.optInt("code");
			JsonArrayWrapper tm = vm.optJSONArray("label_list");
			if (code == 200)
			{

				for (int i = 0; i < tm.length(); i++)
				{
					String labelName = tm.getObjectOrEmpty(i).optString("label_name");
					mLabelNameDataList.add(labelName);
				}

				Message msg = new Message();
				msg.what = 2;
				// Only the first successful result posts message 2 while the guard is open.
				if (!isUpdateShoppingPreference)
				{
					handler.sendMessage(msg);
					isUpdateShoppingPreference = true;
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (mLabelNameDataList.size() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * 处理标签查找的结果,判断用户是否有填写尺寸
	 */
	private boolean doWithSizeResult(String result)
	{
		try
		{
			JsonObjectWrapper vm = new JsonObjectWrapper(result);
			int code = vm.optInt("code");
			JsonObjectWrapper tm = vm.optJSONObject("label_list");
			if (code == 200)
			{
				if (tm == null || tm.toString().equals("{}"))
				{
					hasSetSize = false;
				}
				else
				{
					hasSetSize = true;
				}

				Message msg = Message.obtain();
				msg.what = GET_SIZE_RETURN;
				if (!hasSetSize)
				{
					handler.sendMessage(msg);
				}

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.d("", "查询用户尺寸异常");
		}
		return hasSetSize;
	}

	/**
	 * Hides the third-party binding row and the divider under it together so no stray divider
	 * remains.
	 */
	private void goneThirdView()
	{
		findViewById(R.id.rll_third_bind).setVisibility(View.GONE);
		findViewById(R.id.divider_below_third).setVisibility(View.GONE);
	}

	/**
	 * Needs the layout set in onCreate, because every findViewById here depends on it. The try
	 * only covers setting up the subscription; errors inside the pipeline reach its own error
	 * handler.
	 */
	private void initView()
	{
		userNameTv = (TextView) findViewById(R.id.userNameTv);
		userNameSetTv = (TextView) findViewById(R.id.userNameSetTv);
		mNickyNameArrow = (ImageView) findViewById(R.id.user_account_right_arrow_nicky);

		mLLNickyName = findViewById(R.id.rlayout_set_nicky);

		mIsLoginHeadviewIb = (CircleImageView) findViewById(R.id.imbtn_islogin);

		try
		{
			controlThirdShow();
		}
		catch (Exception e)
		{
			LogUtil.debug("USERACCOUNT", "initView e: " + e.toString());
		}

		birthdayDialog = new ConfirmDialog(this);

	}

	@Override
	public void finish()
	{
		try
		{
			super.finish();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only title-bar event types 3 and 7 close the page; any other type is ignored.
	 */
	@Override
	public void handleTitleBarEvent(int type)
	{
		if (type != 3)
		{
			if (type == 7)
			{
				finish();
			}
		}
		else
		{
			finish();
		}
	}

	public static void invoke(Activity context)
	{
		Intent intent = new Intent(context, UserAccountActivityV2.class);
		context.startActivity(intent);
	}

	/**
	 * Starts this page for a result so the caller receives it under its own request code.
	 */
	public static void invoke(Activity context, int acitivityCode)
	{
		Intent intent = new Intent(context, UserAccountActivityV2.class);
		context.startActivityForResult(intent, acitivityCode);
	}

	/**
	 * Same launch as the plain overload, with the hideLogout boolean added as an Intent extra.
	 */
	public static void invoke(Activity context, boolean islogout)
	{
		Intent intent = new Intent(context, UserAccountActivityV2.class);
		intent.putExtra("hideLogout", islogout);
		context.startActivity(intent);
	}

	/**
	 * A logged-in status refreshes nickname state and text and loads the avatar from
	 * user_head_view: the loaded image gets a 4 px white border, and a failure shows the default
	 * image with no border. A logged-out status hides the four per-platform binding rows.
	 */
	private void isLoginReloadStatus(boolean isLoginSatus)
	{
		if (isLoginSatus)
		{
			setNickNameAvaliable();
			setUserName();

			String fff = PreferenceUtil.getString("user_head_view");
			LogUtil.d("zp123" + fff);
			ImageLoadHelper.loadBitmap(mIsLoginHeadviewIb.getContext(), PreferenceUtil.getString("user_head_view"), new ImageLoadHelper.BitmapCallback()
							 {
								 @Override
								 public void onLoadSuccess(Bitmap resource)
								 {
									 mIsLoginHeadviewIb.setImageBitmap(resource);
									 mIsLoginHeadviewIb.setBorderWidth(4);
									 mIsLoginHeadviewIb.setBorderColor(Color.WHITE);
								 }

								 @Override
								 public void onLoadFailed(Throwable throwable)
								 {
									 mIsLoginHeadviewIb.setImageResource(R.drawable.default_user_header);
									 mIsLoginHeadviewIb.setBorderWidth(0);
								 }
							 });
			if(isLoadScore){
			}
		}
		else
		{
			findViewById(R.id.rlayout_bind_third_weixin).setVisibility(View.GONE);
			findViewById(R.id.rlayout_bind_third_qq).setVisibility(View.GONE);
			findViewById(R.id.rlayout_bind_third_taobao).setVisibility(View.GONE);
			findViewById(R.id.rlayout_bind_third_weibo).setVisibility(View.GONE);

		}
	}

	/**
	 * Sends one page-view exposure for the userinfos page; onCreate calls it once per creation.
	 */
	private void reportPageView(){
		ExposeBean expose = new ExposeBean();
		expose.posType = "userinfos";
		expose.posValue = "userinfos";
		expose.modelItemIndex = "1";
		expose.visit_type = "page_view";
		ExposeManager.reportSafely(expose);
	}
	
	/**
	 * Only RESULT_OK results are handled: a gallery pick and a camera shot both go to the crop
	 * step, and a finished crop goes to upload. super receives every result, including cancelled
	 * ones.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// 如果是直接从相册获取
				case PICK_FROM_FILE:
					if (data != null)
					{
						if (null != data.getData())
						{
							cropRawPhoto(data.getData());
						}
					}
					break;
				// 用户点击了从照相机获取
				case PICK_FROM_CAMERA:
					cropRawPhoto(imageUri);
					break;
				// 从系统裁剪程序返回
				case CODE_RESULT_REQUEST:
					// 如果裁剪不成功
					// 则返回的Uri为空
					if (photoUri != null)
					{
						setImageToHeadView(photoUri);
					}
					break;
				// A successful result for request code 203 broadcasts broad_user_logout through
				// the application context and closes this page 100 ms later.
				case 203:
					try
					{
						getWindow().getDecorView().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								Intent intent = new Intent();
								intent.setAction("broad_user_logout");
								Application.getInstance().sendBroadcast(intent);
								finish();
							}
						}, 100);

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The binding row gets its listener only in visiableThirdView, so it is clickable only after
	 * the bound-account list comes back non-empty.
	 */
	private void registerListener()
	{
		findViewById(R.id.rlayout_receiveaddress).setOnClickListener(this);
		findViewById(R.id.user_account_modify_header).setOnClickListener(this);
		findViewById(R.id.rlayout_set_nicky).setOnClickListener(this);
		findViewById(R.id.rlayout_secure).setOnClickListener(this);
		mLLNickyName.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Click statistics are sent on every tap; the nickname dialog opens only if the page
			// is not finishing and no nickname is set yet.
			case R.id.rlayout_set_nicky:
				ExposeTracker2.trackClick("nickname", "1");
				PageStatistics.sendClickStatistic("nickname","", "11", "page_clicks", "");
				if (!isFinishing()){
					if (!isNickySet) {
						dialogNicknameSetting = new NicknameDialog(this);
						dialogNicknameSetting.setListener(dialogListener);
						dialogNicknameSetting.show();
					}
				}
				break;
			case R.id.rll_third_bind:
				ExposeTracker2.trackClick("otheraccount", "8");
				PageStatistics.sendClickStatistic("otheraccount","", "10", "page_exchange", "");
				UserThirdAssosiateActivity.invoke(this);
				break;

			// Passes three sheet entries; showHeaderChangeDialog reacts to positions 1 (camera)
			// and 2 (gallery), so the third entry only closes the sheet.
			case R.id.user_account_modify_header:// 修改头像
				ExposeTracker2.trackClick("photo", "2");
				PageStatistics.sendClickStatistic("photo","", "12", "page_clicks", "");
				List<String> ll = new ArrayList<>();
				ll.add("拍照");
				ll.add("从相册选择");
				ll.add("取消");
				showHeaderChangeDialog(ll);
				break;
			// Reports a page-exchange exposure for the security entry before opening the security
			// page.
			case R.id.rlayout_secure:
				ExposeBean expose = new ExposeBean();
				expose.posType = "userinfos";
				expose.posValue = "userinfos";
				expose.modelname = "security";
				expose.modelIndex = "1";
				expose.modelItemIndex = "4";
				expose.visit_type = "page_exchange";
				ExposeManager.reportSafely(expose);
                PageStatistics.sendClickStatistic("security", "", "3", "page_exchange", "");
				UserAccountSecureActivity.invoke(this);
				break;
			default:
				super.onClick(v);

		}
	}

	/**
	 * The order matters: the layout must be set before initView binds views, and registerListener
	 * must follow initView because it uses mLLNickyName.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setView(R.layout.layout_user_account_4200, true);
		setTitleBar(R.drawable.titile_bar_back_icon, "我的资料", -1);
		setPageId("userinfos");
		setPageName("userinfos");
		initView();
		reportPageView();
		registerListener();
		this.setEnablePV(true);//发送统计

	}

	/**
	 * Drops messages still queued on the handler, such as a pending upload result, and clears the
	 * static bound-account map shared with the binding page.
	 */
	@Override
	public void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		UserThirdAssosiateActivity.sparseArray = null;
		super.onDestroy();
	}

	/**
	 * Requests a square crop scaled to output_X by output_Y, written to a fresh file in the uppic
	 * folder. With return-data false, the result is read from photoUri rather than from the
	 * returned Intent. Each package that can handle the crop intent is granted read and write
	 * access to both the source and the output Uri.
	 */
	public void cropRawPhoto(Uri uri)
	{

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		File file = new File(Application.getInstance().getExternalCacheDir() + "/uppic", "avatar_" + System.currentTimeMillis() + ".jpg");
		photoUri = PermissionChecker.getUriForFile(file);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		List<ResolveInfo> resInfos = Application.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : resInfos) {
			String packageName = resolveInfo.activityInfo.packageName;
			Application.getInstance().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Application.getInstance().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		startActivityForResult(intent, CODE_RESULT_REQUEST);

	}

	/**
	 * A logged-out user closes the page. Otherwise the city is loaded when missing or unnamed,
	 * then nickname, avatar and profile-add visibility are refreshed, so changes made on other
	 * pages show on return.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (Tao800Application.isUserLoggedIn())
		{
			City city = CityHistoryState.city;
			if (city == null || TextUtils.isEmpty(city.name))
			  CityHistoryState.loadCity();
			isLoginReloadStatus(Tao800Application.isUserLoggedIn());
			controlProfileAddVisible();
		}
		else
		{
			finish();
		}

	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	/**
	 * 保存文件
	 * 
	 * @param fname
	 * @param bm
	 */
	public void saveBitmap(String fname, Bitmap bm)
	{
		FileOutputStream out = null;
		outputFile = new File(fname);
		try
		{
			outputFile.createNewFile();
			out = new FileOutputStream(outputFile);
			// Written as JPEG to match the .jpg name and the image/jpeg upload type.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (out != null)
				{
					out.close();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toasts only non-empty text; null or "" shows nothing.
	 */
	private void setErrorMsg(String message)
	{
		if (!TextUtils.isEmpty(message))
		{
			CommonUtils2.showToast(this, message);
		}
	}

	/**
	 * Decodes the cropped image, compresses it, saves it as crop_<millis>.jpg in the external
	 * storage root and recycles the decoded bitmap. With no connection, according to the cached
	 * network state, it toasts and returns before any dialog is shown. Otherwise the loading
	 * dialog is shown and the upload runs in the background, where any exception turns into a
	 * message-5 toast that also dismisses the dialog.
	 */
	private void setImageToHeadView(Uri mUri)
	{
		Bitmap bitmap = decodeUriAsBitmap(mUri);
		if (bitmap != null)
		{
			final String filename = Environment.getExternalStorageDirectory() + "/crop" + "_" + System.currentTimeMillis() + ".jpg";
			saveBitmap(filename, compressImage(bitmap));
			if (!bitmap.isRecycled())
			{
				bitmap.recycle();
			}

		}
		boolean isNetAvailable = NetworkMonitor.isConnectedCached();
		if (!isNetAvailable)
		{
			CommonUtils2.showToast(this, getString(R.string.app_net_crabs));
			return;
		}
		pd1 = new LoadingDialog3(this);
		pd1.setMessage("头像上传中...");
		pd1.show();

		Application.runInBackground(new Runnable()
		{
			@Override
			public void run()
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("domain", RequestParams4.DOMAIN);
				try
				{
					String url = UrlUtil.buildUrl(NetworkUtils.getNetwork().UPLOAD_HEADVIEW_NEW);
					myUploadFile(url, params, outputFile);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					sendFailedMeaasge("啊,上传头像出错了!");
				}
			}
		});
	}

	/**
	 * Sends a POST with 60 s connect and read timeouts. The body has one form-data part per params
	 * entry, then an avatarImg part typed image/jpeg, then the closing delimiter. A 200 response
	 * body is read whole, decoded as UTF-8, stored in resultStr and signalled with message 0. Any
	 * other status posts a failure message and then throws.
	 */
	public String myUploadFile(String urlPath, Map<String, String> params, File file) throws Exception
	{
		String result = null;
		URL url = new URL(urlPath);
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		urlConnection.setReadTimeout(60000);
		urlConnection.setConnectTimeout(60000);

		urlConnection.setDoInput(true); // 允许输入流
		urlConnection.setDoOutput(true); // 允许输出流
		urlConnection.setRequestMethod("POST"); // 请求方式
		urlConnection.setUseCaches(false); // 不允许使用缓存
		urlConnection.setRequestProperty("Charset", CHARSET); // 设置编码
		urlConnection.setRequestProperty("connection", "keep-alive");
		urlConnection.setRequestProperty("user-agent", UserAgent.getLegacyUserAgent());
		// Both the header and every part delimiter use NetworkWorker.BOUNDARY, so the boundary
		// declared in the header matches the one in the body.
		urlConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";" + "boundary=" + NetworkWorker.BOUNDARY);

		List<AbstractCookie> cookies = CookieManager2.getInstance().getCookies(Tao800Application.domain);
		StringBuilder sb = new StringBuilder();
		// Joins every cookie for the app domain as name=value followed by ";", for example two
		// cookies a=1 and b=2 give "a=1;b=2;".
		for (int i = 0; i < cookies.size(); i++)
		{
			String name = cookies.get(i).getName();
			String value = cookies.get(i).getValue();
			sb.append(name).append("=").append(value).append(";");
		}
		urlConnection.setRequestProperty("cookie", sb.toString());

		// 首先组拼文本类型的参数
		DataOutputStream outputStream = new DataOutputStream(urlConnection.getOutputStream());
		if (params != null && params.size() > 0)
		{
			for (String key : params.keySet())
			{
				StringBuilder stringBuilder = new StringBuilder();
				String paramValue = params.get(key);
				// Each text part is "--", the boundary, CRLF, a Content-Disposition line naming
				// the key, a blank line, the value and CRLF.
				outputStream.write(stringBuilder.append(PREFIX).append(NetworkWorker.BOUNDARY).append(LINE_END).append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(LINE_END).append(LINE_END).append(paramValue).append(LINE_END).toString().getBytes());
			}
		}

		// 上传图片
		StringBuilder stringBuilderFile = new StringBuilder();
		stringBuilderFile.append(PREFIX).append(NetworkWorker.BOUNDARY).append(LINE_END).append("Content-Disposition:form-data; name=\"avatarImg\"; filename=\"" + file.getName() + "\"").append(LINE_END).append("Content-Type:image/jpeg").append(LINE_END).append(LINE_END);

		outputStream.write(stringBuilderFile.toString().getBytes());

		// 读取文件
		InputStream is = new FileInputStream(file);
		byte[] bytes = new byte[1024 * 8];
		int len = 0;
		file.length();
		try
		{
			// Copies the file in 8 KB chunks; the finally closes the file stream even if a write
			// to the connection fails.
			while ((len = is.read(bytes)) != -1)
			{
				outputStream.write(bytes, 0, len);
			}
		}
		finally
		{
			is.close();
		}

		// The CRLF ends the file data, and "--boundary--" followed by CRLF is the multipart
		// terminator that tells the server no parts follow.
		outputStream.write(LINE_END.getBytes());
		outputStream.write((PREFIX + NetworkWorker.BOUNDARY + PREFIX + LINE_END).getBytes());
		outputStream.flush();
		outputStream.close();

		int res = urlConnection.getResponseCode();
		if (res == 200)
		{
			InputStream inputStream2 = urlConnection.getInputStream();
			ByteArrayOutputStream sb2 = new ByteArrayOutputStream();
			int ss;
			// Reads the response one byte at a time into memory before decoding, so multi-byte
			// UTF-8 characters are not split across reads.
			while ((ss = inputStream2.read()) != -1)
			{
				sb2.write(ss);
			}
			inputStream2.close();
			urlConnection.disconnect();
			result = sb2.toString(CHARSET);

			resultStr = result;
			LogUtil.debug("USERACCOUNT", "---> 上传头像 ---> Result:" + result);
			handler.sendEmptyMessage(0);
		}
		else
		{
			urlConnection.disconnect();
			result = null;
			sendFailedMeaasge("上传头像失败了,状态码: " + res);
			throw new Exception(res + ": " + result);
		}
		return result;
	}

	/**
	 * Takes a pooled Message with what 5 and the text as obj. The upload thread calls it, and
	 * handler case 5 shows the text.
	 */
	private void sendFailedMeaasge(String msg)
	{
		Message msgFailed = Message.obtain();
		msgFailed.what = 5;
		msgFailed.obj = msg;
		handler.sendMessage(msgFailed);
	}

	private void setNickNameAvaliable()
	{
		LogUtil.debug("USERACCOUNT", "setNickNameAvaliable PreferencesUtils.getInteger(\"NICK_NAME_FLAG\"): " + PreferenceUtil.getInteger("NICK_NAME_FLAG"));
		// A NICK_NAME_FLAG of 0 means no nickname yet, so the row stays clickable for setting one;
		// any other value locks it.
		if (PreferenceUtil.getInteger("NICK_NAME_FLAG") == 0)
		{
			isNickySet = false;
			mLLNickyName.setClickable(true);
		}
		else
		{
			isNickySet = true;
			mLLNickyName.setClickable(false);
		}
	}

	private void setUserName()
	{
		String userName = PreferenceUtil.getString("NICK_NAME_SETTING");

		// Not set: shows the set-nickname prompt and arrow and hides the name. Set: shows
		// NICK_NAME_SETTING and hides the prompt and arrow.
		if (!isNickySet)
		{
			userNameSetTv.setVisibility(View.VISIBLE);
			mNickyNameArrow.setVisibility(View.VISIBLE);
			userNameTv.setVisibility(View.GONE);
			isNickySet = false;
			mLLNickyName.setClickable(true);
		}
		else
		{
			userNameTv.setText(userName);
			userNameTv.setVisibility(View.VISIBLE);
			userNameSetTv.setVisibility(View.GONE);
			mNickyNameArrow.setVisibility(View.GONE);
			isNickySet = true;
			mLLNickyName.setClickable(false);

		}

	}

	//初始化 头像上传拍摄选择列表
	private void showHeaderChangeDialog(List<String> list)
	{
		// Creates the uppic folder under the external cache, because both the camera capture and
		// the crop output write their files there.
		final File headPicPath = new File(Application.getInstance().getExternalCacheDir()+"/uppic");
		if (!headPicPath.exists())
		{
			boolean isSucceed = headPicPath.mkdirs();

			LogUtil.i(TAG, "isSucceed = " + isSucceed);
		}
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.buildView();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitleVisible(false);
		dialog.setOffset(52);
		dialog.setHeightRatio(-1);
		// One sheet item per string, each with the same listener; the position passed as which
		// decides the action.
		for(String s:list){
			dialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener()
					{
						@Override
						public void onClick(int which)
						{
							//which 为 1 时拍照，为 2 时从相册选择
							if (which == 1) {
								Context context = UserAccountActivityV2.this;
								PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(context);
								// The camera picker runs from this callback only when
								// PermissionChecker reports camera access, after camera and
								// storage groups are requested.
								request.onDenied2(permissions -> {
									if (PermissionChecker.isCameraAllowed()) {
										choseHeadImageFromCameraCapture(context);
									}
								});
								request.requestGroups(PermissionGroups.CAMERA_PERMISSIONS, PermissionGroups.STORAGE_PERMISSIONS);
							}  else if (which == 2) {
								PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(UserAccountActivityV2.this);
								// The gallery picker runs from this callback after the storage
								// request; any exception while launching it is only printed.
								request.onDenied2(permissions -> {
									try {
										choseHeadImageFromGallery();
									}catch (Exception e){
										e.printStackTrace();
									}
								});
								request.requestStorage();
							}
						}
					}
					);
		}
		dialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader);
		dialog.show();
	}

	public static FaceUiCallback mFaceUIHanderCallBack;
	/**
	 * Width and height passed to the crop intent. They are static, so every instance of the page
	 * shares them.
	 */
	public static int output_X = 100;
	public static int output_Y = 100;


	/**
	 * Showing the row and attaching its click listener happen together, so the row is only
	 * tappable once it is visible.
	 */
	private void visiableThirdView()
	{
		findViewById(R.id.rll_third_bind).setVisibility(View.VISIBLE);
		findViewById(R.id.divider_below_third).setVisibility(View.VISIBLE);
		findViewById(R.id.rll_third_bind).setOnClickListener(this);
	}

	/**
	 * Inner class holding a baby count, a notice text and the first baby's id; hasBaby is derived
	 * from the count, so 0 gives false and 2 gives true.
	 */
	public class BabyInfo{
		public BabyInfo(int babyNum,String notify,int firstBabyId){
			this.babyNum = babyNum;
			this.notify = notify;
			this.firstBabyId = firstBabyId;
			if(babyNum >0){
				this.hasBaby = true;
			}else{
				this.hasBaby = false;

			}
		}
		public boolean hasBaby;
		public int babyNum;
		public String notify;
		public int firstBabyId;

	}

	/**
	 * Inner view that inflates the float item layout into itself and sets the given hint on its
	 * text view; being non-static, it holds a reference to the activity.
	 */
	public class FlowItemView extends RelativeLayout{

		public FlowItemView(Context context,String hint) {
			super(context);
			init(hint);
		}

		public void init(String hint){
			LayoutInflater.from(getContext()).inflate(R.layout.layer_user_float_item_view,this);
			TextView tv_searchv_item = (TextView)findViewById(R.id.tv_searchv_item);
			tv_searchv_item.setText(hint);
		}

	}

}

/*
 * Lets the user pick an identity (female, hot-mom or male) plus an optional student flag, saves it
 * in preferences, posts it to the server and then leaves the screen. onCreate reads the launch
 * extras and the saved gender, marks the matching image and shows or hides the student checkbox.
 * Submitting builds an HMAC-SHA1 signature and a JSON label payload and posts them. It then either
 * finishes at once or, for the hot-mom identity, opens a baby-selection dialog whose callback
 * saves the choice and finishes. Entered from the guide, it exits by launching MainActivity;
 * otherwise it returns the gender through setResult.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.DevRunningTime;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.bll.DataLoadController;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.MuYingBabySelectDialog;
import com.fenlezo.tao800.components.Zhe800Filter;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.task.MuYingCategorySynchTask;
import com.fenlezo.tao800.task.SplashPicDataTask;
import com.fenlezo.tao800.task.ZhiCategoryTask;
import com.fenlezo.tao800.utils.Tao800Util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectIdentityActivity extends BaseContainerActivity3 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		MuYingBabySelectDialog.ChildSelectedFinishCallBack {

	/**
	 * Gender codes stored under the "gender_key" preference, with -1 meaning no choice yet.
	 * onClick only ever sets FEMALE, FREAKY_FEMALE or MALE; the other codes are handled as aliases
	 * in the switches below.
	 */
	public static final int GENDER_UNKOWN_MALE = -1;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_PROMISING_YOUTH_MALE = 2;//有为青年
	public static final int GENDER_UNCLE_MALE = 3;//欧吉桑
	public static final int GENDER_FEMALE = 4;
	public static final int GENDER_CHAO_FEMALE = 5;//萌妹子
	public static final int GENDER_FREAKY_FEMALE = 6;//辣妈

	/**
	 * Label ids sent inside the label_info JSON; generateStr maps gender codes and the student
	 * flag onto them.
	 */
	public static final int INDUSTRY_UPLOAD_STUDENT = 10021;
	public static final int INDUSTRY_UPLOAD_OFFICIAL = 10022;
	public static final int IDENTITY_UPLOAD_MALE = 10067;
	public static final int IDENTITY_UPLOAD_FEMALE = 10068;
	public static final int IDENTITY_UPLOAD_HOTMOM = 10069;
	//身份待定
	public static final int IDENTITY_UPLOAD_UNKNOWN = 10070;

	/**
	 * Static, so the value outlives any one instance; only the request-code overload of invoke
	 * writes it, and the forward methods skip the category sync when it is 108.
	 */
	private static int mRequestCode;
	private TextView mCloseView;          //提交按钮
	private CheckBox mCheckBox;
	/**
	 * Starts at -1 and is replaced in initExtra by the saved preference, then by each identity
	 * tap.
	 */
	private int mGenderId = -1;
	private ImageView mFreakyFemaleImg;   //点击辣妈
	private ImageView mFemaleImg;         //点击女
	private ImageView mMaleImg;           //点击男
	private boolean isChecked;
	/**
	 * One of the FROM_* codes taken from the "guide_to_gender" extra, or -1 when the extra is
	 * absent.
	 */
	private int mFromWhere;
	public static int FROM_GUIDE = 0;
	public static int FROM_CATEGORY = 1;
	public static int FROM_USER_CENTER = 2;
	public static int FROM_MUYING_CATEGORY = 3;

	/**
	 * When true and entered from the guide, the exit opens MainActivity with the extra argument 2.
	 */
	private boolean mIsUpgrade = false;


	private MuYingBabySelectDialog mBabySelectDialog;


	public static void invoke(Context context, int isFromGuide) {
		final Intent intent = new Intent(context, SelectIdentityActivity.class);
		intent.putExtra("guide_to_gender", isFromGuide);
		context.startActivity(intent);
	}

	public static void invoke(Context context, int isFromGuide, boolean isUpgrade) {
		final Intent intent = new Intent(context, SelectIdentityActivity.class);
		intent.putExtra("guide_to_gender", isFromGuide);
		intent.putExtra("guide_to_upgrade", isUpgrade);
		context.startActivity(intent);
	}

	/**
	 * Starts for a result and also records requestCode in the static field, which the forward
	 * methods compare against 108.
	 */
	public static void invoke(Activity context, int isFromGuide, int requestCode) {
		mRequestCode = requestCode;
		final Intent intent = new Intent(context, SelectIdentityActivity.class);
		intent.putExtra("guide_to_gender", isFromGuide);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_select_identity);

		// initExtra must run before loadContent because it fills mGenderId, and initView must run
		// before setListeners and loadContent because both dereference the views.
		initExtra();
		setTheme(R.style.ContentOverlaySearchAnimation);
		initView();
		setListeners();
		loadContent();
		// No saved gender hides and unchecks the student box; hot-mom does the same and also
		// stores isstudent=false; any other gender restores the saved flag and keeps a copy in
		// isstudent_old.
		if (mGenderId == GENDER_UNKOWN_MALE) {
			handleStudentSelect(false);
		} else {
			mCheckBox.setEnabled(true);
			if (mGenderId == GENDER_FREAKY_FEMALE) {
				handleStudentSelect(false);
				PreferencesUtils.putBoolean("isstudent", false);
			}else {
				mCheckBox.setChecked(PreferencesUtils.getBoolean("isstudent"));
				PreferencesUtils.putBoolean("isstudent_old", mCheckBox.isChecked());
			}
		}
	}

	private void initExtra() {
		Intent intent = getIntent();
		if (intent != null) {
			mFromWhere = intent.getIntExtra("guide_to_gender", -1);
			// Entering from the guide marks has_gender right away, before any choice is submitted.
			if (mFromWhere == FROM_GUIDE) {
				PreferencesUtils.putBoolean("has_gender", true);
			}
			mIsUpgrade = intent.getBooleanExtra("guide_to_upgrade", false);
		}
		// Read whether or not an intent was present, so the screen always opens on the stored
		// gender.
		mGenderId = PreferencesUtils.getInteger("gender_key");
	}

	private void initView() {
		mFemaleImg = (ImageView) findViewById(R.id.rb_female);
		mFreakyFemaleImg = (ImageView) findViewById(R.id.rb_freaky_female);
		mMaleImg = (ImageView) findViewById(R.id.rb_male);
		mCloseView = (TextView) findViewById(R.id.img_identity_close);
		mCheckBox = (CheckBox) findViewById(R.id.checkbox_identity);
	}

	private void setListeners() {
		findViewById(R.id.llayout_female).setOnClickListener(this);
		findViewById(R.id.llayout_freaky_female).setOnClickListener(this);
		findViewById(R.id.llayout_male).setOnClickListener(this);
		mCloseView.setOnClickListener(this);
		mCheckBox.setOnCheckedChangeListener(this);

		findViewById(R.id.llayout_female).setOnClickListener(this);
		findViewById(R.id.llayout_freaky_female).setOnClickListener(this);
		findViewById(R.id.llayout_male).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// From the guide the back key is swallowed, so the user can only leave by submitting.
		if(mFromWhere != FROM_GUIDE)
			super.onBackPressed();
	}

	/**
	 * An image's enabled state is used as the "selected" marker: all three are cleared and at most
	 * one is re-enabled. For example, GENDER_CHAO_FEMALE (5) lights the female image, and -1
	 * leaves all three off.
	 */
	private void loadContent() {
		clearCheck();
		switch (mGenderId) {
			case GENDER_FREAKY_FEMALE:
				mFreakyFemaleImg.setEnabled(true);
				break;
			case GENDER_FEMALE:
			case GENDER_CHAO_FEMALE:
				mFemaleImg.setEnabled(true);
				break;
			case GENDER_MALE:
			case GENDER_PROMISING_YOUTH_MALE:
			case GENDER_UNCLE_MALE:
				mMaleImg.setEnabled(true);
				break;
		}
	}

	private void clearCheck() {
		mFreakyFemaleImg.setEnabled(false);
		mFemaleImg.setEnabled(false);
		mMaleImg.setEnabled(false);
	}

	/**
	 * Only enables the checkbox; whether it shows is handled separately by handleStudentSelect.
	 */
	public void setCheckStatus() {
		if (!mCheckBox.isEnabled()) {
			mCheckBox.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Each identity tap stores the code, redraws the marker and enables the checkbox. Hot-mom
		// hides and unchecks the student box; female and male show it.
		switch (v.getId()) {
			case R.id.llayout_female:
				mGenderId = GENDER_FEMALE;
				loadContent();
				setCheckStatus();
				handleStudentSelect(true);
				break;
			case R.id.llayout_freaky_female:
				mGenderId = GENDER_FREAKY_FEMALE;
				loadContent();
				setCheckStatus();
				handleStudentSelect(false);
				break;
			case R.id.llayout_male:
				mGenderId = GENDER_MALE;
				loadContent();
				setCheckStatus();
				handleStudentSelect(true);
				break;
			case R.id.img_identity_close:
				submitGo();
				break;
		}
	}

	/**
	 * mac加密方法
	 *
	 * @param baseStr
	 * @return
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 */
	private String hmacSha1(String baseStr) throws NoSuchAlgorithmException, InvalidKeyException {
		String key = "YOUR_HMAC_KEY";
		String type = "HmacSHA1";
		// The key string's bytes seed an HMAC-SHA1 Mac, and the 20-byte digest is Base64 URL-safe
		// encoded. Without NO_WRAP that gives 28 characters plus a trailing newline, which is why
		// the caller trims the result.
		SecretKeySpec spec = new SecretKeySpec(key.getBytes(), type);
		Mac mac = Mac.getInstance(type);
		mac.init(spec);
		return Base64.encodeToString(mac.doFinal(baseStr.getBytes()), Base64.URL_SAFE);
	}


	private void submitGo() {
		// Guards against submitting before any identity is picked.
		if (mGenderId == -1) {
			Tao800Util.showToast(this, "请选择身份");
			return;
		}

		// Set before the request is sent, so the flag does not depend on the server's answer.
		PreferencesUtils.putBoolean("IDENTITY", true);

		// The string signed. For example, a logged-out new user with role 4 gives
		// "userid0deviceid<deviceId>utype0urole4".
		String sign = "userid" +
				String.valueOf(Session2.isLogin() ? Session2.getLoginUser().getId() : 0) +
				"deviceid" +
				String.valueOf(DeviceInfo.getDeviceId()) +
				"utype" + String.valueOf(Tao800Util.isOldUesr() ? 1 : 0) +
				"urole" + String.valueOf(mGenderId);

		ParamBuilder pb = new ParamBuilder();
		pb.append("user_type", Tao800Util.isOldUesr() ? 1 : 0);
		pb.append("user_role", mGenderId);
		// If signing throws, the sign parameter is left out and the request is still sent.
		try {
			sign = hmacSha1(sign);
			sign = sign.trim();
			pb.append("sign", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}


		// label_info carries the JSON from generateStr in the body; the session cookie is attached
		// only while logged in.
		HttpRequester requester = new HttpRequester();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("label_info", generateStr(mGenderId));
		requester.setParams(params);

		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-Zhe800filter", Zhe800Filter.getFilterStr());
		requester.setRequestHeaders(headers);
		if (Session2.isLogin()) {
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		}

		// user_type, user_role and sign go into the URL query. The post is asynchronous and its
		// callback does not act on the response, so the navigation below runs without waiting.
		NetworkWorker.getInstance().post(Tao800API.parseGetUrl(
				pb.getParamList(), Tao800API.getNetwork().USER_IDENTITY_GET),
				new NetworkWorker.ICallback() {
					@Override
					public void onResponse(int statusCode, String response) {
						if (statusCode == 200
								&& !TextUtils.isEmpty(response)) {
						}
					}
				}, requester);
		// Hot-mom goes through the baby dialog, whose callback does the saving; every other
		// identity saves and exits through goNext.
		if (mGenderId == GENDER_FREAKY_FEMALE) {
			showBabySelectDialog();
		} else {
			goNext();
		}
	}

	private void goNext() {
		if (mGenderId == -1) {
			Tao800Util.showToast(this, "请选择身份");
			return;
		} else {
			// The previous gender is copied to gender_key_old before gender_key is overwritten,
			// and the stored child info is reset to an empty string.
			PreferencesUtils.putInteger("gender_key_old", PreferencesUtils.getInteger("gender_key"));
			PreferencesUtils.putBoolean("isstudent", mCheckBox.isChecked());
			PreferencesUtils.putInteger("gender_key", mGenderId);
			//如果修改身份成功之后，子女生日为空
			PreferencesUtils.putString(IntentBundleFlag.USER_INFO_CHILD, "");
			Set<String> numTag = new HashSet<String>();

			numTag.add("zhe800_userrole" + mGenderId);

			// Analytics payload. For example, gender 4 from the category screen with the student
			// box checked gives "t:4,s:1,school:1"; from the guide, s is written as 0, the value
			// of FROM_GUIDE.
			String mCpsString = "t:" + mGenderId;
			if (mFromWhere == FROM_GUIDE) {
				Analytics.onEvent(this, "model", mCpsString+",s:0" + getSchoolSpot());
				goToFoward();
			} else {
				Analytics.onEvent(this, "model", mCpsString+",s:" + mFromWhere + getSchoolSpot());
				goToFoward();
			}
		}
	}

	private void goToFoward() {
		// The category reload is skipped when the screen was started with request code 108 or from
		// the guide.
		if (mRequestCode != 108) {
			if(mFromWhere != FROM_GUIDE) {
				DataLoadController.syncLoadCategory(true);
			}
		}

		//获取相应身份的专场
		Tao800Application.isGettingZhi = true;
		// The flag is set before the task starts so other code can see that a fetch is in
		// progress.
		new ZhiCategoryTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// For hot-mom, if DevRunningTime.isShowBabyDialog is false, BirthdaySelectActivity opens
		// with request code 131 and onActivityResult later finishes this screen; otherwise the
		// screen finishes now.
		if (mGenderId == GENDER_FREAKY_FEMALE) {
			if (!DevRunningTime.isShowBabyDialog) {
				BirthdaySelectActivity.invoke(this, mFromWhere, 131);
			} else {
				convertNextFinish();
			}

		} else {
			convertNextFinish();
		}
		// finish() does not end this method, so the splash task still starts after the exit is
		// requested.
		new SplashPicDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 返回身份、行业时候加上字段
	 *
	 * @param mGenderId
	 * @return
	 */
	private String generateStr(int mGenderId) {
		// Builds {"labelTypeList":[identity group, industry group]}. For example, male and not a
		// student gives one identity label (10067, "男") under type 110 and an empty label_list
		// under type 102.
		JSONObject identityOutside = new JSONObject();
		JSONObject industry = new JSONObject();
		JSONObject identity = new JSONObject();
		JSONObject industryInside = new JSONObject();
		JSONArray identityList = new JSONArray();
		JSONArray list = new JSONArray();
		JSONArray industryInsideList = new JSONArray();
		JSONArray configData = new JSONArray();
		JSONObject json = new JSONObject();
		try {
			//身份
			identityOutside.put("label_id", setUseridentityCode(mGenderId));
			identityOutside.put("label_name", setUseridentity(mGenderId));
			identityList.put(identityOutside);
			identity.put("label_list", identityList);
			identity.put("label_type_id", 110);
			identity.put("label_type_name", "性别");
			identity.put("label_multi", 1);
			identity.put("pc_show", 0);
			identity.put("wire_show", 0);
			list.put(identity);
			//行业
			industryInside.put("label_id", setUserIndustryCode(mCheckBox.isChecked()));
			industryInside.put("label_name", setUserIndustry(mCheckBox.isChecked()));
			industryInsideList.put(industryInside);
			// When the box is unchecked, the prepared student entry is swapped for an empty array,
			// so no industry label is sent.
			if (!mCheckBox.isChecked()) {
				industryInsideList = configData;
			}
			industry.put("label_list", industryInsideList);
			industry.put("label_type_id", 102);
			industry.put("label_type_name", "行业");
			industry.put("label_multi", 1);
			industry.put("pc_show", 1);
			industry.put("wire_show", 1);
			list.put(industry);
			json.put("labelTypeList", list);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * 传输用户行业
	 *
	 * @param isChecked 是否是学生
	 * @return
	 */
	private String setUserIndustry(boolean isChecked) {
		// Returns an empty name when the user is not a student.
		String industry = "";
		if (isChecked) {
			industry = "学生";
		}
		return industry;
	}

	/**
	 *
	 * @param isChecked 是否是学生
	 * @return 用户行业对应的id
	 */
	private int setUserIndustryCode(boolean isChecked) {
		// Returns -1 when the user is not a student; generateStr then drops that entry.
		int industry = -1;
		if (isChecked) {
			industry = INDUSTRY_UPLOAD_STUDENT;
		}
		return industry;
	}

	/**
	 *
	 * @param mGenderId 用户选择的身份
	 * @return 用户身份对应的id
	 */
	private int setUseridentityCode(int mGenderId) {
		// Gender codes outside the switch, including -1, map to -1; submitGo stops before that can
		// happen.
		int genderNameCode = -1;
		switch (mGenderId) {
			case GENDER_FREAKY_FEMALE:
				genderNameCode = IDENTITY_UPLOAD_HOTMOM;
				break;
			case GENDER_FEMALE:
			case GENDER_CHAO_FEMALE:
				genderNameCode = IDENTITY_UPLOAD_FEMALE;
				break;
			case GENDER_MALE:
			case GENDER_PROMISING_YOUTH_MALE:
			case GENDER_UNCLE_MALE:
				genderNameCode = IDENTITY_UPLOAD_MALE;
				break;
		}
		return genderNameCode;
	}

	/**
	 * 传输用户身份
	 *
	 * @param mGenderId 用户选择的身份
	 * @return
	 */
	private String setUseridentity(int mGenderId) {
		// Unmatched codes give an empty name, in step with setUseridentityCode.
		String genderName = "";
		switch (mGenderId) {
			case GENDER_FREAKY_FEMALE:
				genderName = "辣妈";
				break;
			case GENDER_CHAO_FEMALE:
			case GENDER_FEMALE:
				genderName = "女";
				break;
			case GENDER_MALE:
			case GENDER_PROMISING_YOUTH_MALE:
			case GENDER_UNCLE_MALE:
				genderName = "男";
				break;

		}
		return genderName;
	}


	//提交之后，直接退出，跳转到相应的专场
	private void convertNextFinish() {
		// The extra gender_flag lets the caller read the chosen code; when entered from the guide
		// the extra is not sent and MainActivity is launched instead.
		Intent intent = new Intent();
		intent.putExtra("gender_flag", mGenderId);
		if (mFromWhere == FROM_GUIDE) {
			if (mIsUpgrade) {
				MainActivity.invoke(this, 2);
			} else {
				MainActivity.invoke(this);
			}
		} else {
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	private void showDialogSubmit() {
		// Saves the same preferences and analytics as goNext, but keeps the child info, because
		// the baby dialog has just set it.
		PreferencesUtils.putInteger("gender_key_old", PreferencesUtils.getInteger("gender_key"));
		PreferencesUtils.putBoolean("isstudent", mCheckBox.isChecked());
		PreferencesUtils.putInteger("gender_key", mGenderId);
		String mCpsString = "t:" + mGenderId;
		if (mFromWhere == FROM_GUIDE) {
			Analytics.onEvent(this, "model", mCpsString+",s:0" + getSchoolSpot());
			dialogGoToFoward();
		} else {
			Analytics.onEvent(this, "model", mCpsString+",s:" + mFromWhere + getSchoolSpot());
			dialogGoToFoward();
		}
	}

	private void dialogGoToFoward() {
		// Does the same sync and identity-task start as goToFoward but does not finish;
		// childSelectFinish handles the exit.
		if (mRequestCode != 108 && mFromWhere != FROM_GUIDE) {
			DataLoadController.syncLoadCategory(true);
		}
		Tao800Application.isGettingZhi = true;
		new ZhiCategoryTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void handleTitleBarEvent(int id) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only mirrors the box state; submission reads mCheckBox directly.
		this.isChecked = isChecked;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 131 from BirthdaySelectActivity leads here; the result code is not checked,
		// so the screen exits however that activity ended.
		if (requestCode == 131) {
			childSelected();
		}
	}

	//统计用的学生标记
	private String getSchoolSpot() {
		// Appended to every analytics event so the student flag is recorded as school:1 or
		// school:0.
		String prefix = ",school:";
		if (mCheckBox.isChecked()) {
			return prefix + "1";
		} else {
			return prefix + "0";
		}
	}

	@Override
	public void childSelectFinish(boolean isAddByMonth, int completeBirthNum, boolean isChangeBirParagraph) {
		// Preferences and analytics are written before childSelected finishes the screen; the
		// mother-and-baby and splash fetches then run in the background.
		showDialogSubmit();
		childSelected();

		//拉取母婴的数据
		new MuYingCategorySynchTask().doexecute(false, null, null);
		new SplashPicDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	private void showBabySelectDialog() {
		// The dialog is built once and reused, so the callback is registered only on creation,
		// while fromWhere is refreshed on every show.
		if (mBabySelectDialog == null) {
			mBabySelectDialog = new MuYingBabySelectDialog(this);
			mBabySelectDialog.setChildSelectedFinishCallBack(this);
		}
		mBabySelectDialog.setFromWhere(mFromWhere);
		mBabySelectDialog.setCanceledOnTouchOutside(false);
		mBabySelectDialog.showDialog();
	}

	/**
	 * Same exit as convertNextFinish: open MainActivity from the guide, otherwise return RESULT_OK
	 * with gender_flag.
	 */
	private void childSelected() {
		Intent intent = new Intent();
		intent.putExtra("gender_flag", mGenderId);
		if (mFromWhere == FROM_GUIDE) {
			if (mIsUpgrade) {
				MainActivity.invoke(this, 2);
			} else {
				MainActivity.invoke(this);
			}
		} else {
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * INVISIBLE keeps the box's layout space, and unchecking it makes sure a hidden box is never
	 * sent or saved as student.
	 */
	private void handleStudentSelect(boolean isShowStudent) {
		if (isShowStudent) {
			mCheckBox.setVisibility(View.VISIBLE);
		} else {
			mCheckBox.setVisibility(View.INVISIBLE);
			mCheckBox.setChecked(false);
		}
	}
}

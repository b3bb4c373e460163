/*
 * Holds app-wide startup state behind a lazily created singleton. checkUserStatus reads stored
 * preference flags to tell a new or upgrade install from a normal launch, and resets the guide and
 * push flags for such installs. loadStartInfo fills startInfo from StartInfoTable inside a posted
 * task. getStartInfo returns null until that task has run.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Startinfo;

/**
 * 应用启动处理类
 */
public class AppStartManager {
	
	public static volatile AppStartManager instance;
	public Startinfo startInfo = null;
	public boolean hasCheckedUserStatus = false;
	
	/**
	 * Double-checked locking: the volatile field lets the unlocked first check skip the lock once
	 * an instance exists, and the second check inside the lock stops two threads from each
	 * creating one.
	 */
	public static AppStartManager getInstance() {
		if (instance == null) {
			synchronized (AppStartManager.class) {
				if (instance == null) {
					instance = new AppStartManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 用户升级判断
	 */
	public boolean checkUserStatus() {
		LogUtil.debug("whFirstSign", "升级安装引导");
		// Cleared on every call, so the flag only stays true when this launch finds has_add_91
		// set.
		PreferenceUtil.setBoolean("user_second_install", false);
		LogUtil.d("data-test", "SplashActivity - checkUserStatus");
		// Returns true only when has_guide is empty. Every later branch and reset runs just in
		// that case.
		if (TextUtils.isEmpty(PreferenceUtil.getString("has_guide"))) {// 为空是升级安装或者新安装

			LogUtil.debug("whFirstSign", "升级安装、新安装用户");

			if(!TextUtils.isEmpty(PreferenceUtil.getString("has_add_91"))){
			PreferenceUtil.setBoolean("user_second_install", true);
			 //签到相关
	        PreferenceUtil.setBoolean(PrefKeys.SIGN_PREF, "sign_first_contral", true);
	         PreferenceUtil.setBoolean(PrefKeys.SECOND_INSTALL_PREF, "user_second_install", true);
	          LogUtil.debug("whFirstSign", "签到首签率");
			
			}
			//相关引导开关设置
			PreferenceUtil.setBoolean("setting_pushnotify_switch_open_v2", true);
			PreferenceUtil.setLong("push_tip_dialog_open_time", 0L);
			PreferenceUtil.setBoolean("push_tip_dialog_shown_uc", false);
			//我的里面相关引导设置
			UserCenterPrefs.getInstance(Tao800Application.getAppContext()).writeBoolean(
					"need_update_address_database", true);
			return true;
		}
		return false;
	}


	public Startinfo getStartInfo() {
		return startInfo;
	}

	/**
	 * 异步加载启动信息
	 */
	public void loadStartInfo() {
		// The lookup runs later as a posted task, not during this call.
		Application.post(new Runnable() {

			@Override
			public void run() {
				startInfo = StartInfoTable.getInstance()
						.getCurrentStartinfo();
			}
		});
	}
}

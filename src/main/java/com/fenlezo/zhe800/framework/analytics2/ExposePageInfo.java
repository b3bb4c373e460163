/*
 * Carries page-exposure statistics data: position type and value, refer, push id and module info.
 * String fields default to "", and the constructors copy only non-null arguments, so those fields
 * start non-null. The getInto methods derive refer strings from posType and the first
 * '/'-separated segment of posValue. clone gives a field-by-field copy.
 */
package com.fenlezo.zhe800.framework.analytics2;

import java.io.Serializable;

/**
 * 统计基础类，记录页面pos_type与pos_value等信息。
 */
public class ExposePageInfo implements Serializable, Cloneable {
	public boolean isNeedExpose = false;
	public boolean isNeedListVersion = false;
	public String posType = "";
	public String posValue = "";
	public String refer = "";
	public String mPushId = "";
	public String exposeVersion = "";
	public String modelname = "";
	public String static_key_id = "";
	public String item_attribute_id = "";
	public String gridOrList = "";
	// 模块id
	public String modelId = "";
	// 模块index
	public String modelIndex = "";

	/**
	 * 浅拷贝
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Every field is a boolean or an immutable String, so the shallow copy shares no mutable
		// state with the original.
		ExposePageInfo cloneExposePageInfo = (ExposePageInfo) super.clone();
		return cloneExposePageInfo;
	}

	/**
	 * 只有是从jutag或者home进来时才有refer
	 * 
	 * @return
	 */
	public String getIntoBrandRefer() {
		if (refer != null) {
			if ("home".equals(posType))
				return "home_list";
			else if ("jutag".equals(posType))
				return "tagdeallist_" + posValue.split("/")[0];
		}
		return "";
	}

	/**
	 * 从home进来时为homedlst，其他情况下为jutagdlst
	 * 
	 * @return
	 */
	public String getIntoSuperBrandRefer() {
		// Any posType other than "home", including the default "", yields "jutagdlst".
		return "home".equals(posType) ? "homedlst" : "jutagdlst";
	}

	/**
	 * 只有从jutag进来时才有refer=jutagdl_...
	 * 
	 * @return
	 */
	public String getIntoThemeRefer() {
		// Example: posType "jutag" with posValue "45/x" gives "jutagdl_45"; every other posType
		// gives "".
		if ("jutag".equals(posType))
			return "jutagdl_" + posValue.split("/")[0];
		return "";
	}

	/**
	 * 从home进来时为homedlst，其他情况下为jutagdlst
	 * 
	 * @return
	 */
	public String getIntoThemeRefer2() {
		return "home".equals(posType) ? "homedlst" : "jutagdlst";
	}

	public ExposePageInfo(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posValue,
			String refer, String mPushId) {
		super();
		this.isNeedExpose = isNeedExpose;
		this.isNeedListVersion = isNeedListVersion;
		// A null argument leaves the "" default in place, so the split calls in the getters get a
		// non-null posValue unless the public field is reassigned.
		if (posType != null)
			this.posType = posType;
		if (posValue != null)
			this.posValue = posValue;
		if (refer != null)
			this.refer = refer;
		if (mPushId != null)
			this.mPushId = mPushId;
	}

	public ExposePageInfo(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posValue,
			String refer, String mPushId, String modelname) {
		super();
		this.isNeedExpose = isNeedExpose;
		this.isNeedListVersion = isNeedListVersion;
		if (posType != null)
			this.posType = posType;
		if (posValue != null)
			this.posValue = posValue;
		if (refer != null)
			this.refer = refer;
		if (mPushId != null)
			this.mPushId = mPushId;
		if (modelname != null)
			this.modelname = modelname;
	}

	/**
	 * 默认构造函数
	 */
	public ExposePageInfo() {
		super();
	}
}

package com.fenlezo.framework.update;

import com.fenlezo.tao800.utils.UpdateUtil;

/**
 * Plain holder for update notification settings; fields are public and set directly, and only
 * partner has a setter.
 */
public class UpdateBuilder {
	public String  successMsg;
	public String  failMsg;
	public String  downloadStr;
	public int     iconId;//icon resource ID
	public int    imageId;//big image resource ID

	public String  description;
    public String  installFileName;
    public String  downloadUrl;
    public int     notifyLayout;
    public int     progressBarId;
    public int     notificationTvId;
    public int     imageViewId;
    public UpdateUtil.ZheUpdateEntity partner;

	public void setPartner(UpdateUtil.ZheUpdateEntity set) {
		this.partner = set;
	}
}

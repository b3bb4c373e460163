/*
 * Plain holder of text, resource ids, URL and file name that configure an update download and its
 * notification.
 */
package com.fenlezo.framework.update;

import unnamed.UpdateInfo;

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
    public UpdateInfo.UpdateDetail partner;

	/**
	 * Stores the given detail object by reference.
	 */
	public void setPartner(UpdateInfo.UpdateDetail set) {
		this.partner = set;
	}
}

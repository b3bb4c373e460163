/*
 * Opens a share dialog for a deal from data passed across an Intent. start packs the deal as a
 * serializable extra, the share settings as a JSON string and a type number. onCreate reads them
 * back, rebuilds the settings, converts the deal for the panel and shows the dialog. The log lines
 * record the package name and process id at both ends.
 */
package com.fenlezo.tao800.share.operations.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.tao800.share.models.Deal;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.json.JSONObject;

import unnamed.ShareConstants;
import unnamed.ShareDialog;
import unnamed.ShareInfo;

public class ShareActivity extends BaseAnalsActivity2
{ 
	private Deal deal;
	
	private ShareInfo shareInfo;
	
	private int shareType;
	
	public static void start(Context context, Deal deal, ShareInfo shareInfo, int type) {
		LogUtil.d("ShareActivity invoke");
		LogUtil.d("ShareActivity packagename: " + Tao800Application.getInstance().getPackageName());
		LogUtil.d("ShareActivity myPid: " + android.os.Process.myPid());
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("DEAL", deal);
		
		// Serialization errors are swallowed. A ShareInfo whose toJson throws is then sent with no
		// SHAREINFO extra at all, and onCreate takes the no-settings branch.
		String shareInfoStr = null;
		try {
			shareInfoStr = shareInfo == null ? null : shareInfo.toJson();
		} catch (Exception e) {
		}
		if (shareInfoStr != null)
			intent.putExtra("SHAREINFO", shareInfoStr);
		intent.putExtra("TYPE", type);
		context.startActivity(intent);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LogUtil.d("ShareActivity onCreate");
		LogUtil.d("ShareActivity packagename: " + Tao800Application.getInstance().getPackageName());
		LogUtil.d("ShareActivity myPid: " + android.os.Process.myPid());
		
		Intent intent = getIntent();
		
		// A launch without TYPE falls back to 5.
		shareType = intent.getIntExtra("TYPE", 5);
		
		deal = (Deal) intent.getSerializableExtra("DEAL");
		
		String shareInfoStr = intent.getStringExtra("SHAREINFO");
		shareInfo = null;
		// A missing or unparsable string leaves shareInfo null, which selects the default dialog
		// below.
		if (shareInfoStr != null) {
			try {
				shareInfo = new ShareInfo(new JSONObject(shareInfoStr));
			} catch (Exception e) {
				shareInfo = null;
			}
		}
		ShareDialog dialog = null;

		if (shareInfo != null) {
			// A shareType of 0 in the settings defers to the intent's type. With TYPE 3, settings
			// type 0 gives 3 and settings type 2 gives 2.
			dialog = new ShareDialog(this, dealInfo(deal), shareInfo,
					(shareInfo.shareType == 0) ? shareType : shareInfo.shareType, shareInfo.shareMethodIds());
		} else {
			// Without settings, the dialog gets the intent type and ShareConstants.DEFAULT_CONTENT
			// in place of the settings' method ids.
			dialog = new ShareDialog(this, dealInfo(deal), null, shareType, ShareConstants.DEFAULT_CONTENT);
		}
		dialog.show();
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		LogUtil.d("ShareActivity onResume");
	}
	
	@Override
	public void onDestroy()
	{
		LogUtil.d("ShareActivity onDestroy");
		super.onDestroy();
	}
	
	/** The share panel's view of the deal. */
	private static ShareDealInfo dealInfo(Deal deal) {
		// A null deal yields null rather than an info object with empty fields.
		return deal == null ? null : new ShareDealInfo(deal.id, deal.title, deal.shortTitle, deal.price,
				deal.list_price, deal.share_url, deal.image_url, deal.isBaoYou, deal.brand_product_type);
	}

	public ShareActivity()
	{
		super();
	}

}

/*
 * Turns a JSON array of share entries into a list dialog and closes itself when that dialog goes
 * away. start passes the array as a string extra. onCreate parses each element into a ShareItem,
 * collects the items' icon ids in a parallel array and shows ShareListDialog with both.
 */
package com.fenlezo.tao800.share.operations.share;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenlezo.tao800.share.activities.abstracts.BaseAnalsActivity2;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.ShareItem;
import unnamed.ShareListDialog;

/**
 * 1.方法入口 2.将数据封装 3.拉起分享对话框
 * 
 */
public class ShareActivityV2 extends BaseAnalsActivity2 {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareinfo_json = getIntent().getStringExtra("share_info");
		try {
			ArrayList<ShareItem> list = new ArrayList<ShareItem>();
			JsonArrayWrapper jArray = new JsonArrayWrapper(shareinfo_json);

			// clicks[i] holds the iconId of list element i, so both keep the same order and
			// length.
			int[] clicks = new int[jArray.length()];
			int length = jArray.length();
			for (int i = 0; i < length; i++) {
				ShareItem entity = new ShareItem(jArray.getObject(i));
				clicks[i] = entity.iconId;
				list.add(entity);
			}
			ShareListDialog dialog = new ShareListDialog(this, list, clicks);
			// On the normal path, dismissing the dialog is what finishes the activity.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{

				@Override
				public void onDismiss(DialogInterface dialog)
				{
					LogUtil.d("ShareActivityV2 onDismiss");
					finish();
				}
			});;
			dialog.show();
		} catch (Exception e) {
			// Any parse or dialog error logs its message and finishes at once, so the activity
			// does not stay open without a dialog.
			LogUtil.w(e.getMessage());
			finish();
		}
	}

	public static void start(Context context, String shareinfo_json) {
		Intent intent = new Intent(context, ShareActivityV2.class);
		intent.putExtra("share_info", shareinfo_json);
		context.startActivity(intent);
	}

}

package com.fenlezo.tao800.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.fenlezo.tao800.models.Shop;

/**
 * The legacy "send to a friend" share: softShare hands the invitation text to the
 * system's share chooser, titled by the text the dialog was made with.
 */
public class ShareDialog {
    private final Activity mActivity;
    private final String mTitle;

    public ShareDialog(Activity activity, String title) {
        mActivity = activity;
        mTitle = title;
    }

    public void softShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, mTitle);
        mActivity.startActivity(Intent.createChooser(intent, mTitle));
    }

    /** The shop page's share: its name and address go to the system's share chooser. */
    public void shopShare(Shop shop) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shop.mShopName + " " + shop.mShopUrl);
        mActivity.startActivity(Intent.createChooser(intent, mTitle));
    }
}

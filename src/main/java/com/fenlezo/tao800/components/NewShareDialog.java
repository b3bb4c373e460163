/*
 * Builds a full-screen share sheet that offers WeChat, WeChat Moments, Weibo, QQ, QQ Zone and
 * copy-link targets, then sends a prepared title, text, link and image to the tapped one. The
 * constructor copies the share info and builds the icon rows from the requested platform list,
 * filtered by entrance type. A tap stores the chosen platform in mShareType and calls
 * chooseShareMethod, which picks a content builder by mEntranceType, fills in defaults and deal
 * placeholders, adds tracking parameters to the link, and sends through justShare. Each send logs
 * an analytics event, and the dialog then plays its close animation and dismisses itself when it
 * ends.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.SinaShareActivity;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.thirdparty.weixin.WXAgent;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Platform codes TYPE_WX to TYPE_URL are the contiguous range 1 to 6; initShareTypeView drops any
 * value outside it, so a new platform needs a code in that range or a wider check.
 */
public class NewShareDialog extends Dialog implements View.OnClickListener {


    /**
     * Used for inflating items, system services and SDK calls; the QQ, QQ Zone and Weibo paths
     * cast it to Activity, so those need an Activity context.
     */
    private Context mContext;

    public static final int SHARE_SHANGCHENG = 1;//商城分享
    public static final int SHARE_TAOBAO = 2;//淘宝分享
    public static final int SHARE_COMPLETE_ORDER = 3;//完成订单分享
    public static final int SHARE_PROMOTE = 4;//推广分享
    public static final int SHARE_COMMON = 5;//普通分享
    public static final int SHARE_EGG = 6;//砸金蛋
    public static final int SHARE_LOCK = 7;//开锁
    public static final int SHARE_LOTTERY = 8;//抽奖
    public static final int SHARE_REGISTER = 9;//注册
    public static final int SHARE_GROUP = 10;//组团
    public static final int SHARE_SPECIAL = 11;//特殊分享
    public static final int SHARE_SIMPLE = 12;//简单分享
    public static final int SHARE_SIGN_REVIVAL = 13;
    public static final int TYPE_WX = 1;//wx
    public static final int TYPE_WX_FRIENDS = 2;//wx_friends
    private static final int TYPE_SINA = 3;//sina
    private static final int TYPE_QQ = 4;//qq
    private static final int TYPE_QQ_SPACE = 5;//qq_space
    private static final int TYPE_URL = 6;//url
    /**
     * Full platform set, in the order shown when an entrance type allows every platform and none
     * were requested.
     */
    public static final int[] TYPE_USER_CHOOSE = {TYPE_WX, TYPE_WX_FRIENDS, TYPE_SINA, TYPE_QQ, TYPE_QQ_SPACE, TYPE_URL};
    /**
     * Each field holds the last item built for its platform; onClick finds the platform by
     * comparing the tapped view with these references.
     */
    private ShareDialogItemLayout mWXLayout;
    private ShareDialogItemLayout mWXFriendsLayout;
    private ShareDialogItemLayout mSinaLayout;
    private ShareDialogItemLayout mQQLayout;
    private ShareDialogItemLayout mQQZoneLayout;
    private ShareDialogItemLayout mUrlLayout;

    private ImageView mCloseImg;
    private TextView mTitleText;
    private LinearLayout mTopLineLayout;
    private LinearLayout mBottomLineLayout;
    /**
     * Items in the order they were added to the rows; the open and close animations walk this
     * list, and the open stagger follows its order.
     */
    private ArrayList<ShareDialogItemLayout> itemLayouts;
    private ImageView mBlackBg;
    /**
     * Extra analytics segment; when non-empty it replaces the deal id part in the logged event
     * parameters.
     */
    private String mDaDianSourceH5 = "";

    /**
     * Selected platform code (a TYPE_ value); starts as the first requested method and is
     * overwritten on every tap before the share runs.
     */
    private int mShareType;

    private Deal mDeal;
    private String mDealId = "";

    /**
     * Entrance type (a SHARE_ value) that selects the content builder in chooseShareMethod and is
     * reported as the share source when no H5 source is set.
     */
    private int mEntranceType;
    private String mShareSourceH5;

    //for shareText
    private String mShareTitle;
    private String mShareContent;
    private String mShareUrl;
    /**
     * Unmodified link from the share info; chooseShareMethod restores mShareUrl from it before
     * each share, so tracking parameters are never added twice.
     */
    private String mOriginalShareUrl;
    private String mImageUrl;

    /**
     * Reads only element 0 of shareMethod as the starting platform, so the array must hold at
     * least one entry. A null deal leaves mDealId empty; a null shareInfo leaves every share field
     * null, for the builders to fill with defaults.
     */
    public NewShareDialog(Context context, Deal deal, ShareInfo shareInfo, int entranceType,
                          int[] shareMethod) {
        super(context, R.style.dialog_style);
        this.mContext = context;

        if (deal != null) {
            this.mDeal = deal;
            this.mDealId = mDeal.id + "";
        }

        if (shareInfo != null) {
            mShareTitle = shareInfo.share_title;
            mImageUrl = shareInfo.getShareImg();
            mShareContent = shareInfo.getShareContent();
            mShareUrl = shareInfo.share_link;
            mOriginalShareUrl = mShareUrl;
            mDaDianSourceH5 = shareInfo.da_dian_h5;
            if (shareInfo.share_source_h5 != null) {
                mShareSourceH5 = shareInfo.share_source_h5;
            }
        }
        this.mEntranceType = entranceType;
        this.mShareType = shareMethod[0];

        // initView must run first because it looks up mCloseImg, which registerListener then uses.
        initView(shareMethod);
        registerListener();
    }

    private void initView(int[] shareTypes) {
        // Zero decor padding and MATCH_PARENT size make the dialog window cover the whole screen
        // so the dimmed background can fill it.
        Window win = this.getWindow(); // 得到对话框的窗口
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度
        win.setAttributes(lp);
        setContentView(R.layout.layer_new_share_dialog);
        mTopLineLayout = (LinearLayout) findViewById(R.id.top_line_layout);
        mBottomLineLayout = (LinearLayout) findViewById(R.id.bottom_line_layout);

        updateShareType(shareTypes);

        mCloseImg = (ImageView) findViewById(R.id.img_share_close);
        mTitleText = (TextView) findViewById(R.id.tv_share_title);
        mBlackBg = (ImageView) findViewById(R.id.black_bg);

    }

    /**
     * Common, mall, Taobao and promote entrances show whatever was requested, or all six platforms
     * when nothing was. Any other entrance is limited to WeChat and WeChat Moments. Example for a
     * lottery entrance: input {3, 1, 4} keeps only 1, giving {1, 0}; input {6} keeps nothing, so
     * both WeChat targets are shown instead.
     */
    private void updateShareType(int[] arrTypes) {

        if (Tao800Util.isEmpty(arrTypes)) {
            if (mEntranceType == SHARE_COMMON || mEntranceType == SHARE_SHANGCHENG || mEntranceType == SHARE_TAOBAO
                    || mEntranceType == SHARE_PROMOTE) {
                initShareTypeView(TYPE_USER_CHOOSE);
            } else {
                initShareTypeView(new int[]{TYPE_WX, TYPE_WX_FRIENDS});
            }
        } else {
            if (mEntranceType == SHARE_COMMON || mEntranceType == SHARE_SHANGCHENG || mEntranceType == SHARE_TAOBAO
                    || mEntranceType == SHARE_PROMOTE) {
                initShareTypeView(arrTypes);
            } else {
                // Sized 2 for the two WeChat codes; unused slots stay 0, which initShareTypeView
                // skips because 0 is below TYPE_WX.
                int[] arrUpdated = new int[2];
                int temp = 0;
                for (int type : arrTypes) {
                    if (type == TYPE_WX || type == TYPE_WX_FRIENDS) {
                        arrUpdated[temp] = type;
                        temp++;
                    }
                }
                if (temp == 0) {
                    initShareTypeView(new int[]{TYPE_WX, TYPE_WX_FRIENDS});
                } else {
                    initShareTypeView(arrUpdated);
                }
            }
        }
    }

    /**
     * The first three array positions go to the top row and later ones to the bottom row; the row
     * depends on the position in the input array, not on how many items were added. With one to
     * three entries the bottom row is hidden.
     */
    private void initShareTypeView(int[] arrTypes) {
        itemLayouts = new ArrayList<ShareDialogItemLayout>();
        if (arrTypes.length <= 3 && arrTypes.length > 0) {
            mBottomLineLayout.setVisibility(View.GONE);
        }

        for (int i = 0, length = arrTypes.length; i < length; i++) {
            if (arrTypes[i] > TYPE_URL || arrTypes[i] < TYPE_WX) {
                continue;
            }
            createItemLayout(arrTypes[i]);

            // The item just created is always the last one in itemLayouts, which is why that entry
            // is the one added to the row.
            if (i < 3) {
                mTopLineLayout.addView(itemLayouts.get(itemLayouts.size() - 1));
            } else {
                mBottomLineLayout.addView(itemLayouts.get(itemLayouts.size() - 1));
            }
        }
    }

    /**
     * Each case builds one icon-and-label item with the same layout weight of 1, registers this
     * dialog as its click listener and adds it to itemLayouts; unknown codes add nothing.
     */
    private void createItemLayout(int shareType) {
        switch (shareType) {
            case TYPE_QQ:
                mQQLayout = new ShareDialogItemLayout(mContext);
                mQQLayout.setImageAndText(R.drawable.bg_share_method_qq, "QQ好友");
                mQQLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mQQLayout.setOnClickListener(this);
                itemLayouts.add(mQQLayout);
                break;
            case TYPE_QQ_SPACE:
                mQQZoneLayout = new ShareDialogItemLayout(mContext);
                mQQZoneLayout.setImageAndText(R.drawable.bg_share_method_qq_zone, "QQ空间");
                mQQZoneLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mQQZoneLayout.setOnClickListener(this);
                itemLayouts.add(mQQZoneLayout);
                break;
            case TYPE_SINA:
                mSinaLayout = new ShareDialogItemLayout(mContext);
                mSinaLayout.setImageAndText(R.drawable.bg_share_method_sina, "新浪微博");
                mSinaLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mSinaLayout.setOnClickListener(this);
                itemLayouts.add(mSinaLayout);
                break;
            case TYPE_URL:
                mUrlLayout = new ShareDialogItemLayout(mContext);
                mUrlLayout.setImageAndText(R.drawable.bg_share_method_url, "复制链接");
                mUrlLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mUrlLayout.setOnClickListener(this);
                itemLayouts.add(mUrlLayout);
                break;
            case TYPE_WX_FRIENDS:
                mWXFriendsLayout = new ShareDialogItemLayout(mContext);
                mWXFriendsLayout.setImageAndText(R.drawable.bg_share_method_wx_friends, "朋友圈");
                mWXFriendsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mWXFriendsLayout.setOnClickListener(this);
                itemLayouts.add(mWXFriendsLayout);
                break;
            case TYPE_WX:
                mWXLayout = new ShareDialogItemLayout(mContext);
                mWXLayout.setImageAndText(R.drawable.bg_share_method_weixin, "微信好友");
                mWXLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                mWXLayout.setOnClickListener(this);
                itemLayouts.add(mWXLayout);
                break;
            default:
                break;
        }
    }

    private void registerListener() {
        mCloseImg.setOnClickListener(this);
    }

    /**
     * The title, dark background and every label share one fade animation, while each icon gets
     * its own instance so it can take its own start offset.
     */
    private void showOpenAnimation() {
        Animation closeAnimationShow = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_share_dialog_close_show);
        mCloseImg.startAnimation(closeAnimationShow);

        Animation txtAnimationShow = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_share_dialog_txt_show);
        mTitleText.startAnimation(txtAnimationShow);
        mBlackBg.startAnimation(txtAnimationShow);

        for (int i = 0, length = itemLayouts.size(); i < length; i++) {
            Animation iconAnimationShow = AnimationUtils.loadAnimation(mContext,
                    R.anim.anim_share_dialog_icon_show);
            // Staggers icons by 50 ms per position, e.g. the fourth item (index 3) starts 150 ms
            // after the first.
            iconAnimationShow.setStartOffset(i * 50);

            itemLayouts.get(i).getShareImageView().startAnimation(iconAnimationShow);
            itemLayouts.get(i).getShareTextView().startAnimation(txtAnimationShow);
        }
    }

    /**
     * setFillAfter keeps every view in its final closed state, so nothing snaps back while the
     * dismiss is pending. Only the close button's animation has a listener, so its length decides
     * when the dialog goes away.
     */
    private void showCloseAnimation() {

        Animation txtAnimationClose = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_share_dialog_txt_close);
        txtAnimationClose.setFillAfter(true);
        mTitleText.startAnimation(txtAnimationClose);
        mBlackBg.startAnimation(txtAnimationClose);

        Animation iconAnimationClose = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_share_dialog_icon_close);
        iconAnimationClose.setFillAfter(true);
        for (int i = 0, length = itemLayouts.size(); i < length; i++) {
            itemLayouts.get(i).getShareImageView().startAnimation(iconAnimationClose);
            itemLayouts.get(i).getShareTextView().startAnimation(txtAnimationClose);
        }


        Animation closeAnimationClose = AnimationUtils.loadAnimation(mContext,
                R.anim.anim_share_dialog_close_close);
        closeAnimationClose.setFillAfter(true);
        closeAnimationClose.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting the dismiss puts it in a later message-loop turn instead of tearing down
                // the window from inside the animation callback.
                mCloseImg.post(new Runnable() {

                    @Override
                    public void run() {
                        NewShareDialog.this.dismiss();
                    }
                });
            }
        });
        mCloseImg.startAnimation(closeAnimationClose);
    }

    /**
     * Back runs the animated close instead of the default immediate cancel.
     */
    @Override
    public void onBackPressed() {
        this.showCloseAnimation();
    }

    @Override
    public void show() {
        // A touch outside cancels the dialog through the normal Dialog path, which dismisses at
        // once without the close animation.
        this.setCanceledOnTouchOutside(true);
        super.show();

        // Runs after super.show so the views are already attached to a visible window when the
        // animations start.
        this.showOpenAnimation();
    }

    /**
     * 根据mEntranceType，判定要分享的内容
     */
    public void chooseShareMethod() {

        // Builders add tracking parameters to mShareUrl, so it is reset to the original link here,
        // otherwise a second tap would stack a second set.
        mShareUrl = mOriginalShareUrl;
        switch (mEntranceType) {
            case SHARE_REGISTER:
                shareRegister();
                break;
            case SHARE_SHANGCHENG:
                shareShangChengDeal();
                break;
            case SHARE_TAOBAO:
            case SHARE_LOCK:
                shareTaoBaoDeal();
                break;
            case SHARE_LOTTERY:
                shareLottery();
                break;
            case SHARE_SPECIAL:
                shareSpecial();
                break;
            case SHARE_SIMPLE:
                shareSimple();
                break;
            case SHARE_COMMON:
            case SHARE_COMPLETE_ORDER:
            case SHARE_GROUP:
            case SHARE_PROMOTE:
            case SHARE_EGG:
                shareCommon();
                break;
        }

        // Closes right after dispatch; WeChat and QQ results arrive later through their callbacks,
        // which do not need the dialog.
        if (isShowing()) {
            showCloseAnimation();
        }

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {
        // Each platform branch only records the choice; all content building and sending happen
        // inside chooseShareMethod.
        if (v == mWXLayout) {
            mShareType = TYPE_WX;
            chooseShareMethod();
        } else if (v == mWXFriendsLayout) {
            mShareType = TYPE_WX_FRIENDS;
            chooseShareMethod();
        } else if (v == mQQLayout) {
            mShareType = TYPE_QQ;
            chooseShareMethod();
        } else if (v == mQQZoneLayout) {
            mShareType = TYPE_QQ_SPACE;
            chooseShareMethod();
        } else if (v == mUrlLayout) {
            mShareType = TYPE_URL;
            chooseShareMethod();
        } else if (v == mSinaLayout) {
            mShareType = TYPE_SINA;
            chooseShareMethod();
        } else if (v == mCloseImg) {
            showCloseAnimation();
        }
    }


    /**
     * Fills a missing title or text with the generic string resources, then decorates the given
     * link; a null link is passed on as is.
     */
    private void shareCommon() {
        if (Tao800Util.isNull(mShareTitle)){
            mShareTitle=Tao800Application.getInstance().getString(R.string.app_share_common_title);
        }
        if (Tao800Util.isNull(mShareContent)){
            mShareContent=Tao800Application.getInstance().getString(R.string.app_share_common_content);
        }
        initShareUrl(mShareUrl);
        justShare();
    }

    private void shareSpecial() {
        // Changes the entrance type for the rest of this dialog's life, so later links and
        // analytics for it report the common entrance.
        this.mEntranceType = SHARE_COMMON;
        initShareUrl(mShareUrl);
        justShare();
    }

    /**
     * Sends the fields exactly as given: no defaults, no placeholder substitution and no link
     * decoration.
     */
    private void shareSimple() {
        justShare();
    }

    /**
     * Requires a non-null deal whenever the text is missing or contains placeholders. A provided
     * link is kept; without one a deal page link is built from the deal id and entrance type, e.g.
     * deal 123 from a mall entrance ends in /123/1.
     */
    private void shareShangChengDeal() {
        if (Tao800Util.isNull(mShareTitle)) {
            mShareTitle = Tao800Application.getInstance().getString(R.string.app_share_deal_title_new);
        }
        if (Tao800Util.isNull(mShareContent)) {
            mShareContent = Tao800Util.isNull(mDeal.shortTitle) ? mDeal.title : mDeal.shortTitle;
        } else {
            initShareContent();
        }
        initShareUrl(Tao800Util.isNull(mShareUrl) ? "http://m.zhe800.com/h5/deal/" + mDeal.id + "/" + mEntranceType : mShareUrl);

        justShare();
    }

    /**
     * Unlike the mall builder, this always builds the deal page link and ignores any provided
     * link; lock entrances also come here, so their link path ends in /7.
     */
    private void shareTaoBaoDeal() {
        if (Tao800Util.isNull(mShareTitle)) {
            mShareTitle = Tao800Application.getInstance().getString(R.string.app_share_deal_title_new);
        }
        if (Tao800Util.isNull(mShareContent)) {
            mShareContent = Tao800Util.isNull(mDeal.shortTitle) ? mDeal.title : mDeal.shortTitle;
        } else {
            initShareContent();
        }
        initShareUrl("http://m.zhe800.com/h5/deal/" + mDeal.id + "/" + mEntranceType);

        justShare();
    }

    //注册
    private void shareRegister() {

        // Always overwrites the title and content, and builds its own link, ignoring any share
        // info.
        mShareTitle = Tao800Application.getInstance().getString(R.string.app_share_my_soft_title);
        SimpleDateFormat format = new SimpleDateFormat("MM");
        String nowMonth = format.format(new Date());
        // The invite code is the user id with the two-digit month appended, written in base 36.
        // Example: id 12345 in March gives 1234503, which becomes "qgjr"; the code changes each
        // month.
        String code = Long.toString(Long.parseLong(Session2.getLoginUser().getId() + nowMonth), 36);
        mShareContent = "注册邀请码：" + code + "\n" + Tao800Application.getInstance().getString(R.string.activite_register_content);

        mShareUrl = Tao800API.getNetwork().ACTIVITE_REGISETER_URL.concat("?&source=tao800_app&share_Type=")
                .concat(String.valueOf(mShareType)).concat("&share_source=" + mEntranceType);
        Bitmap bmp = null;
        // The app icon is decoded from the raw resource stream; the stream is closed in finally
        // even if decoding throws, and a close failure is ignored.
        InputStream is = Tao800Application.getInstance().getResources().openRawResource(R.drawable.icon);
        try {
            bmp = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        // Only the two WeChat targets send anything here; on Moments the code is also added to the
        // title. Other platforms fall through silently.
        if (mShareType == TYPE_WX_FRIENDS) {
            mShareTitle = mShareTitle + "\n注册邀请码：" + code;
            shareWithWX(mShareTitle, bmp, mShareContent, mShareUrl, true);
        } else if (mShareType == TYPE_WX) {
            shareWithWX(mShareTitle, bmp, mShareContent, mShareUrl, false);
        }

    }

    /**
     * The link falls back from the provided one to the deal's share_url; if both are empty,
     * mShareUrl stays at the original value with no tracking parameters added.
     */
    private void shareLottery() {
        if (Tao800Util.isNull(mShareTitle)) {
            mShareTitle = Tao800Application.getInstance().getString(R.string.app_share_lottery_title);
        }
        if (Tao800Util.isNull(mShareContent)) {
            mShareContent = Tao800Util.isNull(mDeal.shortTitle) ? mDeal.title : mDeal.shortTitle;
        } else {
            initShareContent();
        }

        if (!Tao800Util.isNull(mShareUrl)) {
            initShareUrl(mShareUrl);
        } else if (mDeal != null && !Tao800Util.isNull(mDeal.share_url)) {
            initShareUrl(mDeal.share_url);
        }

        justShare();

    }

    /**
     * The share source is the H5 source when set, otherwise the numeric entrance type. Example
     * with no H5 source, entrance 5 and WeChat: the result ends in
     * share_Type=1&share_source=5&share_platform=1.
     */
    private void initShareUrl(String oldUrl) {
        if (!Tao800Util.isNull(mShareSourceH5)) {
            mShareUrl = Tao800Util.shareConcatMid(oldUrl).concat("&source=tao800_app&share_Type=")
                    .concat(String.valueOf(mShareType)).concat("&share_source=" + mShareSourceH5).concat("&share_platform=" + mShareType);
        } else {
            mShareUrl = Tao800Util.shareConcatMid(oldUrl).concat("&source=tao800_app&share_Type=")
                    .concat(String.valueOf(mShareType)).concat("&share_source=" + mEntranceType).concat("&share_platform=" + mShareType);
        }
    }

    /**
     * Replaces the placeholders %title%, %list_price%, %price% and %baoyou% with deal values; the
     * title prefers shortTitle, prices are formatted by Tao800Util.getPrice, and %baoyou% becomes
     * the free-shipping label or an empty string. Needs non-null mShareContent and mDeal.
     */
    private void initShareContent() {
        if (mShareContent.contains("%title%")) {
            mShareContent = mShareContent.replace("%title%",
                    Tao800Util.isNull(mDeal.shortTitle) ? mDeal.title : mDeal.shortTitle);
        }
        if (mShareContent.contains("%list_price%")) {
            mShareContent = mShareContent.replace("%list_price%", Tao800Util.getPrice(mDeal.list_price));
        }

        if (mShareContent.contains("%price%")) {
            mShareContent = mShareContent.replace("%price%", Tao800Util.getPrice(mDeal.price));
        }

        if (mShareContent.contains("%baoyou%")) {
            mShareContent = mShareContent.replace("%baoyou%", mDeal.isBaoYou ? "包邮" : "");
        }

    }

    private void justShare() {
        // The image fallback must be settled before dispatch, because every platform method reads
        // mImageUrl.
        filterParams();

        if (mShareType == TYPE_WX) {
            shareWithWX();
        } else if (mShareType == TYPE_WX_FRIENDS) {
            shareWithWXFriends();
        } else if (mShareType == TYPE_QQ) {
            shareWithQQ();
        } else if (mShareType == TYPE_QQ_SPACE) {
            shareWithQQSpace();
        } else if (mShareType == TYPE_URL) {
            shareWithUrl();
        } else if (mShareType == TYPE_SINA) {
            shareWithSina();
        }
    }

    private void shareWithSina() {
        // Opening the Weibo share screen needs the Weibo app installed; the attempt is logged to
        // analytics even when it is not.
        if (WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY").isWeiboAppInstalled()) {
            SinaShareActivity.invoke((Activity) mContext, mShareContent, mShareUrl, mImageUrl, mShareTitle,
                    mEntranceType, mShareType, mDaDianSourceH5, mShareSourceH5, mDealId);
        } else {
            Tao800Util.showToast(mContext, "请安装微博客户端！");
        }
        doDadian();
    }

    private void shareWithUrl() {
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying counts as finished at once, so the success broadcast fires here instead of in an
        // SDK callback.
        clip.setText(mShareUrl);
        // Lottery entrances get no toast here or in the QQ success callbacks.
        if (mEntranceType != SHARE_LOTTERY) {
            Tao800Util.showToast(Tao800Application.getInstance(), "成功复制链接");
        }
        Tao800Util.sendShareSuccessBroadcast();
        doDadian();
    }

    /**
     * 分享到QQ空间
     */
    private void shareWithQQSpace() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Tao800Application.getInstance(), R.string.label_net_error);
            return;
        }
        // req_type 0 and a list of image URLs are passed to the Qzone share; unlike shareWithQQ,
        // there is no check that the QQ app is installed.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        final ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(mImageUrl);

        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", mShareTitle);// 标题
        params.putString("summary", mShareContent);// 摘要
        params.putString("targetUrl", mShareUrl);
        params.putStringArrayList("imageUrl", imgList);
        mTencent.shareToQzone((Activity) mContext, params, new IUiListener() {

            @Override
            public void onCancel() {
                Tao800Util.showToast(mContext, "分享取消");
            }

            @Override
            public void onError(UiError uiError) {
                // One version-related error message from the SDK is ignored; every other error
                // shows a failure toast.
                if (!"QQ4.5及以上版本才支持本地图片压缩!"
                        .equals(uiError.errorMessage)) {
                    Tao800Util.showToast(mContext, "分享失败");
                }
            }

            @Override
            public void onComplete(JSONObject jsonObject) {
                // Success paths both broadcast and log a separate success event; doDadian below
                // logs the attempt right away, before any callback.
                if (mEntranceType != SHARE_LOTTERY) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "分享成功！");
                }
                Tao800Util.sendShareSuccessBroadcast();
                doShareSuccessDadian();
            }
        });
        doDadian();
    }

    private boolean isInstallQQ() {
        boolean installed = false;
        try {
            // Only a currently installed package is matched.
            mContext.getPackageManager().getApplicationInfo("com.tencent.mobileqq",
                    0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 分享到QQ
     */
    private void shareWithQQ() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Tao800Application.getInstance(), R.string.label_net_error);
            return;
        }
        if (!isInstallQQ()) {
            Tao800Util.showToast(Tao800Application.getInstance(), "请安装QQ客户端！");
            return;
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        Bundle params = new Bundle();
        // req_type 1 with a single image URL string, unlike the Qzone list form.
        params.putInt("req_type", 1);
        params.putString("title", mShareTitle);// 标题
        params.putString("summary", mShareContent);// 摘要
        params.putString("targetUrl", mShareUrl);
        params.putString("imageUrl", mImageUrl);
        mTencent.shareToQQ((Activity) mContext, params, new IUiListener() {

            protected void doComplete(JSONObject values) {
                LogUtil.d("shareToQQ:onCompete");
            }

            @Override
            public void onCancel() {
                LogUtil.d("onCancel");
                Tao800Util.showToast(mContext, "分享取消");
            }

            @Override
            public void onComplete(JSONObject values) {
                Tao800Util.sendShareSuccessBroadcast();
                if (mEntranceType != SHARE_LOTTERY) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "分享成功！");
                }
                doShareSuccessDadian();
            }

            // Errors are only logged here; no toast is shown.
            @Override
            public void onError(UiError e) {
                LogUtil.d("onError code:" + e.errorCode + ", msg:"
                        + e.errorMessage + ", detail:" + e.errorDetail);
            }
        });
        doDadian();
    }

    /**
     * Builds "t:<platform>,s:<source>" plus either ",d:<deal id>" or the extra H5 segment, logged
     * as event "s". Example: WeChat, Taobao entrance, no H5 data, deal 987 gives "t:1,s:2,d:987".
     * Simple entrances always report source "roompic".
     */
    private void doDadian() {
        String info = "";
        if (Tao800Util.isNull(mShareSourceH5)) {
            info = "" + mEntranceType;
        } else {
            info = mShareSourceH5;
        }
        if (mEntranceType == SHARE_SIMPLE) {
            info = "roompic";
        }
        String params = "t:" + mShareType + ",s:" + info;
        if (Tao800Util.isNull(mDaDianSourceH5)) {
            params += ",d:" + mDealId;
        } else {
            params += "," + mDaDianSourceH5;
        }
        Analytics.onEvent(Tao800Application.getInstance(), "s", params);
    }

    /**
     * Same parameter string as doDadian, logged as event "suc", and skipped entirely for
     * sign-revival entrances.
     */
    private void doShareSuccessDadian() {
        String info = "";
        if (Tao800Util.isNull(mShareSourceH5)) {
            info = "" + mEntranceType;
        } else {
            info = mShareSourceH5;
        }
        if (mEntranceType == SHARE_SIMPLE) {
            info = "roompic";
        }
        String params = "t:" + mShareType + ",s:" + info;
        if (Tao800Util.isNull(mDaDianSourceH5)) {
            params += ",d:" + mDealId;
        } else {
            params += "," + mDaDianSourceH5;
        }
        if(mEntranceType!=SHARE_SIGN_REVIVAL) {
            Analytics.onEvent(Tao800Application.getInstance(), "suc", params);
        }
    }

    private void shareWithWX() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Tao800Application.getInstance(), R.string.label_net_error);
            return;
        }

        // Saves the entrance type in preferences before sending.
        updateShareTye();
        // 没有图片地址时使用默认图片
        if (!TextUtils.isEmpty(mImageUrl)) {
            // Loading is asynchronous, so the send happens in a callback after the dialog may
            // already be closed; a cancelled load sends nothing.
            Image13lLoader.getInstance().loadImage(mImageUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                // Shares a 200x200 copy of the loaded image; the original bitmap is not recycled.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    shareWithWX(mShareTitle, getBitmap(loadedImage, false), mShareContent, mShareUrl, false);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failed load falls back to the bundled logo drawable, so a failed image
                    // still shares.
                    shareWithWX(mShareTitle, getBitmap(Tao800Application.getInstance().getResources().getDrawable(R.drawable.dialog_prize_logo), false), mShareContent, mShareUrl, false);
                }
            });
        } else {

            shareWithWX(mShareTitle, getBitmap(Tao800Application.getInstance().getResources().getDrawable(R.drawable.dialog_prize_logo), false), mShareContent, mShareUrl, false);
        }
    }

    /**
     * Same flow as shareWithWX but sends to Moments, with the last argument of the five-argument
     * send set to true.
     */
    private void shareWithWXFriends() {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Tao800Application.getInstance(), R.string.label_net_error);
            return;
        }

        updateShareTye();
        // 没有图片地址时使用默认图片
        if (!TextUtils.isEmpty(mImageUrl)) {
            Image13lLoader.getInstance().loadImage(mImageUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    shareWithWX(mShareTitle, getBitmap(loadedImage, false), mShareContent, mShareUrl, true);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    shareWithWX(mShareTitle, getBitmap(Tao800Application.getInstance().getResources().getDrawable(R.drawable.dialog_prize_logo), false), mShareContent, mShareUrl, true);
                }
            });
        } else {
            shareWithWX(mShareTitle, getBitmap(Tao800Application.getInstance().getResources().getDrawable(R.drawable.dialog_prize_logo), false), mShareContent, mShareUrl, true);
        }
    }

    /**
     * Also reached directly from shareRegister, which is why the network check is repeated here.
     * The share point data goes to WXEntryActivity before sending, with an empty string when there
     * is no H5 source.
     */
    private void shareWithWX(String title, Bitmap bmp, String content, String dealUrl, boolean isToTimeLine) {
        if (!SuNetEvn.getInstance().isHasNet()) {
            Tao800Util.showToast(Tao800Application.getInstance(), R.string.label_net_error);
            return;
        }
        if (!Tao800Util.isNull(mShareSourceH5)) {
            WXEntryActivity.setSharePointData(mEntranceType, mShareType, mDealId, mShareSourceH5, mDaDianSourceH5);
        } else {
            WXEntryActivity.setSharePointData(mEntranceType, mShareType, mDealId, "", mDaDianSourceH5);
        }

        // sendMsgToWx returning false is reported as the WeChat app not being installed; analytics
        // still log the attempt.
        Boolean isSend = WXAgent.sendMsgToWx(title, bmp, content, dealUrl, isToTimeLine);
        if (!isSend) {
            Tao800Util.showToast(Tao800Application.getInstance(), "请安装微信客户端！");
        }
        doDadian();
    }

    /**
     * Stored under "share_entrance_type", overwriting any earlier value.
     */
    public void updateShareTye() {
        PreferencesUtils.putInteger("share_entrance_type", this.mEntranceType);
    }

    /**
     * Fills only an empty image URL and only when a deal is present, preferring the deal's
     * imageShare over its main image.
     */
    private void filterParams() {

        if (mDeal != null && Tao800Util.isNull(mImageUrl)) {
            mImageUrl = StringUtil.isNull(mDeal.imageShare) ? mDeal.getImageUrl() : mDeal.imageShare;
        }
    }

    /**
     * Returns null for a null input, otherwise a filtered 200x200 copy regardless of aspect ratio.
     * Recycling the source is optional, and every call shown passes false.
     */
    private Bitmap getBitmap(Bitmap mBitmap, boolean isBitmapRecycle) {
        Bitmap result = null;
        if (mBitmap != null) {
            result = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
            if (isBitmapRecycle) {
                mBitmap.recycle();
            }
        }
        return result;
    }

    private Bitmap getBitmap(Drawable d, boolean isBitmapRecycle) {
        Bitmap result = null;
        if (d != null) {
            // The cast needs a BitmapDrawable; any other drawable type throws ClassCastException.
            Bitmap mBitmap = ((BitmapDrawable) d).getBitmap();
            result = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
            if (isBitmapRecycle) {
                mBitmap.recycle();
            }
        }
        return result;
    }

    /**
     * True only when Integer.parseInt accepts the whole string; null, blank, decimals and values
     * past the int range such as "2147483648" all make it throw, giving false.
     */
    public static boolean isStringPsInt(String str) {
        boolean result = false;
        try {
            Integer.parseInt(str);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}

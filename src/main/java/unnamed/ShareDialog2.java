/*
 * A bottom-aligned Dialog shows a grid of share channels and, on a tap, builds and sends the share
 * for the chosen channel. It runs in two modes: a deal mode filled from a ShareDealInfo and a
 * ShareInfo, and a single mode driven by a list of ShareInfo2 items, where one item is picked per
 * channel. A grid click goes to setChannelAndDispatch, which records the channel, picks the item
 * and calls dispatchShareType. That method picks a preparation method by scene, and the
 * preparation method fills in default texts, substitutes placeholders and builds shareUrl in the
 * shared fields before calling dispatchShare. dispatchShare then routes by channel to the
 * clipboard, the QQ or Sina activities, a remote image-generation request, or image loading that
 * ends in shareWithContent or shareWithImages. The mutable fields are read later by asynchronous
 * image and network callbacks, so channel must be set before any URL is built, and each completed
 * share reports analytics.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.share.operations.share.QQShareActivity;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.operations.share.SinaShareActivity;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.share.ShareToThirdPartModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class ShareDialog2 extends Dialog
{
    /**
     * Extra analytics text passed into ShareToThirdPartModel; when it is empty,
     * reportShareAnalytics writes "d:" plus dealId in its place.
     */
    public String analyticsExtra = "";
    public Context context;
    public ShareDealInfo dealInfo;
    public ShareInfo shareInfo;
    /**
     * Number supplied by the caller that picks the preparation method in dispatchShareType, the
     * extra grid channels in setupShareGrid and the tag that buildUrl adds; the single-mode
     * constructor fixes it at 0.
     */
    public int scene;
    public String dealId = "";
    /**
     * Id of the last grid click, set in setChannelAndDispatch before any preparation runs, because
     * buildUrl, appendUserId, hasQrCodeText and dispatchShare all read it.
     */
    public int channel;
    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String shareSource;
    /**
     * fallbackUrl and alternateUrl both come from the ShareInfo; shareDetailPage and shareDealPage
     * let them replace shareUrl before the deal id is appended.
     */
    public String fallbackUrl;
    public String alternateUrl;
    public String dealImageUrl;
    /**
     * Set by the first failed fetch in loadDealImage so that the icon fallback share fires only
     * once; nothing in this class clears it, so later failures on the same dialog are ignored.
     */
    public boolean imageRequested = false;
    /**
     * One-shot guard for the failure path of loadRemoteBitmap; like imageRequested, nothing in
     * this class resets it.
     */
    public boolean fallbackTried = false;
    public LoadingDialog3 loadingDialog;
    public TextView titleView;
    /**
     * Id sent to the theme-image endpoint in loadThemeImage; it stays empty without a deal, and an
     * empty key skips that request.
     */
    public String shareKey = "";
    /**
     * Reset at the start of each loadShareImage attempt, so the failure toast and loading-dialog
     * dismissal happen at most once per attempt.
     */
    public boolean imageFailed = false;
    /**
     * Single-mode source data; findCurrentItem picks from this list the entry whose sharePlatform
     * equals channel.
     */
    public ArrayList<ShareInfo2> itemList;
    public ShareInfo2 currentItem;
    /**
     * True only when the list constructor was used; most methods branch on it to read either
     * currentItem or the deal-mode fields.
     */
    public boolean singleMode;

    /**
     * Written by loadDealImage just before it posts the runnable that fetches this URL.
     */
    public String imageUrl = "";

    /**
     * Deal-mode constructor: copies the share texts, URLs and image from the ShareInfo into
     * mutable fields, which the scene methods later rewrite in place. Either argument may be null;
     * the matching fields then keep their defaults (dealId "", shareKey "").
     */
    public ShareDialog2(Context paramContext, ShareDealInfo paramShareDealInfo, ShareInfo paramShareInfo, int paramInt, int[] paramArrayOfInt)
    {
        super(paramContext, StyleRes3.share_dialog_style);
        this.context = paramContext;
        if (paramShareDealInfo != null)
        {
            this.dealInfo = paramShareDealInfo;
            this.dealId = String.valueOf(paramShareDealInfo.id);
            // Scenes 14 and 25 use a prefixed theme key: deal id 123 gives shareKey "brand123",
            // any other scene gives "123".
            if ((paramInt == 14) || (paramInt == 25))
                this.shareKey = ("brand" + this.dealId);
            else
                this.shareKey = this.dealId;
        }
        if (paramShareInfo != null)
        {
            this.shareInfo = paramShareInfo;
            this.shareTitle = paramShareInfo.title;
            this.dealImageUrl = paramShareInfo.getSmallPic();
            this.shareText = paramShareInfo.shareTitle();
            this.shareUrl = paramShareInfo.outUrl;
            this.analyticsExtra = paramShareInfo.trackParams;
            String str = paramShareInfo.shareSource;
            // When the ShareInfo has no source, shareSource stays null and reportShareAnalytics
            // falls back to the scene number.
            if (str != null)
                this.shareSource = str;
            this.fallbackUrl = paramShareInfo.middlePage;
            this.alternateUrl = paramShareInfo.shareUrl;
        }
        this.scene = paramInt;
        // The channel array is passed through unfiltered here, unlike the list constructor; an
        // empty or null array makes setChannelsAndGrid show SortOrder.sortIndexes.
        initWindow(paramArrayOfInt);
    }

    /**
     * For subclasses that build their own window: no channel grid is set up here.
     */
    protected ShareDialog2(Context paramContext, int themeResId)
    {
        super(paramContext, themeResId);
        this.context = paramContext;
    }

    /**
     * Single-mode constructor: scene is fixed at 0, so every channel runs through
     * shareDefaultText, which in this mode skips straight to dispatchShare and relies on
     * currentItem.
     */
    public ShareDialog2(Context paramContext, ArrayList<ShareInfo2> paramArrayList, int[] paramArrayOfInt)
    {
        super(paramContext, StyleRes3.share_dialog_style);
        this.context = paramContext;
        this.singleMode = true;
        this.itemList = paramArrayList;
        this.scene = 0;
        // The requested channels are narrowed and reordered to the order of SortOrder.sortIndexes
        // before the grid is built.
        initWindow(filterSupportedChannels(paramArrayOfInt));
    }

    /**
     * Produces a JPEG-backed copy small enough for a share payload. Starting at one third of each
     * side, it re-encodes at quality 85 and lowers the scale to 1/4, 1/5 and so on until the
     * encoded size is at most 0x8000 (32768) bytes. For example, a 900x600 source is first tried
     * at 300x200; if that encodes to 40000 bytes, it is retried at 225x150.
     */
    public static Bitmap compressBitmap(Bitmap sourceBitmap)
    {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = (float)(1 / 3.0D);
        matrix.setScale(scale, scale);
        Bitmap compressedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, false);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
        int compressionRatio = 3;
        // Each pass rescales from the original sourceBitmap rather than from the previous result,
        // so quality loss does not build up across passes.
        while (outputStream.size() > 0x8000)
        {
            compressionRatio++;
            scale = 1.0F / compressionRatio;
            outputStream.reset();
            matrix.setScale(scale, scale);
            compressedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, false);
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
        }
        // The last scaled bitmap is recycled after encoding; the returned bitmap is a fresh decode
        // of the final JPEG bytes, and sourceBitmap is left untouched.
        compressedBitmap.recycle();
        return BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray().length);
    }

    /**
     * Adds a Base64-encoded user id to shareUrl in two cases: the image channel 8 on scene 33 with
     * a logged-in user, or any brand share. Either way it does nothing if the URL already has a
     * "userid" query parameter, so calling it more than once does not add the id twice.
     */
    public final void appendUserId()
    {
        if ((this.channel == 8) && (Tao800Application.isUserLoggedIn()) && (this.scene == 33) && (!Uri.parse(this.shareUrl).getQueryParameterNames().contains("userid")))
        {
            this.shareUrl = this.shareUrl.concat("&userid=" + Base64.encodeToString(Tao800Application.getCurrentUser().getId().getBytes(), 0));
            return;
        }
        // isBrandShare already requires a logged-in user, so getCurrentUser is only reached when
        // someone is logged in.
        if ((isBrandShare()) && (!Uri.parse(this.shareUrl).getQueryParameterNames().contains("userid")))
        {
            this.shareUrl = this.shareUrl.concat("&userid=" + Base64.encodeToString(Tao800Application.getCurrentUser().getId().getBytes(), 0));
        }
    }

    /**
     * Maps the scene to its preparation method; every branch ends in dispatchShare, which then
     * routes by channel. Scenes without an explicit case, and the several listed ones, use the
     * generic shareDefaultText path.
     */
    public void dispatchShareType()
    {
        switch (this.scene)
        {
            case 0:
                shareDefaultText();
                return;
            case 2:
            case 7:
                shareDealPage();
                return;
            case 3:
            case 4:
            case 5:
            case 6:
                shareDefaultText();
                return;
            case 9:
                shareDefaultText();
                return;
            case 10:
            case 11:
            case 13:
                shareDefaultText();
                return;
            case 12:
                // Scene 12 keeps texts and URL exactly as the constructor set them.
                dispatchOnly();
                return;
            case 14:
            case 25:
                shareDealDefault();
                return;
            case 27:
                shareDefaultText();
                return;
            case 28:
                applyCouponShare();
                return;
            case 29:
            case 30:
                shareLotteryResult();
                return;
            case 33:
                shareDetailPage();
                return;
            default:
                shareDefaultText();
                return;
        }
    }

    /**
     * Does nothing when no loading dialog was created or it is already hidden, so every success
     * and failure callback can call it unconditionally.
     */
    public final void dismissLoadingDialog()
    {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
            this.loadingDialog.dismiss();
    }

    /**
     * Sends the same event string to Analytics and StatisticInitializer. In single mode it is
     * "t:<channel>," plus an optional "s:<shareSource>," and the item's gaParams. For example,
     * channel 2 with source "home" and gaParams "g=1" gives "t:2,s:home,g=1".
     */
    public final void reportShareAnalytics()
    {
        if (this.singleMode)
        {
            String str = "";
            if (TextUtils.isEmpty(this.currentItem.shareSource))
                str = "t:" + this.channel + "," + this.currentItem.gaParams;
            else
                str = "t:" + this.channel + ",s:" + this.currentItem.shareSource + "," + this.currentItem.gaParams;
            Analytics.onEvent(Application.getInstance(), "s", str);
            StatisticInitializer.logEvent(Application.getInstance(), str);
            return;
        }
        String sceneName = this.shareSource;
        if (TextUtils.isEmpty(sceneName))
        {
            sceneName = this.scene + "";
        }
        // These scene overrides win even over a non-empty shareSource.
        if (this.scene == 12)
            sceneName = "roompic";
        if (this.scene == 14)
            sceneName = "brand";
        if (this.scene == 25)
            sceneName = "25";
        String str = "";
        // Deal mode example: channel 4, no shareSource, scene 7, no extra and dealId "55" gives
        // "t:4,s:7,d:55"; a non-empty analyticsExtra replaces the "d:" part.
        if (TextUtils.isEmpty(this.analyticsExtra))
            str = "t:" + this.channel + ",s:" + sceneName + ",d:" + this.dealId;
        else
            str = "t:" + this.channel + ",s:" + sceneName + "," + this.analyticsExtra;
        Analytics.onEvent(Application.getInstance(), "s", str);
        StatisticInitializer.logEvent(Application.getInstance(), str);
    }

    /**
     * Runs first in dispatchShare so that every channel sees the deal's share image whenever the
     * ShareInfo supplied no small picture.
     */
    public final void fillDealImage()
    {
        if ((this.dealInfo != null) && (TextUtils.isEmpty(this.dealImageUrl)))
            this.dealImageUrl = this.dealInfo.imageShare;
    }

    /**
     * Returns a fixed 200x200 copy, so aspect ratio is not kept; null input gives null. With the
     * flag set the source is recycled, so the caller must not use it afterwards.
     */
    public final Bitmap scaleBitmap(Bitmap paramBitmap, boolean paramBoolean)
    {
        Bitmap localBitmap = null;
        if (paramBitmap != null)
        {
            localBitmap = Bitmap.createScaledBitmap(paramBitmap, 200, 200, true);
            if (paramBoolean)
                paramBitmap.recycle();
        }
        return localBitmap;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws ClassCastException; the result is
     * 200x200, and the flag recycles the drawable's own bitmap.
     */
    public final Bitmap scaleDrawableToBitmap(Drawable paramDrawable, boolean paramBoolean)
    {
        Bitmap localBitmap = null;
        if (paramDrawable != null)
        {
            Bitmap sourceBitmap = ((BitmapDrawable)paramDrawable).getBitmap();
            localBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, true);
            if (paramBoolean)
                sourceBitmap.recycle();
        }
        return localBitmap;
    }

    /**
     * Copies the channels and appends extra grid entries: mode 1 adds 7, mode 2 adds 7 and 8, and
     * any other mode returns the same array. For example, {1,2} in mode 2 becomes {1,2,7,8}.
     */
    public final int[] appendChannels(int[] paramArrayOfInt, int paramInt)
    {
        int[] arrayOfInt2;
        if (paramInt == 1)
        {
            arrayOfInt2 = new int[1 + paramArrayOfInt.length];
            int m = paramArrayOfInt.length;
            for (int n = 0; n < m; n++)
            {
                arrayOfInt2[n] = paramArrayOfInt[n];
            }
            arrayOfInt2[paramArrayOfInt.length] = 7;
            return arrayOfInt2;
        }
        if (paramInt == 2)
        {
            arrayOfInt2 = new int[2 + paramArrayOfInt.length];
            int j = paramArrayOfInt.length;
            for (int k = 0; k < j; k++)
            {
                arrayOfInt2[k] = paramArrayOfInt[k];
            }
            arrayOfInt2[paramArrayOfInt.length] = 7;
            arrayOfInt2[paramArrayOfInt.length + 1] = 8;
            return arrayOfInt2;
        }
        return paramArrayOfInt;
    }

    /**
     * Single-mode only: it reads currentItem, so findCurrentItem must have found a match for the
     * current channel first.
     */
    public final String encodeUrl(String url)
    {
        return StatisticHelper3.buildUrl(url, this.channel, this.currentItem.source);
    }

    /**
     * Image URL passed to the Sina share: in single mode the HD picture, falling back to smallImg;
     * in deal mode the ShareInfo's big picture, falling back to dealImageUrl.
     */
    public final String getShareLink()
    {
        if (this.singleMode)
        {
            if (TextUtils.isEmpty(this.currentItem.picUrlHd))
                return this.currentItem.smallImg;
            else
                return this.currentItem.picUrlHd;
        }
        if ((this.shareInfo != null) && (!TextUtils.isEmpty(this.shareInfo.bigPic)))
            return this.shareInfo.bigPic;
        return this.dealImageUrl;
    }

    /**
     * Source key for single-mode share models, preferring the item's shareSource and falling back
     * to its source.
     */
    public final String getItemKey()
    {
        if (TextUtils.isEmpty(this.currentItem.shareSource))
            return this.currentItem.source;
        return this.currentItem.shareSource;
    }

    /**
     * If several items share the channel's platform, the last one wins; with no match, currentItem
     * keeps its previous value, which is null before the first click.
     */
    public final void findCurrentItem()
    {
        if (this.singleMode)
            for (int i = 0; i < this.itemList.size(); i++)
                if (this.channel == this.itemList.get(i).sharePlatform)
                    this.currentItem = this.itemList.get(i);
    }

    /**
     * Fills the %title%, %list_price%, %price%, %baoyou%, %discount% and %promotion% tokens in
     * shareText from dealInfo, which must be non-null whenever a token is present. Null title,
     * shortTitle and brand_product_type are turned into "" first because String.replace throws on
     * a null replacement. For %title%, a shortTitle of "" with title "Boots" inserts "Boots".
     */
    public final void replaceTitlePlaceholders()
    {
        if (this.shareText.contains("%title%"))
        {
            if (this.dealInfo.title == null)
                this.dealInfo.title = "";
            if (this.dealInfo.shortTitle == null)
                this.dealInfo.shortTitle = "";
            this.shareText = this.shareText.replace("%title%", TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle);
        }
        if (this.shareText.contains("%list_price%"))
            this.shareText = this.shareText.replace("%list_price%", CommonUtils2.centsToString(this.dealInfo.list_price));
        if (this.shareText.contains("%price%"))
            this.shareText = this.shareText.replace("%price%", CommonUtils2.centsToString(this.dealInfo.price));
        if (this.shareText.contains("%baoyou%"))
            this.shareText = this.shareText.replace("%baoyou%", this.dealInfo.isBaoYou ? "包邮" : "");
        if (this.shareText.contains("%discount%"))
        {
            if (this.dealInfo.brand_product_type == null)
                this.dealInfo.brand_product_type = "";
            this.shareText = this.shareText.replace("%discount%", this.dealInfo.brand_product_type);
        }
        if (this.shareText.contains("%promotion%"))
            this.shareText = this.shareText.replace("%promotion%", this.dealInfo.detail_promotion);
    }

    /**
     * Chooses the extra channels by scene: scene 33 gets 7, plus 8 when picture-share methods
     * exist; scene 2 gets 7; other scenes get none. It then binds the adapter and click handler.
     */
    public final void setupShareGrid(int[] channels)
    {
        if (this.scene == 33)
        {
            if ((this.shareInfo != null) && (this.shareInfo.picShareMethodIds() != null))
                channels = appendChannels(channels, 2);
            else
                channels = appendChannels(channels, 1);
        }
        else if (this.scene == 2)
            channels = appendChannels(channels, 1);
        else
            channels = appendChannels(channels, 0);

        // The view lookup only works after setContentView, which is why initWindow sets the layout
        // before calling setChannelsAndGrid.
        GridView gridView = (GridView) findViewById(ViewIdResources2.gird);
        ShareAdapter adapter = new ShareAdapter(channels);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
            {
                // Every tap goes through setChannelAndDispatch, which also dismisses the dialog
                // afterwards.
                setChannelAndDispatch(adapter.getChannelAt(paramInt));
            }
        });
        gridView.setAdapter(adapter);
    }

    /**
     * Tags the URL with the current channel and the scene, then adds the user id where the rules
     * call for it; channel must already be set because both steps read it.
     */
    public final void setShareUrl(String url)
    {
        this.shareUrl = StatisticHelper3.buildUrl(url, this.channel, this.scene + "");
        appendUserId();
    }

    /**
     * Appends brand_id for the deal, choosing the separator from the URL's shape: "a/p" becomes
     * "a/p?brand_id=5", "a/p?" becomes "a/p?brand_id=5", and "a/p?x=1" becomes
     * "a/p?x=1&brand_id=5". It then tags the result with buildUrl.
     */
    public final void appendBrandId()
    {
        StringBuilder builder = new StringBuilder(this.shareUrl);
        if (!this.shareUrl.contains("?"))
        {
            builder.append("?");
        }
        else
        {
            // The "?" position is compared with the trimmed length, so a URL ending in "?" gets no
            // extra separator.
            if (this.shareUrl.trim().indexOf("?") != -1 + this.shareUrl.trim().length())
            {
                builder.append("&");
            }
        }
        builder.append("brand_id=");
        builder.append(this.dealInfo.id);
        this.shareUrl = builder.toString();
        // Unlike setShareUrl, this does not call appendUserId; shareDealDefault calls it
        // afterwards.
        this.shareUrl = StatisticHelper3.buildUrl(this.shareUrl, this.channel, this.scene + "");
    }

    /**
     * Shows the top banner only when both strings are non-empty, and renders detail as HTML;
     * otherwise the banner is hidden.
     */
    public final void showTitleAndDetail(String title, String detail)
    {
        if ((!TextUtils.isEmpty(title)) && (!TextUtils.isEmpty(detail)))
        {
            findViewById(ViewIdResources2.share_dialog_top_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIdResources2.tv_share_dialog_title))
                    .setText(title);
            ((TextView) findViewById(ViewIdResources2.tv_share_dialog_detail))
                    .setText(Html.fromHtml(detail));
        }
        else
        {
            findViewById(ViewIdResources2.share_dialog_top_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Sends the share with the given thumbnail; shareWithContent swaps a null thumbnail for the
     * scaled app icon.
     */
    public final void shareBitmap(Bitmap shareImage)
    {
        if (this.singleMode)
        {
            shareWithContent(this.currentItem.title, shareImage, this.currentItem.content, encodeUrl(this.currentItem.outUrl));
            return;
        }
        shareWithContent(this.shareTitle, shareImage, this.shareText, this.shareUrl);
    }

    /**
     * Sets up the window as full width, wrap-content height, pinned to the bottom, with 0.6 dim.
     * It then inflates the layout, builds the grid, wires the cancel button and decides whether to
     * show the top banner.
     */
    public final void initWindow(int[] paramArrayOfInt)
    {
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        localLayoutParams.gravity = Gravity.BOTTOM;
        localWindow.setAttributes(localLayoutParams);
        localWindow.setWindowAnimations(StyleRes3.share_dialog_style);
        localWindow.setDimAmount(0.6F);
        // Must come before setChannelsAndGrid and every findViewById below, since those views come
        // from this layout.
        setContentView(LayoutRes9.layer_v4110_share_dialog);
        setCanceledOnTouchOutside(true);
        setChannelsAndGrid(paramArrayOfInt);
        this.titleView = ((TextView) findViewById(ViewIdResources2.tv_share_title));
        //取消分享
        findViewById(ViewIdResources2.tv_cancel).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramAnonymousView)
            {
                if (ShareDialog2.this.isShowing())
                    ShareDialog2.this.dismiss();
            }
        });
        // The first list item's pageTitle, when present, replaces the layout's default heading.
        if ((this.singleMode) && (this.itemList != null) && (this.itemList.size() > 0))
        {
            if (!TextUtils.isEmpty(this.itemList.get(0).pageTitle))
                this.titleView.setText(this.itemList.get(0).pageTitle);
        }
        // In single mode the banner content comes from the first item, but only for a logged-in
        // user; otherwise the banner keeps its visibility from the layout. In deal mode it shows
        // only for brand shares and is hidden in every other case.
        if (this.singleMode)
        {
            if (Tao800Application.isUserLoggedIn())
                if ((this.itemList != null) && (this.itemList.size() > 0))
                    showTitleAndDetail(this.itemList.get(0).shopTitle, this.itemList.get(0).shopDetail);
        }
        else if (isBrandShare())
        {
            showTitleAndDetail(this.shareInfo.shopTitle, this.shareInfo.shopDetail);
        }
        else
            (findViewById(ViewIdResources2.share_dialog_top_layout)).setVisibility(View.GONE);
    }

    /**
     * Flag passed into every ShareToThirdPartModel; in deal mode a missing ShareInfo counts as
     * enabled.
     */
    public final boolean canShareText()
    {
        if (this.singleMode)
            return this.currentItem.shown;
        else
            return this.shareInfo == null || this.shareInfo.enableSecond;
    }

    /**
     * Also decides whether copyLink shows its success toast; a missing ShareInfo counts as
     * enabled.
     */
    public final boolean canShareImage()
    {
        if (this.singleMode)
            return this.currentItem.enabled;
        else
            return this.shareInfo == null || this.shareInfo.enableFirst;
    }

    /**
     * True only with a logged-in user, a ShareInfo whose isInviteEnabled is true, and one of the
     * listed scenes; this drives the user-id append and the deal-mode banner.
     */
    public final boolean isBrandShare()
    {
        return (this.shareInfo != null) && (this.shareInfo.isInviteEnabled()) && (Tao800Application.isUserLoggedIn()) && ((this.scene == 33) || (this.scene == 2) || (this.scene == 13) || (this.scene == 14) || (this.scene == 20) || (this.scene == 25) || (this.scene == 31) || (this.scene == 5) || (this.scene == 0));
    }

    /**
     * Decides whether shareWithContent takes the mini-program branch instead of a web-page share;
     * only channel 1 can qualify.
     */
    public final boolean hasQrCodeText()
    {
        if (this.channel != 1)
            return false;

        if (this.singleMode)
            return !TextUtils.isEmpty(this.currentItem.path);
        else if (this.shareInfo != null)
        {
            // In deal mode an unloaded ShareInfo only qualifies on scenes 0, 11 and 33; after
            // that, a non-empty appletPageSrc is required.
            if ((!this.shareInfo.loaded) && (this.scene != 0) && (this.scene != 11) && (this.scene != 33))
                return false;

            return !TextUtils.isEmpty(this.shareInfo.appletPageSrc);
        }
        return false;
    }

    /**
     * Routes by channel once a preparation method has finished with the fields. Channel 7 is not
     * handled here because setChannelAndDispatch sends it straight to showShareQrDialog.
     */
    public final void dispatchShare()
    {
        fillDealImage();
        // 微信好友分享
        if (this.channel == 1)
            shareNetworkChecked();
            // 微信朋友圈
        else if (this.channel == 2)
            shareNetworkChecked();
            // QQ
        else if (this.channel == 4)
            shareToQq();
            // QQ空间
        else if (this.channel == 5)
            shareToQzone();
            //复制链接
        else if (this.channel == 6)
            copyLink();
            // 新浪微博
        else if (this.channel == 3)
            shareToSina();
            //生成图片
        else if (this.channel == 8)
            generateShareImageRemote();
    }

    /**
     * Fetches a generated share image and opens a second dialog listing the picture-share methods.
     * It returns at once without picture-share methods; generateShareImageRemote checks the same
     * condition before showing its loading dialog.
     */
    public final void loadShareImage(final String url)
    {
        if ((this.shareInfo == null) || (this.shareInfo.picShareMethodIds() == null))
            return;
        this.imageFailed = false;
        ImageLoadHelper.getActivity(this.context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                ImageLoadHelper.fetchBitmap(ShareDialog2.this.context, url, new ImageLoadHelper.BitmapCallback()
                {
                    public void onLoadFailed(Throwable paramAnonymousThrowable)
                    {
                        if (!ShareDialog2.this.imageFailed)
                        {
                            ShareDialog2.this.dismissLoadingDialog();
                            ShareDialog2.this.imageFailed = true;
                            CommonUtils2.showToast(ShareDialog2.this.context, "图片获取失败");
                        }
                    }

                    public void onLoadSuccess(Bitmap paramAnonymousBitmap)
                    {
                        ShareDialog2.this.dismissLoadingDialog();
                        // The bitmap is kept in a static application field rather than passed
                        // through, so the ShareDialog opened next can read it.
                        Tao800Application.shareBitmap = paramAnonymousBitmap;
                        ShareToThirdPartModel localShareToThirdPartModel = new
                                ShareToThirdPartModel(url, ShareDialog2.this.scene,
                                ShareDialog2.this.channel,
                                ShareDialog2.this.analyticsExtra,
                                ShareDialog2.this.shareSource,
                                ShareDialog2.this.dealId,
                                ShareDialog2.this.canShareImage(),
                                ShareDialog2.this.canShareText());

                        // The model carries the image URL together with the scene, channel and
                        // analytics values, so the follow-up dialog can report the share the same
                        // way.
                        new ShareDialog(ShareDialog2.this.context, ShareDialog2.this.shareInfo.picShareMethodIds(), localShareToThirdPartModel).show();
                    }
                });
            }
        });
    }

    // 按照 SortOrder.sortIndexes 的顺序筛选传入的分享渠道
    public final int[] filterSupportedChannels(int[] paramArrayOfInt)
    {
        // Joins the input ids into comma text, e.g. {4,1,6} becomes "4,1,6", then walks
        // SortOrder.sortIndexes in order and keeps each id whose decimal text occurs in that
        // string. The output therefore follows the sort order, not the input order.
        try
        {
            StringBuilder shareChannels = new StringBuilder();
            int m = paramArrayOfInt.length;
            for (int n = 0; n < m; n++)
            {
                shareChannels.append(paramArrayOfInt[n]);
                if (n != paramArrayOfInt.length - 1)
                {
                    shareChannels.append(",");
                }
            }
            // A buffer sized to the whole sort order holds the matches, and copyOf trims it to the
            // number actually found.
            int[] arrayOfInt2 = new int[SortOrder.sortIndexes.length];
            int count = 0;
            int i1 = SortOrder.sortIndexes.length;
            for (int i2 = 0; i2 < i1; i2++)
            {
                if (shareChannels.toString().contains(SortOrder.sortIndexes[i2] + ""))
                {
                    arrayOfInt2[count++] = SortOrder.sortIndexes[i2];
                }
            }
            return Arrays.copyOf(arrayOfInt2, count);
        }
        catch (Exception message)
        {
        }
        // On any exception, such as a null input, the input is returned as is.
        return paramArrayOfInt;
    }

    /**
     * Records the tapped channel, picks the matching single-mode item, and runs the scene's
     * preparation and share. Unknown ids do nothing except close the dialog.
     */
    public final void setChannelAndDispatch(int channelID)
    {
        switch (channelID)
        {
            default:
                break;
            case 1:
                this.channel = 1;
                findCurrentItem();
                dispatchShareType();
                break;
            case 2:
                this.channel = 2;
                findCurrentItem();
                dispatchShareType();
                break;
            case 3:
                this.channel = 3;
                findCurrentItem();
                dispatchShareType();
                break;
            case 4:
                this.channel = 4;
                findCurrentItem();
                dispatchShareType();
                break;
            case 5:
                this.channel = 5;
                findCurrentItem();
                dispatchShareType();
                break;
            case 6:
                this.channel = 6;
                findCurrentItem();
                dispatchShareType();
                break;
            case 7:
                // This share needs no URL preparation and reports its own analytics, always tagged
                // with the scene number and dealId.
                this.channel = 7;//口令分享
                showShareQrDialog();
                Analytics.onEvent(Application.getInstance(), "s", "t:" + this.channel + ",s:" + this.scene + ",d:" + this.dealId);
                StatisticInitializer.logEvent(Application.getInstance(), "t:" + this.channel + ",s:" + this.scene + ",d:" + this.dealId);
                break;
            case 8:
                this.channel = 8; //分享图片
                findCurrentItem();
                dispatchShareType();
                break;
        }

        // The dialog closes right after dispatch; image and network callbacks that were started
        // keep running and still use this object's fields.
        if (isShowing())
        {
            dismiss();
        }
    }

    /**
     * Sends an image share with a thumbnail and a full bitmap. It first stores the share model in
     * a static application field, where other code can read it after the share.
     */
    public final void shareWithImages(Bitmap tinyBitmap, Bitmap largeBitmap)
    {
        if (this.singleMode)
        {
            Tao800Application.shareModel = new ShareToThirdPartModel(this.channel, this.currentItem.shareSource, this.currentItem.gaParams, canShareImage(), canShareText());
        }
        else
        {
            Tao800Application.shareModel = new ShareToThirdPartModel(this.scene, this.channel, this.dealId, TextUtils.isEmpty(this.shareSource) ? "" : this.shareSource, this.analyticsExtra, canShareImage(), canShareText());
        }

        // The third argument is true only for channel 2, the channel the adapter labels "朋友圈"; a
        // false result is shown to the user as a prompt to install the client app.
        Boolean shareResult = SignRewardHelper.shareImage(tinyBitmap, largeBitmap, this.channel == 2);
        if (!shareResult.booleanValue())
            CommonUtils2.showToast(Application.getInstance(), "请安装微信客户端！");
        // Analytics are reported even when the share call returns false.
        reportShareAnalytics();
    }

    /**
     * Sends a link share for channels 1 and 2, as a mini-program when hasQrCodeText allows and
     * otherwise as a web page. A missing thumbnail becomes the app icon scaled to 200x200.
     */
    public final void shareWithContent(String title, Bitmap tinyBitmap, String content, String shareUrl)
    {
        // When offline it returns before building the model, so no analytics are reported.
        if (!NetworkMonitor.isConnectedCached())
        {
            CommonUtils2.showToastRes(this.context, StringIds.label_net_error);
            return;
        }
        if (tinyBitmap == null)
            tinyBitmap = scaleDrawableToBitmap(Application.getInstance().getResources().getDrawable(DrawableIds8.icon), false);
        if (this.singleMode)
        {
            Tao800Application.shareModel = new ShareToThirdPartModel(this.channel, this.currentItem.shareSource, this.currentItem.gaParams, canShareImage(), canShareText());
        }
        else
        {
            Tao800Application.shareModel = new ShareToThirdPartModel(this.scene, this.channel, this.dealId, TextUtils.isEmpty(this.shareSource) ? "" : this.shareSource, this.analyticsExtra, canShareImage(), canShareText());
        }

        Boolean shareResult;
        // The mini-program target is built with buildUrl: from the item's path and source in
        // single mode, or from appletPageSrc and the scene in deal mode.
        if (hasQrCodeText())
        {
            String qrCode = "";
            if (this.singleMode)
                qrCode = StatisticHelper3.buildUrl(this.currentItem.path, this.channel, this.currentItem.source);
            else
                qrCode = StatisticHelper3.buildUrl(this.shareInfo.appletPageSrc, this.channel, this.scene + "");
            shareResult = SignRewardHelper.shareMiniProgram(this.context, title, tinyBitmap, content, qrCode, this.channel == 2, qrCode);
        }
        else
        {
            shareResult = SignRewardHelper.shareWebPage(title, tinyBitmap, content, shareUrl, this.channel == 2);
        }

        if (!shareResult.booleanValue())
        {
            CommonUtils2.showToast(this.context, "请安装微信客户端！");
        }
        reportShareAnalytics();
    }

    /**
     * With a tag name, %title% becomes that name and tagId is appended; for example, "Hot %title%"
     * with "Bags" and "#7" gives "Hot Bags#7". Without a tag name it falls back to the deal's
     * shortTitle or title, which needs dealInfo to be non-null.
     */
    public void setTitleArgs(String tagName, String tagId)
    {
        if ((this.shareTitle.contains("%title%")) && (!TextUtils.isEmpty(tagName)))
        {
            this.shareTitle = this.shareTitle.replace("%title%", tagName);
            if (!TextUtils.isEmpty(tagId))
                this.shareTitle += tagId;
        }
        else if (this.shareTitle.contains("%title%"))
        {
            this.shareTitle = this.shareTitle.replace("%title%", TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle);
        }
    }

    public void setTitleText(String text)
    {
        if (this.titleView != null)
            this.titleView.setText(text);
    }

    /**
     * Preparation for scene 28. Without a deal, the texts and URL are left as they are and the
     * share goes ahead. With a deal, shareText gets the %quanprice% substitution or a default
     * sentence that includes coupon_price followed by "元" when it is present.
     */
    public final void applyCouponShare()
    {
        if (this.dealInfo != null)
        {
            if (!StringUtil.isNullString(this.shareText))
            {
                if (this.shareText.contains("%quanprice%"))
                    this.shareText = this.shareText.replace("%quanprice%", this.dealInfo.coupon_price);
            }
            else
                this.shareText = ("我在优选街领了" + (TextUtils.isEmpty(this.dealInfo.coupon_price) ? "" : new StringBuilder().append(this.dealInfo.coupon_price).append("元").toString()) + "优惠券，你也来领吧~");

            // A given title gets its %title% and %discount% tokens filled; a missing title is
            // built as the shortTitle or title, then "特卖了！", then brand_product_type.
            if (!StringUtil.isNullString(this.shareTitle))
            {
                if (this.shareTitle.contains("%title%"))
                {
                    if (this.dealInfo.title == null)
                        this.dealInfo.title = "";
                    if (this.dealInfo.shortTitle == null)
                        this.dealInfo.shortTitle = "";
                    this.shareTitle = this.shareTitle.replace("%title%", TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle);
                }
                if (this.shareTitle.contains("%discount%"))
                {
                    if (this.dealInfo.brand_product_type == null)
                        this.dealInfo.brand_product_type = "";
                    this.shareTitle = this.shareTitle.replace("%discount%", this.dealInfo.brand_product_type);
                }
            }
            else
            {
                if (this.dealInfo.title == null)
                    this.dealInfo.title = "";
                if (this.dealInfo.shortTitle == null)
                    this.dealInfo.shortTitle = "";
                if (this.dealInfo.brand_product_type == null)
                    this.dealInfo.brand_product_type = "";
                this.shareTitle = ((TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle) + "特卖了！" + this.dealInfo.brand_product_type);
            }
            // Adds brand_id and tags the URL with buildUrl, but only on the deal path.
            appendBrandId();
        }
        dispatchShare();
    }

    /**
     * Preparation for scenes 14 and 25. Without a deal, the ShareInfo's outUrl is used as it is;
     * with a deal, placeholders are filled or a default sentence is built, and brand_id is
     * appended.
     */
    public final void shareDealDefault()
    {
        if ((this.dealInfo == null) && (this.shareInfo != null))
        {
            shareUrl = this.shareInfo.outUrl;
        }
        else
        {
            LogUtil.d("zp7 mShareContent" + shareText);
            if (!StringUtil.isNullString(this.shareText))
            {
                replaceTitlePlaceholders();
            }
            else
            {
                shareText = (dealInfo.title + "限时特惠，全场低至" + dealInfo.brand_product_type + "折。速速点击抢购！");
            }
            if (StringUtil.isNullString(this.shareTitle))
                this.shareTitle = this.dealInfo.title + "，快来围观！";
            appendBrandId();
        }
        // Runs after appendBrandId's tagging on both paths, so a brand share's user id ends up
        // after the tracking parameters.
        appendUserId();
        dispatchShare();
    }

    /**
     * Generic preparation: in deal mode it fills in default title and text and tags shareUrl. In
     * single mode nothing is prepared, because the send methods read currentItem directly.
     */
    public final void shareDefaultText()
    {
        if (!this.singleMode)
        {
            if (TextUtils.isEmpty(this.shareTitle))
            {
                this.shareTitle = "拼颜值的时候到了";
            }
            if (TextUtils.isEmpty(this.shareText))
            {
                this.shareText = "别慌，好东东都在这儿，快到碗里来~";
            }
            setShareUrl(this.shareUrl);
        }
        dispatchShare();
    }

    /**
     * Asks the server to render a share picture from the deal's title, price and image plus
     * shareUrl, used as the QR target, and shows a loading dialog meanwhile. It needs
     * picture-share methods and a deal, and otherwise returns without feedback.
     */
    public final void generateShareImageRemote()
    {
        if ((this.shareInfo == null) || (this.shareInfo.picShareMethodIds() == null) || (this.dealInfo == null))
            return;

        this.loadingDialog = new LoadingDialog3(this.context);
        this.loadingDialog.setMessage("生成中~请稍后");
        this.loadingDialog.show();
        RequestParams4 localRequestParams = new RequestParams4();
        localRequestParams.put("title", TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle);
        localRequestParams.put("price", CommonUtils2.centsToString(this.dealInfo.price));
        localRequestParams.put("deal_image", this.dealImageUrl);
        localRequestParams.put("qrcode_url", this.shareUrl);
        String str = NetworkUtils.appendQueryParams(localRequestParams.getParams(), "http://zapi.shop.example/cn/shop_n_api/wl/detail_share_image");
        NetworkWorker.getInstance().get(str, new NetworkWorker.ICallback()
        {
            public void onResponse(int paramAnonymousInt, String paramAnonymousString)
            {
                // A non-200 HTTP response, an empty body or a parse error all dismiss the loading
                // dialog and show a generic failure toast.
                if ((paramAnonymousInt == 200) && (!TextUtils.isEmpty(paramAnonymousString)))
                    try
                    {
                        JsonObjectWrapper localJsonObjectWrapper = new JsonObjectWrapper(paramAnonymousString);
                        // A JSON status of 200 hands the returned image URL to loadShareImage,
                        // whose callbacks dismiss the loading dialog; any other status shows the
                        // server's "msg" text.
                        if (localJsonObjectWrapper.optInt("status") == 200)
                        {
                            loadShareImage(localJsonObjectWrapper.optString("share_image"));
                        }
                        else
                        {
                            dismissLoadingDialog();
                            CommonUtils2.showToast(ShareDialog2.this.context, localJsonObjectWrapper.optString("msg"));
                        }
                    }
                    catch (Exception localException)
                    {
                        localException.printStackTrace();
                        dismissLoadingDialog();
                        CommonUtils2.showToast(ShareDialog2.this.context, "生成失败");
                    }
                else
                {
                    dismissLoadingDialog();
                    CommonUtils2.showToast(ShareDialog2.this.context, "生成失败");
                }
            }
        }, new Object[0]);
    }

    /**
     * Preparation for scenes 29 and 30: it sets default texts and fills %title% with the deal's
     * full title (not shortTitle) in both title and text.
     */
    public final void shareLotteryResult()
    {
        if (TextUtils.isEmpty(this.shareTitle))
            this.shareTitle = "奖品大放送，万一中了呢！";
        else if ((this.dealInfo != null) && (this.shareTitle.contains("%title%")))
            this.shareTitle = this.shareTitle.replace("%title%", this.dealInfo.title);
        if (TextUtils.isEmpty(this.shareText))
        {
            if (this.dealInfo != null)
                this.shareText = (TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle);
        }
        else if ((this.dealInfo != null) && (this.shareText.contains("%title%")))
        {
            this.shareText = this.shareText.replace("%title%", this.dealInfo.title);
        }
        // The existing shareUrl is preferred, then the deal's share_url; with neither, the URL is
        // left untagged and the share still goes ahead.
        if (!TextUtils.isEmpty(this.shareUrl))
        {
            setShareUrl(this.shareUrl);
        }
        else if ((this.dealInfo != null) && (!TextUtils.isEmpty(this.dealInfo.share_url)))
        {
            setShareUrl(this.dealInfo.share_url);
        }
        dispatchShare();
    }

    //口令分享
    public final void showShareQrDialog()
    {
        // Without a deal there is nothing to put in the dialog, so the tap only closes the share
        // sheet.
        if (this.dealInfo == null)
            return;
        new ShareQrDialog(this.context, this.dealId, TextUtils.isEmpty(this.dealInfo.shortTitle) ? this.dealInfo.title : this.dealInfo.shortTitle).show();


    }

    /**
     * Preparation for scene 33. The URL is chosen in the order alternateUrl, then fallbackUrl,
     * then the existing shareUrl, then a built-in middle page; the deal id and share_page=detail
     * are then appended.
     */
    public final void shareDetailPage()
    {

        if (TextUtils.isEmpty(shareTitle))
            shareTitle = "这个商品我喜欢~哪个土豪帮我拿下？";
        if (TextUtils.isEmpty(shareText))
        {
            if (dealInfo != null)
                shareText = (TextUtils.isEmpty(dealInfo.shortTitle) ? dealInfo.title
                        : dealInfo.shortTitle);
        }
        else
        {
            replaceTitlePlaceholders();
        }
        if (!TextUtils.isEmpty(alternateUrl))
            shareUrl = alternateUrl;
        else if (!TextUtils.isEmpty(fallbackUrl))
            shareUrl = fallbackUrl;
        else if (TextUtils.isEmpty(shareUrl))
            shareUrl = "http://th5.m.shop.example/h5/share/middlepage";
        // For example, "a/b?x=1" with deal 5 becomes "a/b?x=1&id=5&share_page=detail"; without a
        // deal only "share_page=detail" is appended.
        StringBuilder builder = new StringBuilder(shareUrl);
        if (!shareUrl.contains("?"))
        {
            builder.append("?");
        }
        else
        {
            if (shareUrl.trim().indexOf("?") != -1 + shareUrl.trim().length())
            {
                builder.append("&");
            }
        }
        if (dealInfo != null)
        {
            builder.append("id=");
            builder.append(dealInfo.id);
            builder.append("&share_page=detail");
        }
        else
        {
            builder.append("share_page=detail");
        }
        // setShareUrl tags the URL and, on channel 8 with a logged-in user, adds userid, because
        // scene 33 is one of the cases appendUserId handles.
        setShareUrl(builder.toString());
        dispatchShare();
    }


    /**
     * Scene 12 keeps the constructor's values and goes straight to channel routing.
     */
    public final void dispatchOnly()
    {
        dispatchShare();
    }

    /**
     * Preparation for scenes 2 and 7; dealInfo is read without a check, so a deal must exist. Only
     * alternateUrl can replace shareUrl before "dealid=" is appended.
     */
    public final void shareDealPage()
    {
        if (TextUtils.isEmpty(shareTitle))
            shareTitle = "这个商品我喜欢~哪个土豪帮我拿下？";

        if (TextUtils.isEmpty(shareText))
            shareText = (TextUtils.isEmpty(dealInfo.shortTitle) ? dealInfo.title
                    : dealInfo.shortTitle);
        else
            replaceTitlePlaceholders();

        if (!TextUtils.isEmpty(alternateUrl))
            shareUrl = alternateUrl;
        StringBuilder builder = new StringBuilder(shareUrl);
        if (!shareUrl.contains("?"))
        {
            builder.append("?");
        }
        else
        {
            if (shareUrl.trim().indexOf("?") != -1 + shareUrl.trim().length())
            {
                builder.append("&");
            }
        }
        builder.append("dealid=");
        builder.append(dealInfo.id);
        setShareUrl(builder.toString());
        dispatchShare();
    }

    /**
     * Loads a theme or big image for an image share. An empty URL ends a single-mode share
     * silently and sends deal mode to loadDealImage. On failure, single mode shares the app icon
     * as both images and deal mode falls back to loadDealImage, once per dialog.
     */
    public final void loadRemoteBitmap(final String imgurl)
    {
        if (TextUtils.isEmpty(imgurl))
        {
            if (singleMode)
                return;
            loadDealImage();
            return;
        }
        ImageLoadHelper.getActivity(context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                ImageLoadHelper.fetchBitmap(context, imgurl, new ImageLoadHelper.BitmapCallback()
                {
                    public void onLoadFailed(Throwable paramAnonymousThrowable)
                    {
                        if (!fallbackTried)
                        {
                            fallbackTried = true;
                            if (singleMode)
                            {
                                shareWithImages(
                                        scaleDrawableToBitmap(
                                                Application.getInstance().getResources().getDrawable(DrawableIds8.icon), false),
                                        scaleDrawableToBitmap(
                                                Application.getInstance().getResources().getDrawable(DrawableIds8.icon), false));

                            }
                            else
                                loadDealImage();
                        }
                    }

                    public void onLoadSuccess(Bitmap paramAnonymousBitmap)
                    {
                        // The fetched bitmap goes out as is for the thumbnail, and a
                        // compressBitmap copy of at most 32768 JPEG bytes goes out as the large
                        // image.
                        shareWithImages(paramAnonymousBitmap, compressBitmap(paramAnonymousBitmap));
                    }
                });
            }
        });
    }

    // 加载图片 getSmallPic或者smallImg
    public final void loadDealImage()
    {
        // The URL is stored in a field because the posted runnable reads imageUrl when it runs,
        // not a captured copy.
        if (this.singleMode)
            this.imageUrl = this.currentItem.smallImg;
        else
            this.imageUrl = this.dealImageUrl;
        if (TextUtils.isEmpty(this.imageUrl))
        {
            shareBitmap(null);
            return;
        }
        ImageLoadHelper.getActivity(this.context).runOnUiThread(new Runnable()
        {
            public void run()
            {
                ImageLoadHelper.fetchBitmap(context, imageUrl, new ImageLoadHelper.BitmapCallback()
                {
                    public void onLoadFailed(Throwable paramAnonymousThrowable)
                    {
                        if (!imageRequested)
                        {
                            imageRequested = true;
                            shareBitmap(null);
                        }
                    }

                    public void onLoadSuccess(Bitmap paramAnonymousBitmap)
                    {

                        // A mini-program share gets the full bitmap; a web-page share gets it
                        // scaled to 200x200 without recycling the original.
                        if (hasQrCodeText())
                            shareBitmap(paramAnonymousBitmap);
                        else
                            shareBitmap(scaleBitmap(paramAnonymousBitmap, false));
                    }
                });
            }
        });
    }
    /**
     * Deal-mode image choice for channels 1 and 2. If the ShareInfo enables a theme picture for
     * this channel and shareKey is set, it requests a theme image by key; every other case uses
     * the deal image.
     */
    public final void loadThemeImage()
    {
        if (this.shareInfo == null)
        {
            loadDealImage();
            return;
        }
        // Channel 1 checks themePicOne, and every other channel that reaches here (channel 2)
        // checks themePicTwo.
        int i = this.channel == 1 ? 1 : 0;
        if ((i != 0 ?  this.shareInfo.themePicOne : this.shareInfo.themePicTwo ) && (!TextUtils.isEmpty(this.shareKey)))
        {
            CommonUtils2.showToast(this.context, "生成中~请稍后");
            String id = "http://m.api.shop.example/socialshare/theme/image?id=" + this.shareKey;
            NetworkWorker.getInstance().get(id, new NetworkWorker.ICallback()
            {
                public void onResponse(int paramAnonymousInt, String paramAnonymousString)
                {
                    if ((paramAnonymousInt == 200) && (!TextUtils.isEmpty(paramAnonymousString)))
                        try
                        {
                            // Only a response containing "theme_image" continues to
                            // loadRemoteBitmap; a missing field, a parse error or a bad status all
                            // fall through to loadDealImage below.
                            if (new JSONObject(paramAnonymousString).has("theme_image"))
                            {
                                loadRemoteBitmap(new JSONObject(paramAnonymousString).optString("theme_image"));
                                return;
                            }
                        }
                        catch (Exception localException)
                        {
                            localException.printStackTrace();
                        }
                    loadDealImage();
                }
            }, new Object[0]);
            return;
        }
        loadDealImage();
    }

    /**
     * Single-mode image choice: data type 0 uses the item's small image, 1 uses its big image, and
     * any other value shares nothing.
     */
    public final void shareThemeByType()
    {
        int dataType = this.currentItem.dataType;
        if (dataType == 0)
            loadDealImage();
        else if (dataType == 1)
            loadRemoteBitmap(this.currentItem.bigImg);
    }

    // 分享到QQ
    public final void shareToQq()
    {
        // Needs a connection and an installed client; the context is cast to Activity, so this
        // dialog must have been created with an Activity context.
        if (!NetworkMonitor.isConnectedCached())
        {
            CommonUtils2.showToast(this.context, "网络错误");
            return;
        }
        // Single mode sends the item's content, tagged outUrl, small image and title; deal mode
        // sends the prepared shareText, shareUrl and dealImageUrl. Analytics are reported right
        // after the activity is started.
        if (!ListUtil.isQqInstalled((Activity) this.context))
        {
            CommonUtils2.showToast(this.context, "请安装QQ客户端！");
            return;
        }
        ShareToThirdPartModel localShareToThirdPartModel = null;
        if (this.singleMode)
            localShareToThirdPartModel = new ShareToThirdPartModel(this.currentItem.content, encodeUrl(this.currentItem.outUrl), this.currentItem.smallImg, this.currentItem.title, this.scene, this.channel, this.currentItem.gaParams, getItemKey(), canShareImage(), canShareText());
        else
            localShareToThirdPartModel = new ShareToThirdPartModel(this.shareText, this.shareUrl, this.dealImageUrl, this.shareTitle, this.scene, this.channel, this.analyticsExtra, this.shareSource, this.dealId, canShareImage(), canShareText());
        QQShareActivity.start((Activity) this.context, localShareToThirdPartModel);
        reportShareAnalytics();
    }

// 分享到QQ空间

    public final void shareToQzone()
    {
        // Builds the same model as shareToQq and starts QQShareActivity with channel 5 in the
        // model; there is no client-install check on this path.
        if (!NetworkMonitor.isConnectedCached())
        {
            CommonUtils2.showToast(this.context, "网络错误");
            return;
        }
        ShareToThirdPartModel localShareToThirdPartModel = null;
        if (this.singleMode)
            localShareToThirdPartModel = new ShareToThirdPartModel(this.currentItem.content, encodeUrl(this.currentItem.outUrl), this.currentItem.smallImg, this.currentItem.title, this.scene, this.channel, this.currentItem.gaParams, getItemKey(), canShareImage(), canShareText());
        else
            localShareToThirdPartModel = new ShareToThirdPartModel(this.shareText, this.shareUrl, this.dealImageUrl, this.shareTitle, this.scene, this.channel, this.analyticsExtra, this.shareSource, this.dealId, canShareImage(), canShareText());
        QQShareActivity.start((Activity) this.context, localShareToThirdPartModel);
        reportShareAnalytics();
    }

    public final void shareToSina()
    {
        if (!NetworkMonitor.isConnectedCached())
        {
            CommonUtils2.showToast(this.context, "网络错误");
            return;
        }
        // The context is handed to SinaShareActivity before it starts. Unlike the QQ paths, the
        // image comes from getShareLink, which prefers the HD or big picture.
        SinaShareActivity.setAppContext(this.context);
        ShareToThirdPartModel localShareToThirdPartModel = null;
        if (this.singleMode)
            localShareToThirdPartModel = new ShareToThirdPartModel(this.currentItem.content, encodeUrl(this.currentItem.outUrl), getShareLink(), this.currentItem.title, this.scene, this.channel, this.currentItem.gaParams, getItemKey(), canShareImage(), canShareText());
        else
            localShareToThirdPartModel = new ShareToThirdPartModel(this.shareText, this.shareUrl, getShareLink(), this.shareTitle, this.scene, this.channel, this.analyticsExtra, this.shareSource, this.dealId, canShareImage(), canShareText());
        SinaShareActivity.start((Activity) this.context, localShareToThirdPartModel);
        reportShareAnalytics();
    }

    // 复制链接到剪切板
    public final void copyLink()
    {
        // Single mode copies only the tagged item URL; deal mode copies "title:url". A clipboard
        // failure is only logged, and the success broadcast and analytics still follow.
        try
        {
            ClipboardManager localClipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (this.singleMode)
                localClipboardManager.setText(encodeUrl(this.currentItem.outUrl));
            else
                localClipboardManager.setText(this.shareTitle + ":" + this.shareUrl);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        // The success toast depends on canShareImage, whereas the broadcast and analytics run in
        // every case.
        if (canShareImage())
            CommonUtils2.showToast(this.context, "成功复制链接");
        CommonUtils2.sendShareSuccessBroadcast();
        reportShareAnalytics();
    }

// 微信或者群分享
    public final void shareNetworkChecked()
    {
        // Entry for channels 1 and 2: after the network check, single mode picks an image by the
        // item's data type and deal mode tries a theme image first.
        if (!NetworkMonitor.isConnectedCached())
        {
            CommonUtils2.showToast(this.context, "网络错误");
            return;
        }
        if (this.singleMode)
            shareThemeByType();
        else
            loadThemeImage();
    }
    /**
     * StringUtil.isEmptyArray receives the channel array wrapped in an Object array; when it
     * reports empty, the full SortOrder.sortIndexes list is shown instead.
     */
    public final void setChannelsAndGrid(int[] channels)
    {
        if (StringUtil.isEmptyArray(new Object[]{channels}))
        {
            setupShareGrid(SortOrder.sortIndexes);
        }
        else
        {
            setupShareGrid(channels);
        }
    }

    /**
     * Grid adapter over channel ids; a position maps straight to an id, which the click handler
     * passes to setChannelAndDispatch.
     */
    public class ShareAdapter extends BaseAdapter
    {
        public int[] channels;

        public ShareAdapter(int[] paramArrayOfInt)
        {
            this.channels = paramArrayOfInt;
        }

        public int getChannelAt(int paramInt)
        {
            return this.channels[paramInt];
        }

        public int getCount()
        {
            return this.channels.length;
        }

        public Object getItem(int paramInt)
        {
            return Integer.valueOf(this.channels[paramInt]);
        }

        public long getItemId(int paramInt)
        {
            return paramInt;
        }

        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
        {
            ViewHolder holder;
            // Rows are reused through the ViewHolder stored in the view tag; a view without a tag
            // is inflated fresh.
            if ((paramView != null) && (paramView.getTag() != null))
            {
                holder = (ViewHolder) paramView.getTag();
            }
            else
            {
                holder = new ViewHolder();
                paramView = LayoutInflater.from(ShareDialog2.this.context).inflate(LayoutRes9.layer_share_item, null);
                holder.icon = ((ImageView) paramView.findViewById(ViewIdResources2.type_img));
                holder.label = ((TextView) paramView.findViewById(ViewIdResources2.type_tv));
                paramView.setTag(holder);
            }
            // Each known id from 1 to 8 sets its own icon and label; other ids leave the row as it
            // was inflated or last bound.
            switch (this.channels[paramInt])
            {
                default:
                    break;
                case 1:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_weixin);
                    holder.label.setText("好友/群");
                    break;
                case 2:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_wx_friends);
                    holder.label.setText("朋友圈");
                    break;
                case 3:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_sina);
                    holder.label.setText("新浪微博");
                    break;
                case 4:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_qq);
                    holder.label.setText("QQ好友");
                    break;
                case 5:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_qq_zone);
                    holder.label.setText("QQ空间");
                    break;
                case 6:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_url);
                    holder.label.setText("复制链接");
                    break;
                case 7:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_password);
                    holder.label.setText("口令分享");
                    break;
                case 8:
                    holder.icon.setBackgroundResource(DrawableIds8.ic_share_image);
                    holder.label.setText("图片分享");
                    break;
            }
            return paramView;
        }

        public class ViewHolder
        {
            public ImageView icon;
            public TextView label;
        }
    }
}

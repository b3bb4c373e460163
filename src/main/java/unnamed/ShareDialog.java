/*
 * A share panel. The first two constructors leave layout and behavior to ShareDialog2; the third
 * builds a full-screen image share panel that shows Tao800Application.shareBitmap and one item for
 * each recognized share type. Tapping an item goes through bindShareClick to shareByType, which
 * records the type and source on shareModel, hands off to Weixin, Sina or QQ or saves the image,
 * logs a statistic event and closes the panel. The bitmap, and for Weixin the model, travel
 * through static fields of Tao800Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.fenlezo.zhe800.common.share.operations.share.QQShareActivity;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.operations.share.SinaShareActivity;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.share.ShareToThirdPartModel;

public class ShareDialog extends ShareDialog2 {
    public ImageView bitmapView;
    public ImageView closeButton;
    /**
     * Used to inflate items and, in several paths, cast to Activity, so the third constructor
     * needs an Activity context.
     */
    public Context context;
    public LinearLayout shareItemLayout;
    /**
     * Only set by the third constructor; shareByType writes to it, so the share items rely on that
     * constructor.
     */
    public ShareToThirdPartModel shareModel;

    /** The deal/page share panel: see ShareDialog2. */
    public ShareDialog(Context context2, ShareDealInfo dealInfo2, ShareInfo shareInfo2, int scene2, int[] channels) {
        super(context2, dealInfo2, shareInfo2, scene2, channels);
        this.context = context2;
    }

    /** The panel for a list of H5 share items, one per channel: see ShareDialog2. */
    public ShareDialog(Context context2, List<? extends ShareInfo2> items, int[] channels) {
        super(context2, new ArrayList<ShareInfo2>(items), channels);
        this.context = context2;
    }

    /**
     * Order matters: initViews must run before showBitmap, because showBitmap uses the bitmapView
     * found there.
     */
    public ShareDialog(Context context2, int[] shareTypes, ShareToThirdPartModel shareModel2) {
        super(context2, StyleRes3.share_dialog_style);
        this.context = context2;
        this.shareModel = shareModel2;
        initViews(shareTypes);
        showBitmap(Tao800Application.shareBitmap);
    }

    public final void bindShareClick(View shareContainer, int shareType) {
        shareContainer.setOnClickListener(view -> shareByType(shareType));
    }

    public final void showBitmap(Bitmap shareBitmap) {
        // A width of 0 means ScreenUtil has no display yet, so it is filled from the Activity
        // context first.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setDisplay((Activity) this.context);
        }
        // Width is the screen width minus dip2px(80), height is 4/3 of that: a 1080 px screen
        // where dip2px(80) is 240 gives 840 wide and 840 * 4 / 3 = 1120 high, rounded down by
        // integer division.
        int imageSize = ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 80.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, (imageSize * 4) / 3);
        this.bitmapView.setLayoutParams(params);
        this.bitmapView.setImageBitmap(shareBitmap);
    }

    public final void shareToWeixin(boolean isTimeLine) {
        // Publishes this model through a static field before the bitmap share, as the call itself
        // gets only the bitmap, a null and the timeline flag; a false result shows a toast.
        Tao800Application.shareModel = this.shareModel;
        if (!Boolean.valueOf(SignRewardHelper.shareBitmapToWeixin(Tao800Application.shareBitmap, null, isTimeLine)).booleanValue()) {
            CommonUtils2.showToast(Application.getAppContext(), "请安装微信客户端！");
        }
    }

    public final void initViews(int[] shareTypes) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams dialogLayoutParams = window.getAttributes();
        // Together with the cleared decor padding the dialog fills the screen.
        dialogLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(dialogLayoutParams);
        window.setWindowAnimations(StyleRes3.share_dialog_style);
        window.setDimAmount(0.6f);
        setContentView(LayoutRes9.layer_image_share_dialog);
        // Touching outside does not close the panel; the close icon and each share do.
        setCanceledOnTouchOutside(false);
        this.shareItemLayout = (LinearLayout) findViewById(ViewIdResources2.share_item_layout);
        this.bitmapView = (ImageView) findViewById(ViewIdResources2.bitmap);
        this.closeButton = (ImageView) findViewById(ViewIdResources2.image_share_dialog_close);
        this.closeButton.setOnClickListener(view -> {
            if (isShowing()) {
                dismiss();
            }
        });
        // Items are added in array order; a type other than 1 to 5 or 9 is inflated but never
        // added.
        for (int i = 0; i < shareTypes.length; i++) {
            View shareItemView = LayoutInflater.from(this.context).inflate(LayoutRes9.layer_image_share_dialog_item, null);
            switch (shareTypes[i]) {
                case 1:
                    addShareItem(shareItemView, shareTypes[i], "好友/群", DrawableIds8.ic_share_weixin);
                    break;
                case 2:
                    addShareItem(shareItemView, shareTypes[i], "朋友圈", DrawableIds8.ic_share_wx_friends);
                    break;
                case 3:
                    addShareItem(shareItemView, shareTypes[i], "新浪微博", DrawableIds8.ic_share_sina);
                    break;
                case 4:
                    addShareItem(shareItemView, shareTypes[i], "QQ好友", DrawableIds8.ic_share_qq);
                    break;
                case 5:
                    addShareItem(shareItemView, shareTypes[i], "QQ空间", DrawableIds8.ic_share_qq_zone);
                    break;
                case 9:
                    addShareItem(shareItemView, shareTypes[i], "保存", DrawableIds8.ic_share_save);
                    break;
            }
        }
    }

    public final void shareByType(int type) {
        // The type and the fixed source "picture" are stored on the model before dispatch, so the
        // share activities and the log line see them.
        this.shareModel.mShareType = type;
        ShareToThirdPartModel shareToThirdPartModel = this.shareModel;
        shareToThirdPartModel.mShareSourceH5 = "picture";
        switch (type) {
            case 1:
                shareToWeixin(false);
                break;
            case 2:
                shareToWeixin(true);
                break;
            case 3:
                SinaShareActivity.start((Activity) this.context, shareToThirdPartModel);
                break;
            case 4:
            // Both QQ types open the same activity, which gets the model carrying the type.
            case 5:
                QQShareActivity.start((Activity) this.context, this.shareModel);
                break;
            case 9:
                try {
                    // Saves straight away when the permission group is held; otherwise it requests
                    // the storage group and saves in the onDenied2 callback if storage permission
                    // is present by then.
                    if (PermissionHelper.hasPermissionGroupOf(this.context)) {
                        ImageSaver.saveBitmap(Tao800Application.shareBitmap, this.context);
                        CommonUtils2.showToast(this.context, "图片已保存到相册");
                    } else {
                        PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(this.context);
                        request.onDenied2(list -> {
                            if (PermissionChecker.hasStoragePermission()) {
                                ImageSaver.saveBitmap(Tao800Application.shareBitmap, this.context);
                                CommonUtils2.showToast(this.context, "图片已保存到相册");
                            }
                        });
                        request.requestGroups(new String[][]{PermissionGroups.STORAGE_PERMISSIONS});
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while saving or requesting shows a failure toast and still
                    // falls through to logging and dismissal.
                    CommonUtils2.showToast(this.context, "保存失败，请稍后再试");
                    break;
                }
                break;
        }
        // Reached for every type, including a pending permission request or a failed save, so each
        // tap is logged and closes the panel.
        StatisticInitializer.logEvent(Application.getAppContext(), "t:" + this.shareModel.mShareType + ",s:" + this.shareModel.mShareSourceH5 + ",d:" + this.shareModel.mDealId);
        if (isShowing()) {
            dismiss();
        }
    }

    public final void addShareItem(View shareItemView, int shareType, String name, int icon) {
        // The icon goes in as the background of type_img and the label into type_tv before the
        // item is bound and appended to the panel.
        shareItemView.findViewById(ViewIdResources2.type_img).setBackgroundResource(icon);
        ((TextView) shareItemView.findViewById(ViewIdResources2.type_tv)).setText(name);
        bindShareClick(shareItemView, shareType);
        this.shareItemLayout.addView(shareItemView);
    }
}

/*
 * Carries everything a share action needs: text, link, image, title, entry type, share type, H5
 * sources, deal id and flags that decide which toasts appear. The constructors set a kind: full
 * content, image only (isJustImage), v2 (isShareV2 with an empty deal id), deal id only, and share
 * type only with entranceType 0. Fields a constructor does not take keep their initial values:
 * empty strings for text fields and false for isShareV2 and isJustImage.
 */
package com.fenlezo.zhe800.framework.share;

import java.io.Serializable;

public class ShareToThirdPartModel implements Serializable
{
    public static final long serialVersionUID = -852649743300975633L;
    // 分享的内容
    public String content = "";
    // 分享的链接
    public String shareUrl = "";
    public String imgUrl = "";
    public String title = "";
    public int entranceType = 5;// 入口类型
    public boolean isShareV2 = false;// 默认为false的时候为分享1.0的类型
    public boolean isJustImage = false;// 仅分享图片
    public boolean needShowSuccessToast = true;
    public boolean needShowFailedToast = true;

    public int mShareType = 1;
    public String mDaDianSourceH5 = "";
    public String mShareSourceH5 = "";
    public String mDealId = "";

    public ShareToThirdPartModel(
            String content,
            String shareUrl,
            String imgUrl,
            String title,
            int entranceType,
            int shareType,
            String daDianSourceH5,
            String shareSourceH5,
            String dealId,
            boolean needShowSuccessToast,
            boolean needShowFailedToast
    )
    {
        this.content = content;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
        this.entranceType = entranceType;
        this.mShareType = shareType;
        this.mDaDianSourceH5 = daDianSourceH5;
        this.mShareSourceH5 = shareSourceH5;
        this.mDealId = dealId;
        this.needShowSuccessToast = needShowSuccessToast;
        this.needShowFailedToast = needShowFailedToast;
    }

    public ShareToThirdPartModel(
            String imgUrl,
            int entranceType,
            int shareType,
            String daDianSourceH5, String shareSourceH5,
            String dealId,
            boolean needShowSuccessToast,
            boolean needShowFailedToast
    )
    {
        // Content, link and title stay empty here; isJustImage is set last, and only this path
        // marks the share as image only.
        this.imgUrl = imgUrl;
        this.entranceType = entranceType;
        this.mShareType = shareType;
        this.mDaDianSourceH5 = daDianSourceH5;
        this.mShareSourceH5 = shareSourceH5;
        this.mDealId = dealId;
        this.needShowSuccessToast = needShowSuccessToast;
        this.needShowFailedToast = needShowFailedToast;
        this.isJustImage = true;
    }

    /**
     * 分享v2时使用
     */
    public ShareToThirdPartModel(String content, String shareUrl, String imgUrl,
                                 String title, int entranceType, int shareType, String daDianSourceH5,
                                 String shareSourceH5, boolean needShowSuccessToast,
                                 boolean needShowFailedToast)
    {
        // Delegates with an empty deal id, then sets isShareV2, which no other constructor does.
        this(content, shareUrl, imgUrl, title, entranceType, shareType, daDianSourceH5, shareSourceH5,
                "", needShowSuccessToast, needShowFailedToast);
        this.isShareV2 = true;
    }


    /**
     * Mind the parameter order: shareSourceH5 comes before daDianSourceH5 here, the reverse of the
     * content constructors. Text, link and image fields stay empty.
     */
    public ShareToThirdPartModel(int entranceType, int shareType, String dealId,
                                 String shareSourceH5, String daDianSourceH5, boolean needShowSuccessToast,
                                 boolean needShowFailedToast)
    {
        this.entranceType = entranceType;
        this.mShareType = shareType;
        this.mDealId = dealId;
        this.mShareSourceH5 = shareSourceH5;
        this.mDaDianSourceH5 = daDianSourceH5;
        this.needShowSuccessToast = needShowSuccessToast;
        this.needShowFailedToast = needShowFailedToast;
    }

    public ShareToThirdPartModel(int shareType, String shareSourceH5,
                                 String daDianSourceH5, boolean needShowSuccessToast,
                                 boolean needShowFailedToast)
    {
        // Fixes entranceType at 0 and the deal id at empty, passing the two H5 sources through in
        // this constructor's own order.
        this(0, shareType, "", shareSourceH5, daDianSourceH5,
                needShowSuccessToast, needShowFailedToast);
    }
}

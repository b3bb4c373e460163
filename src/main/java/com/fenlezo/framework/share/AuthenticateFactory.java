package com.fenlezo.framework.share;

import android.app.Activity;
import android.content.Context;

import com.fenlezo.zhe800.common.share.operations.share.thirdparty.SinaWeibo;
import com.fenlezo.zhe800.framework.share.SinaWeiBoConnectPassport;
import com.fenlezo.zhe800.framework.share.TaobaoConnectPassport;
import com.fenlezo.zhe800.framework.share.TencentWeibo;
import com.fenlezo.zhe800.framework.share.Weibo;

/** The web sign-in of a third party by its type number; null for a type that has no web sign-in here. */
public class AuthenticateFactory {

    public static Weibo createAuthenticator(Context context, int type) {
        switch (type) {
            case SinaWeibo.WEIBO_TYPE:
                return new SinaWeibo((Activity) context);
            case TencentWeibo.WEIBO_TYPE:
                return new TencentWeibo((Activity) context);
            case TaobaoConnectPassport.WEIBO_TYPE:
                return new TaobaoConnectPassport();
            case SinaWeiBoConnectPassport.WEIBO_TYPE:
                return new SinaWeiBoConnectPassport();
            default:
                return null;
        }
    }
}

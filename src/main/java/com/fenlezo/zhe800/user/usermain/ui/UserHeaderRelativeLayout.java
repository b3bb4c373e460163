/*
 * A RelativeLayout for the user center header. Its background is picked at construction from the
 * "is_user_open" preference, and it can take a remote fence picture. The shorter constructors
 * delegate to the three-argument one, so every path sets the background exactly once;
 * loadFenceImage must be called separately.
 */
package com.fenlezo.zhe800.user.usermain.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.user.gsonmodel.UserTopResGson;

import unnamed.DrawableIds5;
import unnamed.LoginUtils;
import unnamed.PreferenceUtil;
import unnamed.UserCenterHelper2;

public class UserHeaderRelativeLayout extends RelativeLayout {

    public UserHeaderRelativeLayout(Context context) {
        this(context, null);
    }

    public UserHeaderRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateBackground();
    }

    public final void updateBackground() {
        // A missing preference counts as true, which picks the large header background; only a
        // stored false picks the small one.
        if (PreferenceUtil.getBoolean("is_user_open", true)) {
            setBackgroundResource(DrawableIds5.usercenter_header_back);
        } else {
            setBackgroundResource(DrawableIds5.usercenter_header_back_small);
        }
    }

    public void loadFenceImage() {
        // Reading the shared topRes into a local makes the null check and the load use the same
        // object. When it is null or has no fence_pic, the drawable background stays.
        final UserTopResGson topRes = UserCenterHelper2.topRes;
        if (topRes != null && !TextUtils.isEmpty(topRes.fence_pic)) {
            LoginUtils.loadBackgroundAsync(topRes.fence_pic, this);
        }
    }

}

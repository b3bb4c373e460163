/*
 * Displays the third-party account binding screen, with one row per bound account. The bound list
 * comes from the static sparseArray, which must be filled before the screen starts. initView reads
 * it once, keyed by the type codes 0, 1 and 64, and a row appears only when its key maps to a
 * non-null value. Without a map, all rows stay hidden and a toast reports an error.
 */
package com.fenlezo.zhe800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import unnamed.DrawableIds5;
import unnamed.SparseObjectMap;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;

/**
 * 三方绑定界面
 */

public class UserThirdAssosiateActivity extends BaseContainerActivity3 {
    public static final String BIND_TYPE_URL = "https://passport.shop.example/j/users/getOauthBoundList";

    public static final String BIND_TYPE = "bind_partner_type";

    // 绑定类型
    public static final int BIND_TYPE_WB = 0;

    public static final int BIND_TYPE_QQ = 1;

    public static final int BIND_TYPE_WX = 64;

    public RelativeLayout mLlWB;
    public RelativeLayout mLlQQ;
    public RelativeLayout mLlWX;
    public String mBindType;

    /**
     * Shared by all instances and read only by showBindLines during onCreate, so later changes do
     * not affect a screen that is already open.
     */
    public static SparseObjectMap<String> sparseArray = null;

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, UserThirdAssosiateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(UserListLayoutRes.activity_user_third_assosiate_activity, true);
        setTitleBar(DrawableIds5.titile_bar_back_icon, "第三方账号绑定", -1);
        setPageId("userinfos");
        setPageName("userinfos");
        initView();
        registerListener();
    }

    private void initView() {
        mLlQQ = (RelativeLayout) findViewById(ViewIds9.ll_qq);
        mLlWX = (RelativeLayout) findViewById(ViewIds9.ll_wx);
        mLlWB = (RelativeLayout) findViewById(ViewIds9.ll_wb);
        showBindLines();
    }

    /*
     * 先隐藏所有绑定行，再显示已绑定账号对应的行
     */
    private void showBindLines() {
        mLlQQ.setVisibility(View.GONE);
        mLlWB.setVisibility(View.GONE);
        mLlWX.setVisibility(View.GONE);
        if (sparseArray == null) {
            Toast.makeText(this, "未知的错误发生了.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A key that is missing or maps to null hides its row, and keys other than the three type
        // codes are ignored.
        mLlQQ.setVisibility(sparseArray.get(BIND_TYPE_QQ) != null ? View.VISIBLE : View.GONE);
        mLlWX.setVisibility(sparseArray.get(BIND_TYPE_WX) != null ? View.VISIBLE : View.GONE);
        mLlWB.setVisibility(sparseArray.get(BIND_TYPE_WB) != null ? View.VISIBLE : View.GONE);
    }

    private void registerListener() {

    }

    // 点击返回按钮
    @Override
    public void handleTitleBarEvent(int eventId) {

        switch (eventId) {
            case 7:
                // Event 7 finishes the screen and skips the call if it is already finishing; other
                // ids are ignored.
                if (isFinishing())
                    return;
                finish();
                break;

            default:
                break;
        }

    }
}

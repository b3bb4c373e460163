/*
 * Entry screen for IM. It installs a fixed user into the application's static state, fills the
 * global analytics info from that user and from preferences, and handles the screen's buttons. In
 * onCreate, setTestUser must run before fillAnalyticsInfo, because the login flag and user id are
 * read from Tao800Application.currentUser.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.framework.im.IMUtils;

import unnamed.ConfigKeys;
import unnamed.ListUtil;
import unnamed.PreferenceUtil;
import unnamed.LayoutRes8;
import unnamed.ViewIds12;

/**
 * IM 跳转入口
 */
public class MainActivity extends Activity implements View.OnClickListener {
    public TextView serviceButton;
    public TextView sellerButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes8.im_main);
        bindViews();
        // 设置用户信息
        setTestUser();
        fillAnalyticsInfo();
    }


    public final void setTestUser() {
        BaseUser currentUser = new BaseUser();
        currentUser.setAccessToken("YOUR_ACCESS_TOKEN");

        currentUser.setName("demo_user");
        currentUser.setActive(true);
        currentUser.setEmail("demo.user@mail.example");
        currentUser.setId("25278028");
        currentUser.setLogin(true);


        // Stored in a static field, so other code reads this user through Tao800Application.
        Tao800Application.currentUser = currentUser;
    }


    public final void fillAnalyticsInfo() {
        Tao800Application.statInfo.source = "tao800_app";
        Tao800Application.statInfo.platform = "android";
        Tao800Application.statInfo.version = Application.getInstance().getVersionName();
        // isLogin is true only when a user exists and reports itself as logged in. The user id is
        // copied only in that case and is otherwise set to an empty string.
        Tao800Application.statInfo.isLogin = Tao800Application.currentUser != null && Tao800Application.currentUser.isLogin();

        if (Tao800Application.currentUser != null && Tao800Application.statInfo.isLogin)
            Tao800Application.statInfo.userId = Tao800Application.currentUser.getId();
        else
            Tao800Application.statInfo.userId = "";

        Tao800Application.statInfo.userrole = ListUtil.getUserRole();

        Tao800Application.statInfo.usertype = ListUtil.isSeller() ? "1" : "0";
        // Stored as "1" when the "isstudent" preference is true, and "0" otherwise.
        Tao800Application.statInfo.school = !PreferenceUtil.getBoolean("isstudent") ? "0" : "1";
        Tao800Application.statInfo.child = PreferenceUtil.getString(ConfigKeys.CHILD_KEY);
        Tao800Application.statInfo.age = PreferenceUtil.getInt("age_key");
        Tao800Application.statInfo.startinfo = "";
    }

    /**
     * This activity is the click listener for all three views, and onClick tells them apart by
     * view id.
     */
    public final void bindViews() {
        serviceButton = (TextView) findViewById(ViewIds12.id_to_service);
        serviceButton.setOnClickListener(this);
        sellerButton = (TextView) findViewById(ViewIds12.id_to_seller);
        sellerButton.setOnClickListener(this);
        findViewById(ViewIds12.title_left_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the service button and back are handled, so a seller button click does nothing here.
        if (v.getId() == ViewIds12.id_to_service) {
            // Opens the service records through IMUtils with an empty string and false.
            IMUtils.invokeServiceRecords(this, "", false);
        } else if (v.getId() == ViewIds12.title_left_exit) {
            finish();
        }
    }
}

/*
 * Application subclass that adds nothing; attachBaseContext only delegates to the parent class.
 */
package com.fenlezo.zhe800.limitedbuy.application;

import android.content.Context;

import com.fenlezo.zhe800.framework.app.Tao800Application;

public class LBApplication extends Tao800Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}

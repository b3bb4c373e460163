/*
 * Reads three intent extras, builds a React instance manager that loads the named bundle asset
 * with the app's RN package and developer support on, and starts the named component in a root
 * view that fills the screen. Pause and resume go to the manager, and back presses go to it first.
 * When JS does not take a back press, the manager hands it back through
 * invokeDefaultOnBackPressed. invoke starts the screen with the three extras.
 */
package com.fenlezo.zhe800.reactnative.test.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenlezo.zhe800.reactnative.TBRnPackage;

/**
 * Demo screen that runs one React Native page full screen: the demo list hands it the bundle asset
 * name, the JS main module name and the registered component name.
 */
public class UIDemoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactRootView = new ReactRootView(this);
        setContentView(mReactRootView);

        Intent intent = getIntent();
        // The manager starts in the resumed state because the screen is in the foreground once
        // onCreate returns.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName(intent.getStringExtra("bundleAssetName"))
                .setJSMainModuleName(intent.getStringExtra("jsMainModuleName"))
                .addPackage(new TBRnPackage())
                .setUseDeveloperSupport(true)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // moduleName must be a component the bundle registers; null means no launch options are
        // given.
        mReactRootView.startReactApplication(mReactInstanceManager, intent.getStringExtra("moduleName"), null);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the activity's own back handling, not onBackPressed below, which would pass the
        // press into React again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager is built in onCreate; the check keeps these callbacks from failing while it
        // is absent.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back handler lets the manager call invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** Same extras as {@link EmbedRNActivity#invoke}. */
    public static void invoke(Activity activity, String bundleKey, String jsKey, String moduleKey) {
        Intent intent = new Intent(activity, UIDemoActivity.class);
        intent.putExtra("bundleAssetName", bundleKey);
        intent.putExtra("jsMainModuleName", jsKey);
        intent.putExtra("moduleName", moduleKey);
        activity.startActivity(intent);
    }
}

/*
 * Hosts a React Native app inside a native layout, below a refresh button. It is started through
 * invoke(), whose three extras are read by initExtra() and used to build the ReactInstanceManager.
 * initExtra() must therefore run before startReact(). The refresh button pushes a message to
 * JavaScript through BZMCoreModel. Lifecycle events, the back key and the menu key are forwarded
 * to the instance manager.
 */
package com.fenlezo.zhe800.reactnative.test.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenlezo.zhe800.reactnative.R;
import com.fenlezo.zhe800.reactnative.TBRnPackage;
import com.fenlezo.zhe800.reactnative.jsmodule.BZMCoreModel;

public class EmbedRNActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {

    Button refresh;
    private String bundleAssetName;
    private String moduleName;
    private String jsMainModuleName;

    private LinearLayout myreact;
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private Activity mContext;

    @Nullable
    private BZMCoreModel mBZMCoreModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.embed_rn_activity);
        mContext = this;

        refresh = (Button)findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRefresh();
            }
        });

        myreact = (LinearLayout) this.findViewById(R.id.myReact);

        mReactRootView = new ReactRootView(this);

        myreact.addView(mReactRootView);

        // This must come before startReact(), which reads the three fields it fills.
        initExtra();

        startReact();
    }

    private synchronized void startReact() {
        // Developer support enables the dev menu and loading from a development server. The
        // manager starts in the RESUMED state because it is built inside onCreate.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName(bundleAssetName)
                .setJSMainModuleName(jsMainModuleName)      //加载的js文件
                .addPackage(new TBRnPackage())
                .setUseDeveloperSupport(true)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // moduleName must match a component registered on the JavaScript side. No initial props
        // are passed.
        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, null);    //加载的RN模块
    }

    void doRefresh() {
        Toast.makeText(this.mContext, "refresh", Toast.LENGTH_SHORT).show();
        // The JS module proxy is fetched once and cached. While the bundle is still loading there
        // is no React context yet, so refresh only shows the toast.
        if (mBZMCoreModel == null) {
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (reactContext == null) {
                return;
            }
            mBZMCoreModel = reactContext.getJSModule(BZMCoreModel.class);
        }
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("moduleName", moduleName);

        // nativeCallback receives a map with the module name and the method name "loadItems".
        writableMap.putString("methodName", "loadItems");

        mBZMCoreModel.nativeCallback(writableMap);
    }

    /**
     * 交给默认的返回键处理
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JavaScript does not handle back. It goes straight to the
        // superclass because this class's own onBackPressed would hand the event back to React
        // again.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            // This activity serves as both the host and the default back handler.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            // The root view is unmounted before the instance manager is told the host is
            // destroyed.
            mReactRootView.unmountReactApplication();
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // Back goes to React first. React returns to invokeDefaultOnBackPressed if JavaScript
            // does not consume it.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bool;
        // The menu key opens the React Native developer options dialog. Other keys use the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (mReactInstanceManager != null)) {
            mReactInstanceManager.showDevOptionsDialog();
            bool = true;
        } else {
            bool = super.onKeyUp(keyCode, event);
        }
        return bool;
    }


    /**
     * The extra keys set here must match the ones read in initExtra().
     */
    public static void invoke(Activity activity, String bundleKey, String jsKey, String moduleKey) {
        Intent intent = new Intent(activity, com.fenlezo.zhe800.reactnative.test.demo.EmbedRNActivity.class);
        intent.putExtra("bundleAssetName", bundleKey);
        intent.putExtra("jsMainModuleName", jsKey);
        intent.putExtra("moduleName", moduleKey);
        activity.startActivity(intent);
    }

    private void initExtra() {
        Intent intent = getIntent();
        this.bundleAssetName = intent.getStringExtra("bundleAssetName");
        this.jsMainModuleName = intent.getStringExtra("jsMainModuleName");
        this.moduleName = intent.getStringExtra("moduleName");
    }
}

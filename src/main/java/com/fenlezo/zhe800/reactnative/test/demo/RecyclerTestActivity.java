/*
 * Hosts a React Native component beside a RecyclerView test list, as a manual demo. The
 * component's root view sits either in a fixed LinearLayout above the list or as the list's header
 * row, depending on bHeadTest. onCreate reads the bundle asset, JS main module and component name
 * from the extras that invoke puts on the intent. After a 100 ms delay it calls startReact, which
 * builds one shared ReactInstanceManager on demand and mounts the component into whatever
 * mReactRootView currently is. The refresh button tears the manager and root view down and starts
 * again. Lifecycle callbacks, back presses and the menu key go to the manager while one exists.
 */
package com.fenlezo.zhe800.reactnative.test.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenlezo.zhe800.reactnative.R;
import com.fenlezo.zhe800.reactnative.TBRnPackage;
import com.fenlezo.zhe800.reactnative.jsmodule.BZMCoreModel;

import java.util.ArrayList;
import java.util.List;

public class RecyclerTestActivity extends FragmentActivity
        implements DefaultHardwareBackBtnHandler {
    /**
     * Chooses where the root view lives: false puts it in the myReact container, true hides that
     * container and makes the root view the list header.
     */
    boolean bHeadTest= false;
    Activity mContext;
    /**
     * Kept in step with onPause and onResume so that a manager built later starts in the
     * activity's current state, not always BEFORE_RESUME.
     */
    private LifecycleState mLifecycleState = LifecycleState.BEFORE_RESUME;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * One Bundle reused across starts; startReact writes the same keys each time, so later starts
     * overwrite rather than add.
     */
    private Bundle launchOptions = new Bundle();

    private String bundleAssetName;//BundleAsset包路径
    private String jsMainModuleName;//JS主模块名称
    private String moduleName;//项目名称 ，组件名称

    @Nullable
    private BZMCoreModel mBZMCoreModel;
    /**
     * Holds the rows after the header; the adapter shows mItems[i] at position i + 1.
     */
    List<Item> mItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recycler_test_activity);

        mContext = this;

        refresh = (Button) findViewById(R.id.refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset must come first: startReact only builds a manager when the field is null
                // and mounts into mReactRootView, so without the reset it would reuse the old
                // manager and view.
                resetReactRootView();
                startReact();
            }
        });

        myreact = (LinearLayout) findViewById(R.id.myReact);

        if (bHeadTest) {
            myreact.setVisibility(View.GONE);
        } else {
            mReactRootView = new ReactRootView(this);
            myreact.addView(mReactRootView);

            // The runnable runs on the main thread only after onCreate returns, so initExtra below
            // has already filled the module fields by the time startReact reads them.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startReact();
                }
            }, 100);
        }

        initExtra();

        recy = (RecyclerView) findViewById(R.id.recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(this);
        recy.setAdapter(adapter);
        initData();
    }

    /**
     * Needs mReactRootView to be non-null and the three module fields set. A new manager is built
     * only on the first call or after a reset, with developer support on and the tracked lifecycle
     * state as its starting state.
     */
    final void startReact() {
        if (mReactInstanceManager == null) {
            mReactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication()).setBundleAssetName(bundleAssetName).setJSMainModuleName(jsMainModuleName).addPackage(new TBRnPackage()).setUseDeveloperSupport(true).setInitialLifecycleState(mLifecycleState).build();
        }

        // Resumes the host here on every start, so the new component is attached to this activity
        // as the back-button handler.
        mReactInstanceManager.onHostResume(this, this);

        // These become the component's initial props: a string under initinput and a nested bundle
        // under initimage with a height of 100 and an image uri.
        launchOptions.putString("initinput", "beijing");

        Bundle image = new Bundle();
        image.putInt("height", 100);
        image.putString("uri", "http://img1.qq.com/2008/pics/8635/8635806.jpg");
        launchOptions.putBundle("initimage", image);

        mReactRootView.startReactApplication(mReactInstanceManager, moduleName, launchOptions);
    }

    /**
     * Destroys any running manager and swaps in a fresh root view so that the next startReact
     * begins with a new React instance and an empty container.
     */
    public void resetReactRootView() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
        mReactRootView = new ReactRootView(mContext);
        myreact.removeAllViews();
        myreact.addView(mReactRootView);
    }

    Button refresh;
    LinearLayout myreact;
    RecyclerView recy;
    ItemAdapter adapter;

    /**
     * Sends loadItems for moduleName to the JS side through BZMCoreModel.nativeCallback. It needs
     * a built manager with a current React context; the JS module proxy is fetched once and then
     * cached.
     */
    void doRefresh() {
        Toast.makeText(mContext, "refresh", Toast.LENGTH_SHORT).show();

        if (mBZMCoreModel == null) {
            mBZMCoreModel = mReactInstanceManager.getCurrentReactContext().getJSModule(BZMCoreModel.class);
        }

        WritableMap map = Arguments.createMap();
        map.putString("moduleName", moduleName);
        map.putString("methodName", "loadItems");

        mBZMCoreModel.nativeCallback(map);
    }

    /**
     * The manager calls this when JS does not handle back. It goes straight to super, because
     * calling this class's onBackPressed would hand the press back to the manager again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded so a manager built while paused starts as BEFORE_RESUME.
        mLifecycleState = LifecycleState.BEFORE_RESUME;

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleState = LifecycleState.RESUMED;

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With a manager, JS gets the first chance at the press and falls back through
        // invokeDefaultOnBackPressed; without one, the activity handles it directly.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options only while a manager exists; otherwise
        // the key goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The extra keys here must match those read in initExtra.
     */
    public static void invoke(Activity activity, String bundleAssetName, String jsMainModuleName, String moduleName) {
        Intent moveIntent = new Intent(activity, RecyclerTestActivity.class);

        moveIntent.putExtra("bundleAssetName", bundleAssetName);
        moveIntent.putExtra("jsMainModuleName", jsMainModuleName);
        moveIntent.putExtra("moduleName", moduleName);

        activity.startActivity(moveIntent);
    }

    private void initExtra() {
        Intent intent = getIntent();
        bundleAssetName = intent.getStringExtra("bundleAssetName");
        jsMainModuleName = intent.getStringExtra("jsMainModuleName");
        moduleName = intent.getStringExtra("moduleName");
    }

    /**
     * Expects itemView to be a TextView; setItem sets both the text and a 96 sp size on every
     * bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        final RecyclerTestActivity activity;
        TextView content;

        ItemHolder(RecyclerTestActivity activity, View itemView) {
            super(itemView);
            this.activity = activity;
            content = (TextView) itemView;
        }

        void setItem(Item item) {
            content.setText(item.content);
            content.setTextSize(96);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Position 0 is always the header, so the count is mItems.size() + 1; with 20 items there are
     * 21 rows, and position 5 shows mItems[4], "TEST4".
     */
    public static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final RecyclerTestActivity activity;
        private static final int HEADER = 0;
        private static final int ITEM = 1;

        public ItemAdapter(RecyclerTestActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER;

            }
            return ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (HEADER == viewType) {
                View itemView = activity.initHeader(parent);
                holder = new HeaderHolder(itemView);
            } else {
                TextView itemView = new TextView(activity.mContext);
                holder = new ItemHolder(activity, itemView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header rows have nothing to bind. The cast holds because getItemViewType gives ITEM
            // to every position other than 0, and onCreateViewHolder builds an ItemHolder for that
            // type.
            if (position != 0) {
                ((ItemHolder) holder).setItem(activity.mItems.get(position - 1));
            }
        }

        @Override
        public int getItemCount() {
            return activity.mItems.size() + 1;
        }
    }

    /**
     * Builds the header row's view: the React root view in head-test mode, otherwise a plain
     * "HEAD" label at 160 sp.
     */
    final View initHeader(ViewGroup parent) {
        if (bHeadTest) {
            mReactRootView = new ReactRootView(this);
            // The height is a fixed 600 px. Each header creation
            // replaces mReactRootView and schedules another start after 100 ms.
            parent.addView(mReactRootView, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startReact();
                }
            }, 100);

            return mReactRootView;
        } else {
            TextView textView = new TextView(mContext);
            textView.setText("HEAD");
            textView.setTextSize(160);

            return textView;
        }
    }

    /**
     * Appends 20 rows, "TEST0" through "TEST19"; a second call would add 20 more.
     */
    void initData() {
        for (int i = 0; i < 20; i++) {
            Item item = new Item();
            item.content = "TEST" + i;
            mItems.add(item);
        }
    }

    public static class Item {
        public int type;
        public String avatar = "0";
        public String content;
        public String time;
        public String[] imgs = {"", "", ""};

    }
}

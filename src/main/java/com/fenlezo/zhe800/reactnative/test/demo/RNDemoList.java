/*
 * Lists React Native screens and opens the one tapped. Each entry is launched with three values: a
 * bundle asset name, a JavaScript main module path and a registered module name. The boolean extra
 * "demo" picks which name array backs the list. In demo mode, all three values are built from the
 * tapped name. Otherwise a switch maps each position to fixed values or to another activity, and
 * entry 2 reopens this activity in demo mode.
 */
package com.fenlezo.zhe800.reactnative.test.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenlezo.zhe800.reactnative.R;

public class RNDemoList extends Activity {

    private ListView mListView;
    private ArrayAdapter<String> mAdapter;

    // false 用线上 true 用demo
    boolean demo = false;

    /**
     * The switch below keys on positions in this array, so reordering it changes what each entry
     * opens.
     */
    private String[] mStrings = {
            "首页运营位",
            "优品汇",
            "bzmjs-Demo",
            "ViewPagerTest",
            "loadingActivity",
            "HorizontalListDemo",
            "SlidingIndicatorViewPagerTest",
            "商品详情页",
            "onlyjs",
            "rnembed",
            "recyclertest"
    };
    /**
     * Each name becomes its bundle name, its module path under bzmjs/demo/ and its module name.
     */
    String[] mStringsDemo = {
            "AnimationDemo",
            "ImageViewerDemo",
            "CommonList",
            "DealListDemo",
            "DealPresentDemo",
            "FacadeDemo",
            "GlobalEnv",
            "HorizontalListDemo",
            "HPageDemo",
            "HScrollDemo",
            "LoadingDemo",
            "LoginDemo",
            "PageErrorDemo",
            "RecommendListDemo",
            "SearchDemo",
            "SuperiorProductsList",
            "UDealDemo"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rnlist_demo);
        // When the extra is missing, the regular list is shown.
        demo = getIntent().getBooleanExtra("demo", false);
        initList();
    }

    private void initList() {
        // Fresco is initialized here, before any screen this list opens.
        Fresco.initialize(this);
        mListView = (ListView) findViewById(R.id.list);
        // The adapter and the click handler read the same array for the current mode, so positions
        // line up.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, demo ? mStringsDemo : mStrings);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (demo) {
                    String s = mStringsDemo[position];
                    // For example, position 4 is "DealPresentDemo". It opens
                    // "DealPresentDemo.bundle" with module path "bzmjs/demo/DealPresentDemo" and
                    // module name "DealPresentDemo".
                    UIDemoActivity.invoke(RNDemoList.this, s + ".bundle", "bzmjs/demo/" + s, s);
                } else {
                    switch (position) {
                        case 0:
                            UIDemoActivity.invoke(RNDemoList.this, "BZMHomeOperationActivity.bundle", "bzmjs/bzm/bzm_home/BZMHomeOperationActivity", "BZMHomeOperationActivity");
                            break;
                        case 1:
                            UIDemoActivity.invoke(RNDemoList.this, "BZMUMain.bundle", "bzmjs/bzm/bzm_udeal/main/BZMUMain", "BZMUMain");
                            break;
                        case 2:
                            // A new instance of this list opens with demo set to true, which shows
                            // the second array.
                            Intent intent = new Intent(RNDemoList.this, RNDemoList.class);
                            intent.putExtra("demo", true);
                            startActivity(intent);
                            break;
                        case 3:
                            UIDemoActivity.invoke(RNDemoList.this, "ViewPagerTest.android.bundle", "rnjs/ViewPagerTest.android", "TestViewPager");
                            break;

                        case 4:
                            startActivity(new Intent(RNDemoList.this, LoadingActivity.class));
                            break;

                        case 5:
                            UIDemoActivity.invoke(RNDemoList.this, "HorizontalListDemo.bundle", "bzmjs/demo/HorizontalListDemo", "HorizontalListDemo");
                            break;

                        case 6:
                            UIDemoActivity.invoke(RNDemoList.this, "SlidingIndicatorViewPagerTest.android.bundle", "rnjs/SlidingIndicatorViewPagerTest.android", "TestSlidingIndicatorViewPager");
                            break;

                        case 7:
                            // Unlike the other entries, this bundle asset name includes its
                            // directory path.
                            UIDemoActivity.invoke(RNDemoList.this, "bzmjs/bzm/bzm_detail/main/BZMDMain.bundle", "bzmjs/bzm/bzm_detail/main/BZMDMain", "BZMDMain");
                            break;

                        case 8:
                            startActivity(new Intent(RNDemoList.this, RNDemo.class));
                            break;

                        case 9:
                            // These arguments become the bundleAssetName, jsMainModuleName and
                            // moduleName extras read by EmbedRNActivity.
                            EmbedRNActivity.invoke(RNDemoList.this, "rnembed.bundle", "rnjs/rnembed", "rnembedTest");
                            break;
                        case 10:
                            // This opens RecyclerTestActivity with the same three string arguments
                            // as the other launchers.
                            RecyclerTestActivity.invoke(RNDemoList.this, "recyclertest.bundle", "rnjs/recyclertest", "recyclertest");
                            break;
                    }
                }
            }
        });
    }
}

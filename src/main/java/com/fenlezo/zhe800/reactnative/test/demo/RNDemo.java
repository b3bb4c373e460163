package com.fenlezo.zhe800.reactnative.test.demo;

import android.os.Bundle;

/**
 * The demo list's "onlyjs" row: a page that is React Native alone, with no native views around it.
 * The list opens it with no names; it runs the row's page under the names the list's other rows use
 * ("name.bundle", "rnjs/name", "name").
 */
public class RNDemo extends UIDemoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("bundleAssetName", "onlyjs.bundle");
        getIntent().putExtra("jsMainModuleName", "rnjs/onlyjs");
        getIntent().putExtra("moduleName", "onlyjs");
        super.onCreate(savedInstanceState);
    }
}

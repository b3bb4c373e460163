/*
 * Manual test screen for deep links: it lists scheme labels through SchemeLinkAdapter and offers
 * two handlers that read the etScheme text field. jumpIn routes the typed link inside the app
 * through SchemeHelper; jumpOut sends it to the system as an Intent carrying only the URI, so any
 * activity whose filters match can take it.
 */
package com.fenlezo.zhe800.common.share.utils.scheme.test;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LayoutRes9;
import unnamed.SchemeLinkAdapter;
import unnamed.ViewIdResources2;

public class SchemeTestActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListView listView = new ListView(this);
        listView.setBackgroundColor(getResources().getColor(android.R.color.white));
        // The layout must provide the ltScheme list and the etScheme field that the rest of this
        // class looks up by ID.
        setContentView(LayoutRes9.activity_scheme_test);

        ListView ltScheme = (ListView) findViewById(ViewIdResources2.ltScheme);
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();

        Map<String, String> item0 = new HashMap<String, String>();
        item0.put("name", "充值");
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("name", "签到");
        Map<String, String> item2 = new HashMap<String, String>();
        item2.put("name", "精选预告");
        Map<String, String> item3 = new HashMap<String, String>();
        item3.put("name", "每日十件");
        Map<String, String> item4 = new HashMap<String, String>();
        item4.put("name", "值得逛");
        Map<String, String> item5 = new HashMap<String, String>();
        item5.put("name", "手机周边");
        Map<String, String> item6 = new HashMap<String, String>();
        item6.put("name", "今日更新");
        Map<String, String> item7 = new HashMap<String, String>();
        item7.put("name", "0元抽奖");
        Map<String, String> item8 = new HashMap<String, String>();
        item8.put("name", "大促预告");
        Map<String, String> item9 = new HashMap<String, String>();
        item9.put("name", "nihao");


        // These 17 labels, in this order, are what the adapter receives.
        String[] arr = new String[]{"充值", "签到", "精选预告", "每日十件", "值得逛", "手机周边", "今日更新", "0元抽奖", "大促预告",
                "特卖商城", "品牌详情", "校园专区", "搜索", "分类列表", "h5交互页面", "普通web页面", "商品详情页",};
        Map<String, String> item21 = new HashMap<String, String>();
        item21.put("name", "特卖商城");
        Map<String, String> item22 = new HashMap<String, String>();
        item22.put("name", "品牌详情");
        Map<String, String> item23 = new HashMap<String, String>();
        item23.put("name", "特卖商城");
        Map<String, String> item24 = new HashMap<String, String>();
        item24.put("name", "校园专区");
        Map<String, String> item25 = new HashMap<String, String>();
        item25.put("name", "搜索");
        Map<String, String> item26 = new HashMap<String, String>();
        item26.put("name", "分类列表");
        Map<String, String> item27 = new HashMap<String, String>();
        item27.put("name", "h5交互页面");
        Map<String, String> item28 = new HashMap<String, String>();
        item28.put("name", "普通web页面");
        Map<String, String> item29 = new HashMap<String, String>();
        item29.put("name", "商品详情页");


        data.add(item0);
        data.add(item1);
        data.add(item2);
        data.add(item3);
        data.add(item4);
        data.add(item5);
        data.add(item6);
        data.add(item7);
        data.add(item8);
        data.add(item9);
        data.add(item21);
        data.add(item22);
        data.add(item23);
        data.add(item24);
        data.add(item25);
        data.add(item26);
        data.add(item27);
        data.add(item28);
        data.add(item29);

        // The adapter gets the label array and this activity; what a tapped row does is decided in
        // SchemeLinkAdapter.
        SchemeLinkAdapter adapter = new SchemeLinkAdapter(arr, this);
        ltScheme.setAdapter(adapter);
    }

    /**
     * Public with a single View argument, the form required of a handler named by android:onClick
     * in a layout.
     */
    public void jumpIn(View view) {
        EditText mmScheme = (EditText) findViewById(ViewIdResources2.etScheme);
        // An empty field yields an empty string, which is passed on unchecked.
        String schemeStr = mmScheme.getText().toString();
        // Unlike SchemeInterceptor, this path skips isSchemeAllowed and appendGoHomeAfterBack and
        // passes no source intent.
        SchemeHelper.startFromAllScheme(this, schemeStr);
    }

    public void jumpOut(View view) {
        EditText mmScheme = (EditText) findViewById(ViewIdResources2.etScheme);
        String schemeStr = mmScheme.getText().toString();
        Intent intent = new Intent();
        // Uri.parse does not validate its input, and the intent has only data with no action or
        // component; if no activity resolves it, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        Uri u = Uri.parse(schemeStr);
        intent.setData(u);
        startActivity(intent);
    }
}

/*
 * Shows a white full-screen ListView whose rows are supplied by MyAdapter from a fixed array of
 * entry names. The list is built entirely in code, with no layout file. Alongside it, a list of
 * single-key maps is assembled, each map holding one name under the key "name".
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaTestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The ListView is created in code rather than inflated, and setContentView makes it the
		// whole content of the activity, so no other views exist on this screen.
		ListView lv = new ListView(this);
		// The colour comes from a resource, so changing the white colour resource changes this
		// background too.
		lv.setBackgroundColor(getResources().getColor(R.color.white));
		setContentView(lv);

		//list
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		//充值
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "充值");

		//签到
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "签到");

		//精选预告
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "精选预告");

		//每日十件
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "每日十件");

		//值得逛
		Map<String, Object> map5 = new HashMap<String, Object>();
		map5.put("name", "值得逛");

		//手机周边
		Map<String, Object> map6 = new HashMap<String, Object>();
		map6.put("name", "手机周边");

		//今日更新
		Map<String, Object> map7 = new HashMap<String, Object>();
		map7.put("name", "今日更新");

		//0元抽奖
		Map<String, Object> map8 = new HashMap<String, Object>();
		map8.put("name", "0元抽奖");

		//大促预告
		Map<String, Object> map9 = new HashMap<String, Object>();
		map9.put("name", "大促预告");

		Map<String, Object> map10 = new HashMap<String, Object>();
		map10.put("name", "nihao");

		// MyAdapter is handed these 17 strings. Adding or removing an entry here changes what the
		// adapter receives, independently of the maps built around it.
		String[] contentsArray = { "充值", "签到", "精选预告", "每日十件", "值得逛", "手机周边", "今日更新", "0元抽奖",
				"大促预告", "特卖商城", "品牌详情", "校园专区", "搜索", "分类列表", "h5交互页面", "普通web页面",
				"商品详情页" };

		//特卖商城
		Map<String, Object> map11 = new HashMap<String, Object>();
		map11.put("name", "特卖商城");

		//品牌详情
		Map<String, Object> map12 = new HashMap<String, Object>();
		map12.put("name", "品牌详情");

		//特卖商城
		Map<String, Object> map13 = new HashMap<String, Object>();
		map13.put("name", "特卖商城");

		//校园专区
		Map<String, Object> map14 = new HashMap<String, Object>();
		map14.put("name", "校园专区");

		//搜索
		Map<String, Object> map15 = new HashMap<String, Object>();
		map15.put("name", "搜索");

		//分类列表
		Map<String, Object> map16 = new HashMap<String, Object>();
		map16.put("name", "分类列表");

		//h5交互页面
		Map<String, Object> map17 = new HashMap<String, Object>();
		map17.put("name", "h5交互页面");

		//普通web页面
		Map<String, Object> map18 = new HashMap<String, Object>();
		map18.put("name", "普通web页面");

		//商品详情页
		Map<String, Object> map19 = new HashMap<String, Object>();
		map19.put("name", "商品详情页");

		// The maps are appended in numeric order, 1 through 19. Both map11 and map13 carry the
		// same name, so that name appears twice in this list.
		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		list.add(map5);
		list.add(map6);
		list.add(map7);
		list.add(map8);
		list.add(map9);
		list.add(map10);
		list.add(map11);
		list.add(map12);
		list.add(map13);
		list.add(map14);
		list.add(map15);
		list.add(map16);
		list.add(map17);
		list.add(map18);
		list.add(map19);

		// The adapter receives the string array and this activity as its context. Nothing else
		// built in this method reaches it.
		MyAdapter adapter = new MyAdapter(contentsArray, this);
		lv.setAdapter(adapter);

	}
}

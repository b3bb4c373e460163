/*
 * Runs a search screen that keeps a history of past queries in Preferences under one key, stored
 * as a single semicolon-joined string with the oldest entry first. LoadKey reads that string and
 * fills the list newest first. StoreKey moves or appends the query, saves the string and opens
 * SearchResultActivity. It is reached from the search button, the keyboard Done action, or a tap
 * on a history row through onSearchClick. The button label switches between cancel and search as
 * the field empties or fills, and onClick reads that label back to pick its action.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseListActivity4;
import com.fenlezo.tao800.adapters.SearchAdapter;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

public class DealSearchActivity extends BaseListActivity4 implements
        TextWatcher,TextView.OnEditorActionListener,SearchAdapter.onSearchItemClick {

	/**
	 * Preferences key for the whole history. Entries are joined by semicolons, oldest first and
	 * newest last.
	 */
	private static final String SEARCH_STRING = "search_string";
	private ListView mSerachListView;
	private EditText mSearchEditText;
	private TextView mSearchTv;
	private SearchAdapter mSearchAdapter;
	/**
	 * Maximum number of stored entries. When a new query arrives and exactly this many are saved,
	 * StoreKey drops the oldest one.
	 */
	private final int LIMIT=10;
	private FootView mSearchFootView;
	private HeadView mSearchHeadView;
	private ArrayList<String> mSearchList;
    private TextView mSearchCancelTv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.layer_search, false);
		mSerachListView = (ListView) findViewById(R.id.lv_search_list);
		mSearchEditText = (EditText) findViewById(R.id.et_search_prompt_text);
		mSearchTv = (TextView) findViewById(R.id.tv_search_button);
		mSearchFootView = new FootView(this);
		mSearchHeadView = new HeadView(this);
		mSerachListView.setSelection(0);
		// The footer is the clear-history row and the header is the history caption, so the
		// adapter's entries sit between them.
		mSerachListView.addFooterView(mSearchFootView);
		mSerachListView.addHeaderView(mSearchHeadView);
		mSearchList = new ArrayList<String>();
		mSearchAdapter = new SearchAdapter(this);
		mSearchAdapter.setList(mSearchList);
		mSerachListView.setAdapter(mSearchAdapter);
		// The cursor stays hidden until the field is tapped; the tap listener shows it and reloads
		// the history.
		mSearchEditText.setCursorVisible(false);
		setListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// History is reloaded on every resume, so a query stored just before the results screen
		// opened appears on return.
		LoadKey();
	}

	private void setListener() {
		mSearchEditText.addTextChangedListener(this);
		mSearchEditText.setOnEditorActionListener(this);
		mSearchTv.setOnClickListener(this);
		mSearchFootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The key is saved as an empty string, not removed. LoadKey's emptiness check then
				// leaves the cleared list alone.
				Preferences.getInstance().save(SEARCH_STRING, "");
				if (mSearchList == null) {
					mSearchList = new ArrayList<String>();
				}
				mSearchList.clear();
				mSerachListView.setVisibility(View.GONE);
				mSearchAdapter.notifyDataSetChanged();
			}
		});
		mSearchAdapter.SetOnClickListener(this);
		mSearchEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mSearchEditText.setCursorVisible(true);
				LoadKey();
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Shows the list again on any edit when the adapter still has rows, for example after
		// cancel hid it.
		if (mSearchAdapter.getCount() != 0) {
			mSerachListView.setVisibility(View.VISIBLE);
		}
		// An empty or whitespace-only field sets the label to cancel (取消) and shows the history.
		// Any other text sets it to search (搜索).
		if (StringUtil.isEmpty(mSearchEditText.getText().toString().trim())) {
			mSearchTv.setText("取消");
			LoadKey();
		} else {
			mSearchTv.setText("搜索");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_button:
			// The label set by afterTextChanged decides the action. Cancel only hides the list,
			// while search stores the trimmed text and opens the results.
			if (mSearchTv.getText().equals("取消")) {
				if (mSerachListView.getVisibility() == View.VISIBLE) {
					mSerachListView.setVisibility(View.GONE);
				}

			} else {
				StoreKey(mSearchEditText.getText().toString().trim());
			}

			break;
		case R.id.tv_search_cancel_press:
            mSearchEditText.setText("");
			break;
		}

	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handlerData(List alldata, List currentPageData,
			boolean hasNext) {
	}

	@Override
	public void loadServerError() {
	}

	@Override
	public void loadTimeOut(String msg, Throwable e) {
	}

	@Override
	public void loadNoNet() {
	}

    @Override
    public void handleTitleBarEvent(int whichOne) {
    }

	@Override
	public void loadError(String errorMsg, Throwable error, int type) {
	}

	/**
	 * Fills mSearchList in reverse of the stored order, so a stored "a;b;c" is shown as c, b, a.
	 * With nothing stored, the list and its visibility are left as they are.
	 */
	private void LoadKey() {
		String searchStr = Preferences.getInstance()
				.get(SEARCH_STRING);
		if (!StringUtil.isEmpty(searchStr)) {
			mSerachListView.setVisibility(View.VISIBLE);

			if (mSearchList == null) {
				mSearchList = new ArrayList<String>();
			}
			String[] strings = searchStr.split(";");
			mSearchList.clear();
			int length = strings.length;
			for (int i = 0; i < length; i++) {
				mSearchList.add(strings[length - 1 - i]);
			}

			if (mSerachListView.getFooterViewsCount() < 1)// 判断是否有清楚搜索记录视图
			{
				mSerachListView.addFooterView(mSearchFootView);
				mSearchAdapter.setListView(mSerachListView);
			}

			mSearchAdapter.setList(mSearchList);
			mSearchAdapter.notifyDataSetChanged();
		}
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String key = mSearchEditText.getText().toString().trim();
        // Only the Done action with non-empty text is handled. Returning false in every other case
        // leaves the event to the system.
        if (!StringUtil.isEmpty(key) && actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
            StoreKey(key);
            return true;
        }
        return false;
    }

	/**
	 * Caption row above the entries, inflated from the same item layout and drawn in light gray.
	 */
	class HeadView extends LinearLayout {
		private TextView mText;

		public HeadView(Context context) {
			super(context);
			init();
		}

		public void init() {
			LayoutInflater.from(getContext()).inflate(R.layout.list_item_search,
					this);
			mText = (TextView) findViewById(R.id.tv_item_search_list);
			mText.setText("搜索历史");
			mText.setTextSize(15);
			mText.setTextColor(getResources().getColorStateList(
					R.color.v_light_gray_color));
		}

	}

	/**
	 * Clear-history row; its click handler is set in setListener.
	 */
	class FootView extends LinearLayout {
		private TextView mText;

		public FootView(Context context) {
			super(context);
			init();
		}

		public void init() {
			LayoutInflater.from(getContext()).inflate(R.layout.list_item_search,
					this);
			mText = (TextView) findViewById(R.id.tv_item_search_list);
			mText.setText("清除搜索记录");
			mText.setTextSize(15);
			mText.setGravity(Gravity.CENTER);
			mText.setTextColor(getResources().getColorStateList(
					R.color.light_red));
		}

	}

	public static void invoke(Activity context) {
		context.startActivity(new Intent(context, DealSearchActivity.class));
	}

	@Override
	public void onSearchClick(String result,int i) {
	    try{
	        if (!TextUtils.isEmpty(result)) StoreKey(result);
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	}

	/**
	 * Stores msg as the newest query, saves the history and opens the results screen. A repeated
	 * query is swapped with the last entry rather than shifted. For example, "a;b;c" with msg "a"
	 * becomes "c;b;a", so the entry that was last moves into the old slot.
	 */
	private void StoreKey(String msg) {
		boolean IsOut =false;//元素是否在数组中
		String saveSearch = Preferences.getInstance().get(SEARCH_STRING);
		// Splitting an empty history yields one empty element. The not-found path then falls into
		// the empty-history branch.
		String[] strings = saveSearch.split(";");
		int length = strings.length;
		for(int i=0;i<strings.length;i++)
		{
			if(strings[i].equals(msg.trim()))
			{
				IsOut=true;
				if(i!=length-1)
				{
					String temp=strings[length-1];
					strings[length-1]=strings[i];
					strings[i]=temp;
				}
				break;
			}
		}
		if(IsOut)
		{
			String resulut="";
			for(int i=0;i<strings.length;i++)
			{
				if(i==0)
				{
					resulut+=strings[i];
				}
				else
				{
					resulut+=";"+strings[i];
				}
			}
			saveSearch=resulut;
		}
		else
		{
			if(TextUtils.isEmpty(saveSearch))
			{
				saveSearch+=msg.trim();
			}
			else
			{
				// drop the oldest entry once the history is full
				if(strings.length==LIMIT)
				{
					// Removes the first entry and its separator: "q1;q2;…;q10" becomes "q2;…;q10"
					// before ";new" is added, so ten entries remain.
					saveSearch=saveSearch.substring(strings[0].length()+1,saveSearch.length());
				}
				saveSearch+=";"+msg.trim();
			}
		}
		Preferences.getInstance().save(SEARCH_STRING, saveSearch);
		// The results screen opens on every call, whether the query was new or repeated.
		SearchResultActivity.invoke(this, msg);
		
	}
}

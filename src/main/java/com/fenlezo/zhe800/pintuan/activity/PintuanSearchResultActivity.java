/*
 * Result screen: it reads the keyword from the intent, shows it in a search box that cannot take
 * focus, and hosts the result fragment in fl_content. Tapping the box or search icon finishes with
 * RESULT_OK so the calling search screen reopens its keyboard for editing; the back controls
 * finish with RESULT_CANCELED, which makes that screen close too.
 */
package com.fenlezo.zhe800.pintuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.net.URLEncoder;

import com.fenlezo.zhe800.pintuan.fragment.PintuanSearchResultFragment;

import unnamed.LayoutRes;
import unnamed.ViewIdResources;
import androidx.fragment.app.FragmentTransaction;

/**
 * 搜索结果Activity
 */
public class PintuanSearchResultActivity extends PintuanBaseActivity implements View.OnClickListener {
	public EditText searchEdit;
	public ImageView searchIcon;
	public PintuanSearchResultFragment resultFragment;
	public String searchKey;
	public RelativeLayout backLayout;
	public ImageView backButton;

	/**
	 * Started for result with request code 0, the code PintuanSearchActivity.onActivityResult
	 * checks; the keyword travels under "extra_search_key".
	 */
	public static void invoke(Activity activity, String key){
		Intent intent = new Intent(activity , PintuanSearchResultActivity.class);
		intent.putExtra("extra_search_key", key);
		activity.startActivityForResult(intent, 0);
	}

	public final void loadResultFragment(){
		Intent intent = getIntent();
		searchKey = intent.getStringExtra("extra_search_key");
		// After recreation the fragment manager has already restored the fragment into fl_content,
		// so a new one is added only when the container is empty, which avoids two stacked result
		// lists.
		resultFragment = (PintuanSearchResultFragment) getSupportFragmentManager().findFragmentById(ViewIdResources.fl_content);
		if (resultFragment == null) {
			resultFragment = PintuanSearchResultFragment.newInstance(null, searchKey);
			FragmentTransaction trasection = getSupportFragmentManager().beginTransaction();
			trasection.add(ViewIdResources.fl_content, resultFragment);
			trasection.commit();
		}
		searchEdit.setText(searchKey);
        // With focus disabled, a tap on the box reaches onClick instead of opening a keyboard
        // here.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
	}

	public final void initViews(){
		backLayout = (RelativeLayout) findViewById(ViewIdResources.rl_back);
		searchEdit = (EditText) findViewById(ViewIdResources.et_search);
		searchIcon = (ImageView) findViewById(ViewIdResources.iv_search);
		FrameLayout contentView = (FrameLayout) findViewById(ViewIdResources.fl_content);
		backButton = (ImageView) findViewById(ViewIdResources.img_back);
		backLayout.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

    public final void trackSearch(){
    	String keyword =  "psearc_" + URLEncoder.encode(searchKey);
    }

	@Override
	public void onClick(View v) {
		if(v.getId() == ViewIdResources.rl_back
	    		|| v.getId() == ViewIdResources.img_back){
			setResult(RESULT_CANCELED);
			finish();
    	}else if(v.getId() == ViewIdResources.et_search
              || v.getId() == ViewIdResources.iv_search){
              setResult(RESULT_OK);
              finish();
	    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		 setContentView(LayoutRes.pintuan_activity_search_result);
		// initViews has to run first because loadResultFragment writes the keyword into
		// searchEdit.
		initViews();
        loadResultFragment();
        trackSearch();
        setEnablePV(true);

	}


}

/*
 * Lists service questions for the user to pick from, and the caller starts it for a result through
 * invoke. onCreate creates a ServiceQuestionPresenter with this activity as its view, binds the
 * list, attaches the adapter and then runs the presenter. The presenter delivers data through
 * showQuestions and messages through showToast, and it is destroyed in onDestroy.
 */
package com.fenlezo.zhe800.im.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.im.domain.IMServiceQuestion;

import java.util.List;

import unnamed.AbstractTask;
import unnamed.AnalysisType;
import unnamed.ServiceQuestionAdapter;
import unnamed.ServiceQuestionPresenter;
import unnamed.ServiceQuestionView;
import unnamed.ViewIds12;
import unnamed.LayoutRes8;

public class IMSelectServiceActivity extends FaceBaseActivity_1 implements ServiceQuestionView {
	public ListView questionList;
	public ServiceQuestionAdapter adapter;
	public AbstractTask presenter;

	public static void invoke(android.app.Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, IMSelectServiceActivity.class), requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes8.im_layer_select_service);
		// The presenter is created before initData calls execute. initAdapter must follow
		// initViews because it needs questionList.
		presenter = new ServiceQuestionPresenter(this);
		initViews();
		initAdapter();
		initData();
	}
	
	public final void initAdapter() {
		adapter = new ServiceQuestionAdapter(this);
		questionList.setAdapter(adapter);
	}

	public final void initViews() {
		questionList = (ListView) findViewById(ViewIds12.list_question);
		RelativeLayout titleLeftRlt = (RelativeLayout) findViewById(ViewIds12.title_left_rl);
		titleLeftRlt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public final void initData() {
		presenter.execute();
	}

	@Override
	public void showQuestions(List<IMServiceQuestion> questions) {
		// The adapter gets the new list and is told to redraw. In this activity the list is filled
		// only through this method.
		adapter.setQuestions(questions);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setModelName(String modelName) {

	}

	@Override
	public int getViewKey() {
		return 0;
	}

	@Override
	public String getModelName() {
		return null;
	}

	@Override
	public AnalysisType getAnalyticsType() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a screen started from here with request code 1010 returns RESULT_OK, this screen
		// closes as well.
		if(requestCode == 1010 && resultCode == RESULT_OK){
			finish();
		}
	}

	@Override
	public void showToast(String resultCode) {
		Toast.makeText(IMSelectServiceActivity.this, resultCode, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Because RESULT_OK is set on every resume, the caller receives RESULT_OK whenever this
		// screen has been shown, even after a back press.
		setResult(RESULT_OK);
	}
}

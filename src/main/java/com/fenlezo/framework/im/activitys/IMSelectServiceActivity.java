/*
 * Fetches the customer-service question list and shows only entries whose Status is 1. onCreate
 * binds the adapter to the list and then calls initData. initData checks connectivity, sets the
 * base layout's load state and sends a GET. Its callback passes the body to parseJsonToData, which
 * fills the shared adapter or switches the layout state. A load-error retry runs initData again.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.im.adapter.IMSelectServiceAdapter;
import com.fenlezo.framework.im.domain.IMServiceQuestion;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 联系客服 选择问题界面
 */
public class IMSelectServiceActivity extends BaseContainerActivity3 implements BaseLayout.OnLoadErrorListener {
    private ListView mQuestionListView;
    private IMSelectServiceAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_im_select_service, true);
        setTitleBar(-1, "选择咨询问题", -1);
        // Order matters: the adapter needs the list view first, and initData needs the adapter to
        // exist before any response arrives.
        intiView();
        initAdapter();
        initData();

        baseLayout.setOnLoadErrorListener(this);
    }

    private void intiView() {
        mQuestionListView = (ListView) findViewById(R.id.list_question);
    }

    private void initAdapter() {
        mListAdapter = new IMSelectServiceAdapter(this);
        mQuestionListView.setAdapter(mListAdapter);
    }

    private void initData() {
        // With no network the request is skipped, the layout stays in state 2 and no callback
        // runs.
        if (!SuNetEvn.getInstance().isHasNet()) {
            baseLayout.setLoadStats(2);
            return;
        }
        baseLayout.setLoadStats(1);

        new ParamBuilder();
        HttpRequester requester = new HttpRequester();
        // The request carries the cookie saved for ParamBuilder.DOMAIN.
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().get(Tao800API.getNetwork().IM_SERVICE_QUESTIONS_URL, new NetworkWorker.ICallback() {

            @Override
            public void onResponse(int responseCode, String result) {
                // A non-200 code and an empty body both end in state 13.
                if (responseCode == 200 && !TextUtils.isEmpty(result)) {
                    // parsing may replace this state with the empty or error state
                    baseLayout.setLoadStats(0);
                    parseJsonToData(result);
                } else {
                    baseLayout.setLoadStats(13);
                }
            }
        }, requester);
    }

    private void parseJsonToData(String result) {
        try {
            JSONArray array = new JSONArray(result);
            ArrayList<IMServiceQuestion> listQuestions = new ArrayList<IMServiceQuestion>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                IMServiceQuestion question = new IMServiceQuestion(array.getJSONObject(i));
                // A non-empty array can still yield an empty list; for example, entries with
                // Status 1, 0, 1 leave two rows.
                if (question.Status == 1) {
                    listQuestions.add(question);
                }
            }
            // An empty filtered list sets state 4 and leaves the adapter's current list untouched.
            if (Tao800Util.isEmpty(listQuestions)) {
                baseLayout.setLoadStats(4);
            } else {
                mListAdapter.setList(listQuestions);
                mListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            baseLayout.setLoadStats(13);
            LogUtil.w(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the child started with request code 1009 reports RESULT_OK, this screen also
        // returns RESULT_OK and closes, so whoever called invoke sees the success.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void handleTitleBarEvent(int flag) {

    }

    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, IMSelectServiceActivity.class);
        activity.startActivityForResult(intent, 1010);
    }

    @Override
    public void onAgainRefresh() {
        initData();
    }

}

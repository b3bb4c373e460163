/*
 * Lists question strings and opens a help web page when one is tapped. Rows are built with the
 * view-holder pattern and reuse convertView. The click listener picks the URL by position: rows 0,
 * 1 and 2 each open a page of their own, and every later row opens the general FAQ page. All pages
 * open under the same faq_title string.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.List;

public class QuestionAdapter extends BaseAdapter {
	/**
	 * Activity that inflates the rows and is passed on when a web page is opened.
	 */
	private Activity mContext;
	/**
	 * The same list object the caller passed in; release() clears it, so the caller sees the
	 * change too.
	 */
	private List<String> mQuestionList;

	public QuestionAdapter(Activity context, List<String> questionList) {
		this.mContext = context;
		this.mQuestionList = questionList;
	}

	private View newView() {
		return LayoutInflater.from(mContext).inflate(R.layout.layer_question,
				null);
	}

	@Override
	public int getCount() {
		// Gives 0 rows when Tao800Util.isEmpty reports the list as empty; otherwise the row count
		// is the list size.
		return Tao800Util.isEmpty(mQuestionList) ? 0 : mQuestionList.size();
	}

	@Override
	public Object getItem(int position) {
		return mQuestionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, -1.
		return -1;
	}

	/**
	 * Empties the shared question list so the adapter stops holding its strings; the list is only
	 * touched when it is not empty.
	 */
	public void release() {
		if (!Tao800Util.isEmpty(mQuestionList)) {
			mQuestionList.clear();
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		String mQuestion = mQuestionList.get(position);
		if (convertView == null) {
			convertView = newView();
			ViewHolder holder = new ViewHolder();
			holder.mQuestionTv = (TextView) convertView
					.findViewById(R.id.question_tv);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mQuestionTv.setText(mQuestion);
		// A new listener is set on every bind so that the captured position matches the row now
		// shown on this reused view.
		holder.mQuestionTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (position == 0) {
					CommonWebViewActivity5_W2.invoke(mContext,
							mContext.getString(R.string.faq_title),
							Tao800API.getNetwork().WEBVIEW_FAQ_URL_PRICE);
				} else if (position == 1) {
					CommonWebViewActivity5_W2.invoke(mContext,
							mContext.getString(R.string.faq_title),
							Tao800API.getNetwork().WEBVIEW_FAQ_URL_VIP);
				} else if (position == 2) {
					CommonWebViewActivity5_W2.invoke(mContext,
							mContext.getString(R.string.faq_title),
							Tao800API.getNetwork().WEBVIEW_FAQ_URL_XIAJIA);
				} else {
					CommonWebViewActivity5_W2.invoke(mContext,
							mContext.getString(R.string.faq_title),
							Tao800API.getNetwork().WEBVIEW_FAQ_URL);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView mQuestionTv;
	}

}

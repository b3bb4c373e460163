/*
 * Base for message list screens. Subclasses supply queryMessages, run in a LoadTask, and
 * onDataLoaded, which receives its result. onCreate sets the theme and posts the first load.
 * Subclasses must call initViews, or one of its alias methods, because the status-view methods do
 * nothing while those views are null. loadTask is the shared state: loadData starts a new task
 * only when none is running, hideLoading clears it, and onDestroy cancels it. confirmDelete asks
 * before calling deleteMessage, which does nothing unless overridden.
 */
package com.fenlezo.tao800.msgcenter.activitys;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.activities.BaseAnalsActivity2;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import java.util.List;

import unnamed.MessageDialog;
import unnamed.NetworkMonitor;
import unnamed.ThreadPoolAsyncTask;

public abstract class BaseMsgActivity<Msg> extends BaseAnalsActivity2 {
    public  ListView listView;
    public  PullListView pullListView;
    public View failureView;
    public View noDataView;
    public ImageView errorImage;
    public RelativeLayout titleLeftLayout;
    public ViewGroup loadingContainer;
    public LoadingView loadingView;
    public TextView loadingTipView;
    public String[] tips;
    public LoadTask loadTask;
    
    /**
     * queryMessages runs in doInBackground, and its list goes to onDataLoaded in onPostExecute;
     * onPreExecute shows the loading overlay first.
     */
    public class LoadTask extends ThreadPoolAsyncTask<Void, Void, List<Msg>>{

        @Override
        public List<Msg> doInBackground(Void... params) {
            return queryMessages();
        }

        @Override
        public void onPostExecute(List<Msg> list) {
            super.onPostExecute(list);
            onDataLoaded(list);
        }
        
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
        
        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it applies to the window and the views
        // created later.
        if (Application.useNoAnimationTheme) {
            setTheme(R.style.ContentOverlayNoAnimation);
        } else {
            setTheme(R.style.ContentOverlay);
        }
        super.onCreate(savedInstanceState);
        loadDataDelayed();
    }
    
    @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops a pending query so onDataLoaded is not reached after destruction.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            hideLoading();
        }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract List<Msg> queryMessages();
    public abstract void onDataLoaded(List<Msg> list);
    public void deleteMessage(Msg message){
    	
    }
    
    public void hideLoading(){
    	loadTask = null;
    	// The task reference is cleared in every case, so the next loadData always builds a new
    	// task. The overlay is hidden only while its animation runs.
    	if(loadingContainer!=null && loadingView.isRunning()){
			loadingView.setLoading(false);
			loadingContainer.setVisibility(View.GONE);
		}
    }
    
	/**
	 * Posting defers the load until after the current onCreate returns, which gives a subclass
	 * time to call initViews first.
	 */
	public void loadDataDelayed(){
	    new Handler().post(new Runnable() {
            
            @Override
            public void run() {
                loadData();
            }
        });
	}
	
	public void showRandomTip(TextView tv){
		tips = getResources().getStringArray(R.array.brand_tips);
		// Math.random is in [0,1), so the truncated index runs from 0 to length-1. Example: 5 tips
		// and 0.93 gives 4.65, which becomes index 4. The array must not be empty.
		tv.setText(tips[(int) (Math.random() * tips.length)]);
	}
	
	/**
	 * Inflates the shared layout and wires two actions: the title's left area finishes the screen,
	 * and tapping the failure view retries the load.
	 */
	public void initViews(String title){
		setContentView(R.layout.activity_msgcenter_msglist_base);
		loadingContainer = (ViewGroup) findViewById(R.id.rl_loading_view);
		loadingView = (LoadingView) findViewById(R.id.loading_view);
		loadingTipView = (TextView) findViewById(R.id.tv_loading_tip);
		pullListView = (PullListView) findViewById(R.id.msg_list);
		listView = (ListView) pullListView.getRefreshableView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		failureView = findViewById(R.id.load_failure);
		errorImage = (ImageView) findViewById(R.id.iv_load_error);
		noDataView = findViewById(R.id.load_no_data);
		titleLeftLayout = (RelativeLayout) findViewById(R.id.title_left_rl);
		titleLeftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		failureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDataDelayed();
			}
		});
	}
	
	/** The notice screens' names for initViews (title), the status views and the delete question. */
	public void setActivityTitle(String title) {
		initViews(title);
	}

	public void setTitleText(String title) {
		initViews(title);
	}

	public void showError() {
		showLoadError();
	}

	public void showLoadFailed() {
		showLoadError();
	}

	public void showEmpty() {
		showNoData();
	}

	public void showContent() {
		hideStatusViews();
	}

	public void showList() {
		hideStatusViews();
	}

	public void onItemLongClick(Msg msg) {
		confirmDelete(msg);
	}

	public void showDeleteDialog(Msg msg) {
		confirmDelete(msg);
	}

	/**
	 * The positive button deletes and then dismisses; the negative button has no listener of its
	 * own.
	 */
	public void confirmDelete(final Msg msg){
		MessageDialog.Builder builder = new MessageDialog.Builder(this);
		builder.setMessage("确认删除？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteMessage(msg);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
		
	}
	
	public void showLoadError(){
		if(failureView==null || noDataView==null || loadingContainer==null){
			return;
		}
		// Connected means the server failed, so the server-error image is shown; otherwise the
		// no-network image is used.
		if(NetworkMonitor.isConnectedCached()){
			errorImage.setImageResource(R.drawable.app_server_error);
		}else{
			errorImage.setImageResource(R.drawable.app_net_no);
		}
		failureView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		if(loadingView.isRunning()){
			loadingView.setLoading(false);
		}
		loadingContainer.setVisibility(View.GONE);
	}
	
	public void showNoData(){
		if(failureView==null || noDataView==null || loadingContainer==null){
			return;
		}
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		if(loadingView.isRunning()){
			loadingView.setLoading(false);
		}
		loadingContainer.setVisibility(View.GONE);
	}
	
	public void showLoading(){
		if(failureView==null || noDataView==null || loadingContainer==null){
			return;
		}
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		loadingView.setLoading(true);
		showRandomTip(loadingTipView);
	}
	
	public void hideStatusViews(){
		if(failureView==null || noDataView==null || loadingContainer==null){
			return;
		}
		failureView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		loadingView.setLoading(false);
		loadingContainer.setVisibility(View.GONE);
	}
	
	public void loadData(){
		// Example: a call while a task is RUNNING is ignored; after the task finishes or is
		// cleared, a fresh task is created and executed.
		if(loadTask == null || loadTask.getStatus()!=AsyncTask.Status.RUNNING){
			loadTask = new LoadTask();
			loadTask.execute();
		}
		
	}
}

/*
 * Shows a web page in a full-screen activity built on an inherited web view base. onCreate binds
 * the layout views into inherited fields, reads the URL extra, then calls reLoad. The close icon
 * and every finish report RESULT_OK and play a closing animation that pairs with the opening one
 * set in invoke. The @InvokeLocal annotation names openWX, which tries to open a package and shows
 * a toast when it cannot.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.activities.abstracts.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.utils.Tao800Util;

@InvokeLocal(method = "openWX")
public class RebateWebviewActivity5_w2 extends BaseTaoBaoWebViewActivity4_w1 {


    

    private ImageView mCloseImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_rebate_webview, false);
        
        // These fields are declared in the base class; they are assigned before reLoad is called.
        mWebView = (CommonWebView) findViewById(R.id.rebate_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        mCloseImg = (ImageView) findViewById(R.id.iv_close);
        mCloseImg.setOnClickListener(this);

        
        initExtra();
        
        reLoad(mCurrentUrl,false);
        
    }
    
    @Override
    public void onClick(View v){
    	super.onClick(v);
    	// super.onClick handles other views first; only the close icon finishes here.
    	if (v == mCloseImg) {
            finish();    		
    	}
    }

	@Override
	public void finish() {
		// Any path that calls finish reports RESULT_OK to a caller that used
		// startActivityForResult.
		setResult(Activity.RESULT_OK);
		super.finish();

        // Set after super.finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_zoom_out, R.anim.anim_bottom_out);
	}
	

	private void initExtra() {
		Intent intent = getIntent();
		mCurrentUrl = intent.getStringExtra("webview_url");
		// Defaults to false; neither invoke sets from_splash.
		isFromSplash = intent.getBooleanExtra("from_splash", false);
	}

	@Override
	protected void handleTitleBarEvent(int event) {
		
	}

    public void openWX(String obj,String jsCallBack){
    	// The result is boxed; false means the package could not be opened, and then the user gets
    	// a toast.
    	Boolean isOpen = Tao800Util.openApp(this, "com.tencent.mm");
    	if(!isOpen){
    		Tao800Util.showToast(this, "请先下载微信客户端");
    	}
    }
	
	/**
	 * Uses startActivityForResult, so the caller receives RESULT_OK with this requestCode when the
	 * page closes.
	 */
	public static void invoke(Activity contenxt, String webUrl, int requestCode) {
		Intent intent = new Intent(contenxt, RebateWebviewActivity5_w2.class);
		intent.putExtra("webview_url", webUrl);
		contenxt.startActivityForResult(intent, requestCode);

        contenxt.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_zoom_in);
	}

	/**
	 * Starts the page without a result.
	 */
	public static void invoke(Activity contenxt, String webUrl) {
		Intent intent = new Intent(contenxt, RebateWebviewActivity5_w2.class);
		intent.putExtra("webview_url", webUrl);
		contenxt.startActivity(intent);
        contenxt.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_zoom_in);
	}

}

/*
 * Routes WebView callbacks to CommonWebView. JavaScript prompts go first to its handleJsInterface,
 * and each progress change and each received title asks it to inject its JavaScript interfaces
 * again. Other WebViews get the default WebChromeClient behaviour.
 */
package unnamed;

import android.os.Build;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fenlezo.zhe800.common.webview.CommonWebView;

public class CommonWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsPrompt(final WebView view, String url,
			String message, String defaultValue, JsPromptResult result) {
		
		if(view instanceof CommonWebView){	
			if (((CommonWebView)view).handleJsInterface(view, url, message, defaultValue, result)) {
				return true;
			} else {
				// Below API 17, a prompt from a CommonWebView that was not handled is still
				// reported as handled, so the default prompt dialog is not shown.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
					return true;
				}
			}
		}	
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
    public void onProgressChanged(WebView view, int newProgress) {
	    if(view instanceof CommonWebView){
            ((CommonWebView)view).injectJavascriptInterfaces(view);          
        }
		super.onProgressChanged(view, newProgress);
	  
	}
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
        if(view instanceof CommonWebView){
            ((CommonWebView)view).injectJavascriptInterfaces(view);
        }
	}
    
 
}

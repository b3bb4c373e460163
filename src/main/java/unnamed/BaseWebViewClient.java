package unnamed;

import com.tencent.smtt.sdk.WebViewClient;

/** The X5 web views' client that the app's screens extend. */
public class BaseWebViewClient extends WebViewClient {
}

package unnamed;

import com.tencent.smtt.sdk.WebChromeClient;

/** The X5 web views' chrome client that the app's screens extend. */
public class BaseWebChromeClient extends WebChromeClient {
}

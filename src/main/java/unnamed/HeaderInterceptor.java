/*
 * OkHttp interceptor that rewrites every outgoing request. It may switch the URL to https, appends
 * the app version as a query parameter, and adds cookie, user agent, platform, click-count, user
 * id and API version headers. After the call it reports the body of any status 471 response and
 * returns the response unchanged.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl originalHttpUrl = chain.request().url();
        HttpUrl.Builder builder = originalHttpUrl.newBuilder();
        // The check uses the full original URL text, and only the scheme changes; host and path
        // stay the same.
        if (UrlUtil.needsHttps(builder.toString().trim())) {
            builder = builder.scheme("https");
        }

        // addQueryParameter appends, so a URL that already carries a version parameter ends up
        // with two.
        HttpUrl url = builder.addQueryParameter("version", Application.getInstance().getVersionName()).build();
        Request.Builder requestBuilder = chain.request().newBuilder().url(url);
        String cookie = CookieManager.getInstance().getCookieHeader();
        // With a token, the header value is the stored cookie text followed directly by
        // im_token="<token>";.
        if (XmppManager.getInstance().getToken() != null) {
            cookie = cookie + "im_token=\"" + XmppManager.getInstance().getToken() + "\";";
        }
        requestBuilder.addHeader("Cookie", cookie);
        requestBuilder.addHeader("User-Agent", UserAgent.getFullInfo());
        requestBuilder.addHeader("X-Tuan800-Platform", "Android");
        requestBuilder.addHeader("X-Zhe800out", ClickCountStore.getOutCount());
        requestBuilder.addHeader("X-Zhe800filter", ClickCountStore.getFilterFlags());
        requestBuilder.addHeader("X-Zhe800userid", Tao800Application.statInfo.userId);
        requestBuilder.addHeader("api-version", XmppManager.getInstance().API_VERSION);
        Request request = requestBuilder.build();
        request.url().toString();
        request.method();
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            requestBody.toString();
        }

        Response response = chain.proceed(request);
        if (response != null) {
            // For status 471 the body is read and reported from a peeked copy, so the caller can
            // still read it.
            if (response.code() == 471) {
                try {
                    byte[] bytes = response.peekBody(Long.MAX_VALUE).bytes();
                    ErrorReporter.getInstance().report(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Logs the status code of every non-null response, including 471.
            LogUtil.d("LoggingInterceptor", "Response is not null, code=" + response.code());
        } else {
            LogUtil.d("LoggingInterceptor", "Respong is null");
        }

        return response;
    }
}

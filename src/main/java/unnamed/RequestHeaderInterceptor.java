/*
 * Rewrites each outgoing OkHttp request. The url may switch to https and always gains a version
 * query parameter, and the request gains cookie, user-agent, platform, click-count, filter and
 * user-id headers. The response is returned as received. A 471 status also has its body passed to
 * ErrorReporter, and the status code is logged.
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

public class RequestHeaderInterceptor implements Interceptor
{
    @Override
    public Response intercept(final Chain chain) throws IOException {
        final HttpUrl.Builder urlBuilder = chain.request().url().newBuilder();
        // The https decision uses the original url's trimmed text, before any parameter is added.
        final String urlString = urlBuilder.toString().trim();
        if (UrlUtil.shouldUseHttps(urlString)) {
            urlBuilder.scheme("https");
        }
        // addQueryParameter appends rather than replaces, so a url that already has a version
        // parameter ends up with two.
        final HttpUrl httpUrl = urlBuilder.addQueryParameter("version", Application.getInstance().getVersion()).build();
        final Request.Builder requestBuilder = chain.request().newBuilder().url(httpUrl);
        // addHeader likewise appends, so headers with these names that are already on the request
        // are kept alongside the new ones.
        requestBuilder.addHeader("Cookie", CookieManager2.getInstance().getCookieHeader());
        requestBuilder.addHeader("User-Agent", UserAgent.getFullInfo());
        requestBuilder.addHeader("X-Tuan800-Platform", "Android");
        requestBuilder.addHeader("X-Zhe800out", ClickCountStore.getOutCount());
        requestBuilder.addHeader("X-Zhe800filter", ClickCountStore.getFilterFlags());
        requestBuilder.addHeader("X-Zhe800userid", Tao800Application.statInfo.userId);
        final Request request = requestBuilder.build();
        request.url().toString();
        request.method();
        final RequestBody body = request.body();
        if (body != null) {
            body.toString();
        }
        final Response response = chain.proceed(request);
        if (response != null) {
            // A 471 body is read from a peeked copy, so the returned response's body can still be
            // read.
            if (response.code() == 471) {
                try {
                    ErrorReporter.getInstance().report(response.peekBody(Long.MAX_VALUE).bytes());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            LogUtil.d("LoggingInterceptor", "Response is not null, code=" + response.code());
        }
        else {
            LogUtil.d("LoggingInterceptor", "Respong is null");
        }
        return response;
    }
}

/*
 * Rewrites each request passing through this OkHttp interceptor before it is sent. It switches the
 * URL to https when UrlUtil.shouldUseHttps accepts it, then attaches cookie, user-agent, platform,
 * click-count and user-id headers. After the chain returns, a 471 response has its body copied and
 * passed to ErrorReporter, and the response itself is returned as is.
 */
package unnamed

import com.fenlezo.zhe800.framework.app.Tao800Application
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CommonHeaderInterceptor : Interceptor{

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val httpUrlBuilder = chain.request().url().newBuilder()
        if (UrlUtil.shouldUseHttps(httpUrlBuilder.toString().trim())) httpUrlBuilder.scheme("https")
        val url = httpUrlBuilder.build()
        val requestBuilder = chain.request().newBuilder().url(url)
        val cookieManager = CookieManager.getInstance()
        requestBuilder.addHeader("Cookie",cookieManager.cookieHeader)
        requestBuilder.addHeader("User-Agent",UserAgent.getFullInfo())
        requestBuilder.addHeader("X-Tuan800-Platform", "Android")
        requestBuilder.addHeader("X-Zhe800out", ClickCountStore.getOutCount())
        requestBuilder.addHeader("X-Zhe800filter", ClickCountStore.getFilterFlags())
        requestBuilder.addHeader("X-Zhe800userid", Tao800Application.statInfo.userId)
        val response = chain.proceed(requestBuilder.build())
        try {
            if (null != response && response.code() == 471) {
                // peekBody copies the body without consuming it, so the caller can still read the
                // original response afterwards.
                ErrorReporter.getInstance().report(response.peekBody(Long.MAX_VALUE).bytes())
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return response
    }
}

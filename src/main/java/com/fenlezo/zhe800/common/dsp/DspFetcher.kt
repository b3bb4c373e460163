/*
 * Fetches ads for one slot, turns the first returned ad into a view and reports impressions,
 * clicks, deep-link launches and failures. fetchEmbedAd runs fetchDspInfo on a background
 * dispatcher and waits for the ad image through awaitAdLoad and AdLoadCallback. It then hands a
 * bound view to DspAdCallback on the main thread. Every report helper in the companion goes
 * through dotCallback, which for some log types first requests each of the ad's notice URLs and
 * attaches the result for each URL to the DspReporter record. Coroutines launched by fetchEmbedAd
 * are children of this object's job, but notice requests run in GlobalScope and outlive cancel().
 */
package com.fenlezo.zhe800.common.dsp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.fenlezo.zhe800.common.dsp.model.DspInfo
import com.fenlezo.zhe800.common.dsp.model.DspInfoResp
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.kotlin.retryBlock
import com.fenlezo.zhe800.framework.net.HttpRequester
import com.fenlezo.zhe800.framework.net.NetworkWorker

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import com.google.gson.Gson

import unnamed.AppInfoUtil
import unnamed.DspReporter
import unnamed.ImageLoadHelper
import unnamed.JsonArrayWrapper
import unnamed.JsonObjectWrapper
import unnamed.NetworkUtils
import unnamed.RequestParams4
import unnamed.UserAgent

class DspFetcher : CoroutineScope {

    /**
     * Built on each access from the main dispatcher and job, so every launch here runs its body on
     * the main thread as a child of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Parent of every coroutine launched in this scope; once it is cancelled, later fetchEmbedAd
     * calls on the same instance start already cancelled and never run their body.
     */
    private val job: CompletableJob = Job()

    /**
     * Receives the ready ad view on the main thread; fetchEmbedAd ignores the returned Boolean.
     */
    interface DspAdCallback {
        fun onAdReady(view: View): Boolean
    }

    companion object {

        /**
         * 成功加载展示
         */
        fun reportImpression(info: DspInfo) {
            dotCallback(info, 1, 1)
        }

        /** 点击 */
        fun reportClick(info: DspInfo) {
            dotCallback(info, 2, 2)
        }

        /** 唤起 */
        fun reportDeepLink(info: DspInfo) {
            dotCallback(info, 7, 8)
        }

        /**
         * A null ad is ignored. Log types 3 to 6 are sent at once with status 0 and no URL
         * results. For other log types, actionType picks the notice list: 1 for impressions, 2 for
         * clicks, 8 for deep links. A missing list also gives an immediate status-0 record.
         */
        fun dotCallback(dspInfo: DspInfo?, logType: Int, actionType: Int) {
            if (dspInfo == null) return
            val context = Application.getInstance()
            when (logType) {
                // these log types are reported directly, without requesting the notice urls
                3, 4, 5, 6 -> {
                    DspReporter.report(context, dspInfo, logType, actionType, 0, JsonArrayWrapper())
                }
                else -> {
                    val callbackUrls = when (actionType) {
                        1 -> dspInfo.impNotice
                        2 -> dspInfo.clkNotice
                        8 -> dspInfo.deepLinkNotice
                        else -> null
                    }
                    if (callbackUrls == null) {
                        DspReporter.report(context, dspInfo, logType, actionType, 0, JsonArrayWrapper())
                        return
                    }

                    // Notice requests run in GlobalScope, so they keep going after this instance
                    // is cancelled, and the record is sent only after all of them have finished.
                    GlobalScope.launch {
                        var dspSuccess = true
                        val reportJson = JsonArrayWrapper().apply {
                            // Each URL is requested concurrently on Dispatchers.Default. Awaiting
                            // the results in sequence order keeps the entries in the same order as
                            // the URLs.
                            callbackUrls.asSequence().map {
                                async(Dispatchers.Default) {
                                    try {
                                        // If retryBlock ends by throwing, the URL is recorded with
                                        // state 0 and the whole record is marked failed; otherwise
                                        // it yields a state-1 entry.
                                        retryBlock {
                                            val httpRequester = HttpRequester().apply {
                                                addRequestHeader("User-Agent", UserAgent.getWebUserAgent(context))
                                            }
                                            NetworkWorker.getInstance().getSync(it, httpRequester)
                                            buildReportParams(1, actionType, it)
                                        }
                                    } catch (e: Exception) {
                                        dspSuccess = false
                                        buildReportParams(0, actionType, it)
                                    }
                                }
                            }.forEach {
                                addObject(it.await())
                            }
                        }
                        // Status is 1 only when every URL succeeded. With two URLs where the
                        // second fails, the array holds a state-1 entry then a state-0 entry, and
                        // status is 2.
                        val status = if (dspSuccess) 1 else 2
                        DspReporter.report(context, dspInfo, logType, actionType, status, reportJson)
                    }
                }
            }
        }

        /**
         * All three values are stored as strings: state 1 and type 2 give "state":"1" and
         * "type":"2". url may be null.
         */
        fun buildReportParams(state: Int, type: Int, url: String?): JsonObjectWrapper {
            return JsonObjectWrapper().apply {
                put("state", state.toString())
                put("url", url)
                put("type", type.toString())
            }
        }

        /**
         * The deep link is tried first, and a successful launch is reported as a deep link. If
         * starting the activity throws, a failed deep-link record (log and action 8, status 0) is
         * sent and jumpUrl is opened in DspWebActivity, reported as a click. With neither link set
         * nothing happens.
         */
        fun handleClick(context: Context, info: DspInfo?) {
            if (info == null) {
                return
            }
            if (!TextUtils.isEmpty(info.deepLink)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(info.deepLink)
                    context.startActivity(intent)

                    reportDeepLink(info)
                } catch (e: Exception) {
                    e.printStackTrace()

                    DspReporter.report(context, info, 8, 8, 0, JsonArrayWrapper())

                    if (!TextUtils.isEmpty(info.jumpUrl)) {
                        DspWebActivity.start(context, info.jumpUrl)
                        reportClick(info)
                    }
                }
            } else if (!TextUtils.isEmpty(info.jumpUrl)) {
                DspWebActivity.start(context, info.jumpUrl)
                reportClick(info)
            }
        }
    }

    /**
     * Pending fetchEmbedAd work sees this as a CancellationException inside awaitAdLoad, which is
     * rethrown rather than reported.
     */
    fun cancel() {
        job.cancel()
    }

    /**
     * Asks the ad server for the ads of one slot (its tag and size, with the app's own details that
     * H5 pages get from get_dsp_advertisement_request_parameters). Runs off the main thread; null
     * when there is no answer.
     */
    fun fetchDspInfo(context: Context, adTag: String, adWidth: Int, adHeight: Int): DspInfoResp? {
        // The slot tag and size go first, then every entry of the app info map as a string. All of
        // them end up in the query of BASE_API + dsp/ad/v1.
        val params = RequestParams4()
        params.put("adTag", adTag)
        params.put("adWidth", adWidth)
        params.put("adHeight", adHeight)
        AppInfoUtil.getAppInfoMap(context).forEach { (key, value) -> params.put(key, value.toString()) }
        return try {
            val httpRequester = HttpRequester().apply {
                addRequestHeader("User-Agent", UserAgent.getWebUserAgent(context))
            }
            // getSync blocks, which is why fetchEmbedAd calls this on Dispatchers.Default. An
            // empty body, a thrown network error or unparseable JSON all give null.
            val body = NetworkWorker.getInstance().getSync(
                    NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().BASE_API + "dsp/ad/v1"), httpRequester)
            if (TextUtils.isEmpty(body)) null else Gson().fromJson(body, DspInfoResp::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun fetchEmbedAd(context: Context, adTag: String, adWidth: Int, adHeight: Int, dspAdCallback: DspAdCallback) {
        launch {
            val result = async(Dispatchers.Default) {
                fetchDspInfo(context, adTag, adWidth, adHeight)
            }.await()

            // A usable response needs success and at least one ad, and only the first ad is used.
            // Anything else leaves info null and leads to the placeholder report below.
            val info = if (result != null && result.isSuccess() && result.adList != null && result.adList.size > 0) {
                val dspInfo = result.adList[0]
                // Only adgrzx1 and adgrzx2 (banner view) and adqd (flow view) build a view. Any
                // other tag with an image builds nothing and sends no report.
                if (!TextUtils.isEmpty(dspInfo.imgSrc)) {
                    when (adTag) {
                        "adgrzx1", "adgrzx2" -> {
                            try {
                                // Suspends until the image loads. A failed load throws here, so no
                                // view is shown and logType 6 is sent instead.
                                awaitAdLoad {
                                    ImageLoadHelper.fetchWithCallback(context, dspInfo.imgSrc, it)
                                }

                                val dspBannerView = DspBannerView(context).apply { bind(dspInfo) }
                                dspAdCallback.onAdReady(dspBannerView)

                                reportImpression(dspInfo)
                                DspReporter.flush()
                            } catch (e: CancellationException) {
                                // Rethrown so that cancel() is not counted as a failed load.
                                throw e
                            } catch (e: Exception) {
                                dotCallback(dspInfo, 6, 0)
                                DspReporter.flush()
                            }
                        }

                        "adqd" -> {
                            try {
                                awaitAdLoad {
                                    ImageLoadHelper.fetchWithCallback(context, dspInfo.imgSrc, it)
                                }

                                val dspFlowView = DspFlowView(context).apply { bind(dspInfo) }
                                dspAdCallback.onAdReady(dspFlowView)

                                reportImpression(dspInfo)
                                DspReporter.flush()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                dotCallback(dspInfo, 6, 0)
                                DspReporter.flush()
                            }
                        }
                        else -> {
                        }
                    }

                    dspInfo
                } else {
                    // An ad without imgSrc reports logType 6 and returns, so the logType 3 report
                    // below is skipped.
                    dotCallback(dspInfo, 6, 0)
                    DspReporter.flush()
                    return@launch
                }
            } else null

            if (info == null) {
                // A placeholder carrying only the slot tag and adType 1 is reported with logType
                // 3, which dotCallback sends directly without notice URLs.
                DspInfo().apply {
                    this.adTag = adTag
                    adType = 1
                    dotCallback(this, 3, 0)
                    DspReporter.flush()
                }
            }
        }
    }

    /**
     * Turns the callback-based image loader into a suspend call. The coroutine resumes when
     * AdLoadCallback fires, and cancelling the coroutine resumes it with CancellationException.
     */
    suspend fun awaitAdLoad(loader: (ImageLoadHelper.SuccessCallback) -> Unit) = suspendCancellableCoroutine<Unit> {
        loader(AdLoadCallback(it))
    }

    class AdLoadCallback(private val continuation: CancellableContinuation<Unit>) : ImageLoadHelper.SuccessCallback {

        override fun onSuccess() {
            continuation.resume(Unit)
        }

        override fun onLoadFailed(e: Throwable?) {
            // A null cause becomes a plain Exception, so fetchEmbedAd's generic catch treats it as
            // a failed load.
            continuation.resumeWithException(e ?: Exception("unknown"))
        }
    }
}

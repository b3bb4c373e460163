/*
 * Shows a loading dialog, converts the passed Pinduoduo url and search id into a target link by a
 * blocking request on a background thread, then opens the result. An appUrl is tried first through
 * a VIEW intent. The web page activity is used instead when ListUtil.isNetworkAvailable returns
 * false, when appUrl is empty, or when no app handles appUrl. If the conversion fails, a toast is
 * shown. As in the JD variant, dismissing the dialog finishes the activity, and the coroutine job
 * is cancelled in onDestroy.
 */
package com.fenlezo.zhe800.framework.kepler

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.net.NetworkWorker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ConvertResult
import unnamed.ImSwitchStrings
import unnamed.JumpPddLoadingDialog
import unnamed.ListUtil
import unnamed.NetworkUtils
import unnamed.PosTypeUtil
import unnamed.PreferenceUtil
import unnamed.RequestParams4
import unnamed.StringUtil
import unnamed.UrlUtil

/**
 * 参数 extra_url 是pdd的url，跳转时会从这个url换取出 通用转链
 * @see ConvertResult.data.url
 */
class JumpPddDialogActivity : AppCompatActivity(), CoroutineScope {
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = JumpPddLoadingDialog(this)
        dialog.show()
        // Every path below ends in dialog.dismiss, so this listener closes the activity whether or
        // not anything was opened.
        dialog.setOnDismissListener {
            finish()
        }
        var url = intent.getStringExtra(EXTRA_URL)
        // May be null; start passes it through unchecked and it is sent as the searchId query
        // parameter.
        val searchId = intent.getStringExtra(EXTRA_SEARCH_ID)
        launch {
            // An empty response or any exception yields null, which leads to the failure toast.
            val result = withContext(Dispatchers.Default) {
                try {
                    // 通过拼多多的url换取 通用链接
                    val params = RequestParams4()
                    params["url"] = url
                    params["searchId"] = searchId
                    val response = NetworkWorker.getInstance().getSync(
                            NetworkUtils.appendQueryParams(params.build(), NetworkUtils.getNetwork().THIRD_CONVERT)
                    )
                    if (!TextUtils.isEmpty(response)) {
                        return@withContext ConvertResult(response)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
            val targetUrl = result?.data?.url
            // Needs code 200 and a non-empty data url; result.data is checked explicitly so the
            // non-null assertion on the next line cannot throw.
            if (result?.code == 200 && result.data != null && !targetUrl.isNullOrEmpty()) {
                //条件满足且有 appUrl 时用 appUrl 打开，否则用H5页面打开
                val appUrl = result.data!!.appUrl
                // The web page is chosen when ListUtil.isNetworkAvailable returns false or appUrl
                // is empty; only otherwise is appUrl tried.
                if (!ListUtil.isNetworkAvailable(Application.getInstance()) || StringUtil.isEmptyString(appUrl)) {
                    //用H5页面打开
                    url = UrlUtil.normalize(targetUrl)
                    try {
                        // The web activity is resolved by name at runtime; if it cannot be loaded,
                        // the exception is caught, nothing opens, and the dialog is still
                        // dismissed.
                        val clazz : Class<*> = Class.forName("com.fenlezo.tao800.share.webview.PddCommonWebViewActivity")
                        // This retargets the activity's own launching intent, so it still carries
                        // extra_url and extra_search_id next to the webview extras.
                        intent.setClass(this@JumpPddDialogActivity, clazz)
                        intent.putExtra("webview_url", targetUrl)
                        intent.putExtra("webview_more_layout_show_key", "")
                        PreferenceUtil.put("webview_more_layout_dadian_last_pos_value", PosTypeUtil.current())
                        // A negative request code returns no result, so this behaves like a plain
                        // start.
                        startActivityForResult(intent, -1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    //用 appUrl 打开
                    if (appUrl != null) {
                        // An implicit VIEW intent on appUrl lets any installed app registered for
                        // that URI open it.
                        val viewIntent = Intent()
                        viewIntent.action = "android.intent.action.VIEW"
                        viewIntent.data = Uri.parse(appUrl)
                        try {
                            startActivity(viewIntent)
                        } catch (e: ActivityNotFoundException) {
                            // No installed app handles the scheme, so the web page is used instead.
                            try {
                                // Same web page launch as in the branch above, reached only when
                                // no activity handles appUrl.
                                val clazz : Class<*> = Class.forName("com.fenlezo.tao800.share.webview.PddCommonWebViewActivity")
                                intent.setClass(this@JumpPddDialogActivity, clazz)
                                intent.putExtra("webview_url", targetUrl)
                                intent.putExtra("webview_more_layout_show_key", "")
                                PreferenceUtil.put("webview_more_layout_dadian_last_pos_value", PosTypeUtil.current())
                                startActivityForResult(intent, -1)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }

            } else {
                Toast.makeText(
                        this@JumpPddDialogActivity,
                        resources.getString(ImSwitchStrings.jd_jump_fail),
                        Toast.LENGTH_SHORT
                ).show()
            }
            // Runs on every branch, including when both the app and the web attempts failed
            // silently, so the screen always closes after one try.
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancellation cannot interrupt a getSync call already in progress, but it stops the
        // result handling from running afterwards.
        job.cancel()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?, searchId: String?) {
            // Only the url is required; a null or empty url launches nothing, while searchId may
            // be null.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                        Intent(context, JumpPddDialogActivity::class.java).apply {
                            putExtra(EXTRA_URL, url)
                            putExtra(EXTRA_SEARCH_ID, searchId)
                        }
                )
            }
        }

        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_SEARCH_ID = "extra_search_id"
    }
}

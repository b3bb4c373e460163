/*
 * Shows a loading dialog, converts the passed JD url into a target link by a blocking request on a
 * background thread, then opens that link or shows a failure toast. The dialog's dismiss listener
 * finishes the activity, so the single dismiss at the end of the coroutine also closes the screen.
 * Coroutines run on the main dispatcher under one job, which is cancelled in onDestroy.
 */
package com.fenlezo.zhe800.framework.kepler

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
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
import unnamed.JumpJdLoadingDialog
import unnamed.NetworkUtils
import unnamed.RequestParams4
import unnamed.UrlOpener

/**
 * 参数 extra_url 是京东的url，跳转时会从这个url换取出 通用转链
 * @see ConvertResult.data.url
*/
class JumpJdDialogActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Parent of every coroutine launched here; cancelling it in onDestroy keeps the result
     * handling from running on a destroyed activity.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private lateinit var dialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = JumpJdLoadingDialog(this)
        dialog.show()
        // Set before launch so the dismiss at the end of the coroutine both hides the spinner and
        // finishes this activity.
        dialog.setOnDismissListener {
            finish()
        }
        val url = intent.getStringExtra(EXTRA_URL)

        launch {
            // getSync blocks, so it runs off the main thread; an empty response or any exception
            // makes this block return null.
            val result = withContext(Dispatchers.Default) {
                try {
                    // 通过京东的url换取 通用链接
                    val params = RequestParams4()
                        params["url"] = url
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
            // A 200 code alone is not enough: for example code 200 with an empty data url still
            // shows the failure toast.
            if (result?.code == 200 && !targetUrl.isNullOrEmpty()) {
                // 获取到通用链接后打开
                UrlOpener.open(this@JumpJdDialogActivity, targetUrl)
            } else {
                Toast.makeText(
                    this@JumpJdDialogActivity,
                    resources.getString(ImSwitchStrings.jd_jump_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String?) {
            // A null or empty url launches nothing and gives no feedback.
            if (!url.isNullOrEmpty()) {
                context.startActivity(
                    Intent(context, JumpJdDialogActivity::class.java).apply {
                        putExtra(EXTRA_URL, url)
                    }
                )
            }
        }

        private const val EXTRA_URL = "extra_url"
    }
}

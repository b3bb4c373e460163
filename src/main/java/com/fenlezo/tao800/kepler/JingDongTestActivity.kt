/*
 * Demo screen that wires each button to one call on the Kepler SDK's web-view service: check login
 * state and log in if needed, cancel authorization, report login state, open app pages, and open
 * H5 pages. SDK callbacks never touch views directly; they post Toasts and progress-dialog changes
 * through the shared handler, so UI work runs on the thread that built the activity. The app-page
 * calls share one status-to-dialog mapping, while the H5 calls share one attach-parameter object
 * and take no callback.
 */
package com.fenlezo.tao800.kepler

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kepler.jd.Listener.ActionCallBck
import com.kepler.jd.Listener.LoginListener
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.fenlezo.tao800.R
import com.fenlezo.zhe800.framework.develop.LogUtil
import kotlinx.android.synthetic.main.activity_jingdong_test.*

class JingDongTestActivity : AppCompatActivity() {

    // The no-argument Handler binds to the looper of the constructing thread, which for an
    // activity is the main thread, so posted blocks can safely show Toasts and dialogs.
    private val handler = Handler()
    private val KEPLER = "Kepler"
    // Created lazily on first use; if a non-1 status arrives before any show, the dialog is
    // created only to be dismissed.
    private val progressDialog by lazy { ProgressDialog(this) }
    // Alias for the activity, used inside anonymous callback objects where plain this would mean
    // the callback itself.
    private val activity by lazy { this }
    // A single instance is reused by all three H5 entries, so the customer info set here goes with
    // each of those requests.
    private val attachParameter = KeplerAttachParameter().also {
        // 设置自定义参数
        it.setCustomerInfo("2222")
    }


    private fun showProgressDialog() {
        progressDialog.show()
    }

    private fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jingdong_test)

        // 登录
        loginBtn.setOnClickListener {
            // 登录的回调
            val listener = object : LoginListener {
                // Logs the code, then posts the Toast, because this callback is not assumed to run
                // on the main thread.
                override fun authFailed(errorCode: Int) {
                    Log.i(KEPLER, "authFailed errorCode=$errorCode")
                    handler.post {
                        Toast.makeText(activity, "$errorCode:authFailed", Toast.LENGTH_LONG).show()
                    }
                }

                // Success only logs; nothing on screen confirms that login finished.
                override fun authSuccess() {
                    LogUtil.d(KEPLER, "authSuccess")
                }

            }
            // 已登录则提示，否则发起登录
            KeplerApiManager.getWebViewService().checkLoginState(object : ActionCallBck {
                // A data callback means the user is already logged in, so the user sees a Toast
                // and no login is started.
                override fun onDateCall(key: Int, info: String): Boolean {
                    handler.post {
                        Toast.makeText(activity, "已登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }

                // The error path is what starts the interactive login, using the listener built
                // above; the call is made directly from the callback and is not posted to the
                // handler.
                override fun onErrCall(key: Int, error: String): Boolean {
                    KeplerApiManager.getWebViewService().login(activity, listener)
                    return false
                }
            })
        }

        // 取消授权
        cancelLoginBtn.setOnClickListener {
            // Passes no callback, so the screen gives no feedback; use the validate button to see
            // the new state.
            KeplerApiManager.getWebViewService().cancelAuth(this@JingDongTestActivity)
        }

        // 验证授权
        validateLoginBtn.setOnClickListener {
            // Same state check as the login button, but both outcomes only log and show a Toast;
            // it never starts a login.
            KeplerApiManager.getWebViewService().checkLoginState(object : ActionCallBck {
                override fun onDateCall(key: Int, info: String): Boolean {
                    Log.i(KEPLER, "checkLoginState onDateCall key=$key info=$info")
                    handler.post {
                        Toast.makeText(this@JingDongTestActivity, "已登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }

                override fun onErrCall(key: Int, error: String): Boolean {
                    Log.i(KEPLER, "checkLoginState onErrCall key=$key error=$error")
                    handler.post {
                        Toast.makeText(this@JingDongTestActivity, "未登录", Toast.LENGTH_SHORT).show()
                    }
                    return false
                }

            })
        }

        // 打开商品详情页
        openSkuBtn.setOnClickListener {
            val uri =
                "https://item.jd.com/2273632.html?sku=2273632&shopid=3887333&enc=QWx5YL4ZYNRvmR8VQu0wpnR9XCSF597aH5E3volASYXK-k1xQbgCwAjA7E4j2VO11rU_wtDRHe3gfsWgOIlmdEmBFeF28qilbisk_buaBMajcxFvUILZvDybdAWdPtlk&tk=924a764d879436f985ac7639c58bca11&share=0&fs=1&gt=1551947020&spu=7088332&v=1&cu=true&utm_source=kong&utm_medium=jingfen&utm_campaign=t_1001416804_&utm_term=a20b46cbbcb2415984d0253b67c77502"
            // Passes the page link, a fixed string, the activity as context, a status callback and
            // 5000 as the last argument.
            KeplerApiManager.getWebViewService().openItemDetailsPage(
                uri,
                "222",
                this@JingDongTestActivity,
                object : OpenAppAction {
                    // Status 1 shows the progress dialog and any other value dismisses it; for
                    // example, 1 then 0 shows it and then hides it.
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }

        // 打开任意链接
        openAnyLinkBtn.setOnClickListener {
            val url =
                "https://union-click.jd.com/jdc?e=demouser&p=AyIGZRtaFgIaD1ESXRYyEgZXElwQABYDXRtrUV1KWQorAlBHU0VeBUVNR0ZbSkAOClBMW0sbWhcLFQJXH18dAg1eEEcGJXdocC0bDA9EcUFWczBqSU1OFgUDZVQeC2UbXRYFFAVdGl0UMhIGVBteFQQSA1wraxUHIkY7G1gWABEOZRprFQYWBFEYXRQLGgBTHWsVChY3gqnKwb6508CDjJCWIjdlGGteXFZMDE8EQzIiB2Uba0pGT1plGVoUABA%3D&t=W1dCFFlQCxxKQgFHRE5XDVULR0UVAxAOUh5ZEQYaB0pCHklf"
            // Follows the same argument order as the item page call, but with an arbitrary link
            // and a different fixed string.
            KeplerApiManager.getWebViewService().openJDUrlPage(
                url,
                "demo666",
                this@JingDongTestActivity,
                object : OpenAppAction {
                    // Same mapping as the item page: 1 shows the dialog and anything else
                    // dismisses it.
                    override fun onStatus(status: Int) {
                        handler.post {
                            if (status == 1) {
                                showProgressDialog()
                            } else {
                                dismissProgressDialog()
                            }
                        }
                    }
                },
                5000
            )
        }

        // 打开购物车
        openCart.setOnClickListener {
            // The cart, home, order-list and search calls below pass no link, only the fixed
            // string, activity, callback and 5000.
            KeplerApiManager.getWebViewService().openCartPage("222", this@JingDongTestActivity, object : OpenAppAction {
                override fun onStatus(status: Int) {
                    handler.post {
                        if (status == 1) {
                            showProgressDialog()
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }
            }, 5000)
        }

        // 打开首页
        openNav.setOnClickListener {
            // Same status mapping; a repeated status 1 calls show again on the same lazily built
            // dialog.
            KeplerApiManager.getWebViewService().openNavigationPage("222", this@JingDongTestActivity, object : OpenAppAction {
                override fun onStatus(status: Int) {
                    handler.post {
                        if (status == 1) {
                            showProgressDialog()
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }
            }, 5000)
        }
        // 打开订单列表
        openOrder.setOnClickListener {
            // Same status mapping as the other app-page calls.
            KeplerApiManager.getWebViewService().openOrderListPage("222", this@JingDongTestActivity, object : OpenAppAction {
                override fun onStatus(status: Int) {
                    handler.post {
                        if (status == 1) {
                            showProgressDialog()
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }
            }, 5000)
        }
        // 打开搜索页
        openSearchPage.setOnClickListener {
            // The search keyword comes first, ahead of the fixed string used by the other page
            // calls.
            KeplerApiManager.getWebViewService().openSearchPage("大衣","222", this@JingDongTestActivity, object : OpenAppAction {
                override fun onStatus(status: Int) {
                    handler.post {
                        if (status == 1) {
                            showProgressDialog()
                        } else {
                            dismissProgressDialog()
                        }
                    }
                }
            }, 5000)
        }

        // 京东H5商详页入口
        openSkuH5.setOnClickListener {
            // The H5 entries get no status callback, so the progress dialog never appears for
            // them; this one passes an item id and the shared parameter.
            KeplerApiManager.getWebViewService().openItemDetailsWebViewPage("1726755899", attachParameter)
        }

        // 京东特定导航页入口
        openNavH5.setOnClickListener {
            // Navigation needs only the shared attach parameter.
            KeplerApiManager.getWebViewService().openNavigationWebViewPage(attachParameter)
        }

        // 京东H5搜索结果页入口
        openSearchH5.setOnClickListener {
            // Search keyword plus the shared attach parameter; the result is not reported back to
            // this screen.
            KeplerApiManager.getWebViewService().openSearchWebViewPage("小米", attachParameter)
        }
    }
}

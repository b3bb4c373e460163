/*
 * Header view for search results that asks a logged-out user to log in, or offers a logged-in user
 * an authorize action. The authorize click first queries the record status through the companion's
 * queryPddStatus. If the user is already authorized, a PddAuthorizeEvent is posted on the default
 * EventBus. Otherwise loadPddRecord fetches a record whose scheme URL is opened directly, with the
 * plain URL as the fallback. Both requests go through NetworkWorker, with the common parameters
 * from RequestParams4 appended to a fixed URL, and their results come back through the nested
 * callback classes.
 */
package com.fenlezo.tao800.search.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenlezo.tao800.R
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.net.HttpRequester
import com.fenlezo.zhe800.framework.net.NetworkWorker
import org.greenrobot.eventbus.EventBus
import unnamed.JsonObjectWrapper
import unnamed.NetworkUtils
import unnamed.PddAuthorizeEvent
import unnamed.NetworkUtil
import unnamed.PreferenceUtil
import unnamed.RequestParams4
import unnamed.StringUtil
import unnamed.UrlUtil
import unnamed.ViewIds4

class PddAuthorizeHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout into this view itself, so the findViewById calls in updateView resolve
     * against the inflated children.
     */
    init {
        View.inflate(context, R.layout.pdd_head_view, this)
    }

    /**
     * Requests the record and hands the response to AuthorizeCallback, which performs the
     * navigation using the given context.
     */
    fun loadPddRecord(context: Context) {
        val loader = HttpRequester()
        val getParams = RequestParams4()
        NetworkWorker.getInstance().get(
            UrlUtil.appendParams(
                getParams.getParamString(),
                "http://m.shop.example/kj/j/cn/api/shop/util/pddRecord"
            ),
            AuthorizeCallback(context),
            loader
        )
    }

    class AuthorizeCallback(private val context: Context) : NetworkWorker.ICallback {
        override fun onResponse(i: Int, s: String?) {
            // A non-200 HTTP code or an empty body shows the failure toast, just as a non-200
            // statusCode or a missing data object does.
            if (i == 200 && !StringUtil.isEmpty(s)) {
                try {
                    val jsonObject: JsonObjectWrapper = JsonObjectWrapper(s)
                    val statusCode: Int = jsonObject.optInt("statusCode")
                    val data: JsonObjectWrapper? = jsonObject.optJSONObject("data")
                    if (200 == statusCode && data != null) {
                        // Open the scheme url directly when allowed, otherwise fall back to the web url
                        if (PreferenceUtil.getInt("pddBenanType", 0) == 0) {
                            if (NetworkUtil.isAvailable()) {
                                val scheme = data.optString("schemeUrl")
                                if (scheme != null && scheme.isNotEmpty()) {
                                    var tbIntent = Intent(Intent.ACTION_VIEW)
                                    tbIntent.data = Uri.parse(data.optString("schemeUrl"))
                                    tbIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    // Clearing the component and selector leaves the intent
                                    // implicit, so it resolves only by its data URI and the
                                    // browsable category.
                                    tbIntent.component = null
                                    tbIntent.selector = null
                                    try {
                                        context.startActivity(tbIntent)
                                        // Returning here skips the web-URL fallback. If no
                                        // activity can handle the scheme, the exception is printed
                                        // and the code falls through to the "url" field.
                                        return
                                    } catch (e: ActivityNotFoundException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        // This fallback is also reached when the preference is non-zero, the
                        // network is unavailable, or schemeUrl is empty. If url is empty too,
                        // nothing happens and no toast is shown.
                        var url = data.optString("url")
                        if (url != null && url.isNotEmpty()) {
                            SchemeHelper.startFromAllScheme(
                                context,
                                data.optString("url")
                            )
                        }
                    } else {
                        Toast.makeText(context, "授权失败，请重试", Toast.LENGTH_LONG).show()
                    }
                } catch (e: Exception) {
                    // A parse or launch exception is only printed, so the user sees no toast in
                    // that case.
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, "授权失败，请重试", Toast.LENGTH_LONG).show()
            }
        }

    }

    /**
     * Switches between the login and authorize layouts according to the current login state. The
     * click listener is set only on the button of the layout that is visible, so call this again
     * after the login state changes.
     */
    fun updateView() {
        if (!Tao800Application.isUserLoggedIn()) {
            var pddHeadLoginLayout =
                this.findViewById<ConstraintLayout>(ViewIds4.pdd_head_login_layout)
            pddHeadLoginLayout.visibility = View.VISIBLE
            var pddHeadLayout =
                this.findViewById<ConstraintLayout>(ViewIds4.pdd_head_authorize_layout)
            pddHeadLayout.visibility = View.GONE
            this.findViewById<TextView>(ViewIds4.jumpLogin).setOnClickListener {
                SchemeHelper.login(context, 217)
            }
        } else {
            var pddHeadLoginLayout =
                this.findViewById<ConstraintLayout>(ViewIds4.pdd_head_login_layout)
            pddHeadLoginLayout.visibility = View.GONE
            var pddHeadLayout =
                this.findViewById<ConstraintLayout>(ViewIds4.pdd_head_authorize_layout)
            pddHeadLayout.visibility = View.VISIBLE
            this.findViewById<TextView>(ViewIds4.jumpAuthorize).setOnClickListener {
                // The status check runs on every click, so an already-authorized user gets the
                // event instead of a second record request.
                queryPddStatus {
                    if(!it){
                            loadPddRecord(context)
                    }else{
                        EventBus.getDefault().post(PddAuthorizeEvent())
                    }
                }
            }
        }
    }


    companion object {

        /**
         * Reports to doThings whether the current user is authorized. The network error cases
         * report false.
         */
        @JvmStatic
        fun queryPddStatus(doThings:(isAuthorized:Boolean)->(Unit)) {
            val loader = HttpRequester()
            val getParams = RequestParams4()
            NetworkWorker.getInstance().get(
                UrlUtil.appendParams(
                    getParams.getParamString(),
                    "http://m.shop.example/kj/j/cn/api/shop/util/pddQueryRecord"
                ),
                QueryRecordCallback(doThings),
                loader
            )
        }

        class QueryRecordCallback(val doThings:(isAuthorized:Boolean)->(Unit)) : NetworkWorker.ICallback {
            override fun onResponse(i: Int, s: String?) {
                if (i == 200 && !StringUtil.isEmpty(s)) {
                    try {
                        val jsonObject: JsonObjectWrapper = JsonObjectWrapper(s)
                        val statusCode: Int = jsonObject.optInt("statusCode")
                        val data: Int = jsonObject.optInt("data")
                        if (200 == statusCode) {
                            // Only data equal to 1 counts as authorized. It also stores a true
                            // flag under the user id followed by "pdd_status", so id "42" gives
                            // the key "42pdd_status". Nothing here stores false.
                            if (data == 1) {
                                PreferenceUtil.putBoolean(
                                    Tao800Application.getCurrentUser().id + "pdd_status",
                                    true
                                )
                                doThings(true)
                            } else {
                                 doThings(false)
                            }
                        } else {
                            doThings(false)
                        }
                    } catch (e: Exception) {
                        // An exception thrown in the try block, including one from doThings, is
                        // only printed, so doThings may not be called for that response.
                        e.printStackTrace()
                    }
                } else {
                    doThings(false)
                }
            }
        }
    }


}

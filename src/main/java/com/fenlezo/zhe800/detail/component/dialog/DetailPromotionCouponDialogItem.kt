/*
 * Renders one coupon row inside the promotion coupon dialog and lets the user claim that coupon.
 * The constructor inflates the row's views and then binds a CouponItem, which sets the amount,
 * usage text and the claim button's state. Clicking the button checks login, a bound phone number
 * and permissions, then shows a shared loading dialog and calls one of four request methods chosen
 * by localCouponType. Each request callback dismisses that loading dialog and, on success, calls
 * getCouponSuccess, which updates couponCount against limitCount, the same counters bindData
 * reads.
 */
package com.fenlezo.zhe800.detail.component.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.detail.component.dialog.DetailPromotionCouponDialog.CouponItem
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.fenlezo.zhe800.framework.net.HttpRequester
import com.fenlezo.zhe800.framework.net.NetworkWorker

import java.io.Serializable

import unnamed.AccountNavigator
import unnamed.ColorTheme
import unnamed.DealStatistics
import unnamed.DrawableResources2
import unnamed.JsonObjectWrapper
import unnamed.JsonParser2
import unnamed.LayoutRes2
import unnamed.LoadingDialog
import unnamed.NetworkUtils
import unnamed.PermissionHelper
import unnamed.PriceFormatter
import unnamed.RequestParams4
import unnamed.ViewIds3
import unnamed.ViewUtils
import unnamed.ZheDialog

/**
 * Built only from code, with the item passed to the constructor; parentDialog may be null and is
 * used only to dismiss the dialog before the login screen opens.
 */
@SuppressLint("ViewConstructor")
class DetailPromotionCouponDialogItem(context: Context, couponItem: CouponItem,
                                      private val parentDialog: DetailPromotionCouponDialog?) : LinearLayout(context) {

    /**
     * These view references are set by initViews, which runs before bindData, so the non-null
     * assertions elsewhere rely on that order.
     */
    private var amountView: TextView? = null
    private var useQuatoView: TextView? = null
    private var useDurationView: TextView? = null
    private var getCouponView: TextView? = null
    /**
     * Created lazily on the first click and reused for later clicks; every request callback
     * dismisses it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * The number of this coupon the user already holds. It starts from the item and is increased
     * locally after each successful claim.
     */
    private var couponCount: Int = 0
    /**
     * The per-user cap. A value below 1 means there is no cap, because both limit checks require 1
     * <= limitCount.
     */
    private var limitCount: Int = 0

    /**
     * initViews must run first, because bindData writes into the views it finds.
     */
    init {
        initViews(context)
        bindData(context, couponItem)
    }


    /**
     * Sets the texts, then picks one of three button states. If no coupons are left, the button is
     * greyed and no listener is set. If the cap is reached, it is greyed and a click shows a
     * toast. Otherwise a click starts the claim flow.
     */
    @SuppressLint("SetTextI18n")
    private fun bindData(context: Context, item: CouponItem) {

        // couponType 2 shows the discount with the unit 折. Every other type shows the amount in 元.
        if (item.couponType == 2) {
            setAmountText(item.discount, "折", item.name)
        } else {
            setAmountText(item.amount, "元", item.name)
        }
        // Joins the usage rule and the newcomer note with a comma. For example, "A" and "B" give
        // "A,B", and only "B" gives "B". If both are empty, the text is blank.
        var useQuato = ""
        if (!TextUtils.isEmpty(item.useQuato)) {
            useQuato = item.useQuato
            if (!TextUtils.isEmpty(item.freshmanFlagDesc)) useQuato += "," + item.freshmanFlagDesc
        } else if (!TextUtils.isEmpty(item.freshmanFlagDesc)) {
            useQuato = item.freshmanFlagDesc
        }

        useQuatoView!!.text = useQuato

        useDurationView!!.text = item.useDuration

        couponCount = item.couponCount
        limitCount = item.limitCount

        // The sold-out check runs before the cap check. An item that is both sold out and capped
        // therefore shows 已抢光 and is never clickable.
        if (item.activeCount <= 0) {
            getCouponView!!.text = "已抢光"
            getCouponView!!.setTextColor(ColorTheme.grayColor())
            getCouponView!!.setBackgroundResource(DrawableResources2.detail_grayborder)
            getCouponView!!.isClickable = false
            getCouponView!!.isFocusable = false
            return
        }
        // For example, with limitCount 2 and couponCount 2 the button is greyed. With couponCount
        // 1 it stays active until one more claim succeeds.
        if (1 <= limitCount && couponCount >= limitCount) {
            getCouponView!!.text = "已领取"
            getCouponView!!.setTextColor(ColorTheme.grayColor())
            getCouponView!!.setBackgroundResource(DrawableResources2.detail_grayborder)
            getCouponView!!.setOnClickListener { showToast("不能领更多券了，贪心会长胖~") }
        } else {


            getCouponView!!.setOnClickListener {
                // A click only acts while the button shows one of these two labels. Once
                // applyFailState replaces the text with 已抢光 or 已结束, clicks do nothing.
                if ("领取" == getCouponView!!.text.toString()
                        || "已领取" == getCouponView!!.text.toString()) {
                    // The parent dialog is dismissed first so that it is not left open behind the
                    // login screen.
                    if (!Tao800Application.isLogin()) {
                        if (parentDialog != null && parentDialog.isShowing) {
                            parentDialog.dismiss()
                        }
                        SchemeHelper.login(context, 1045)
                    } else {
                        val user = Tao800Application.getLoginUser()
                        // A user without a phone number gets a confirmation dialog that leads to
                        // account binding, and no request is sent.
                        if (TextUtils.isEmpty(user.getPhoneNumber())) {
                            val dialog = ZheDialog(this@DetailPromotionCouponDialogItem.context)
                            dialog.setMessage("绑定手机号才可领取优惠券呦")
                            dialog.setNegativeAction("取消") { dialog.dismiss() }
                            dialog.setPositiveAction("去绑定") {
                                AccountNavigator.navigateToAccountBind(ViewUtils.findActivity(this@DetailPromotionCouponDialogItem.context), "account_bind", 1046)
                                dialog.dismiss()
                            }
                            dialog.show2()
                        } else {

                            // Every permission code except 3 lets the claim continue. The result
                            // may arrive off the UI thread, so the work is posted with
                            // runOnUiThread.
                            PermissionHelper.checkAndDo(context) { permissionCode ->
                                if (permissionCode != 3) {
                                    // If no activity can be found from the context, the claim
                                    // stops silently and no loading dialog is shown.
                                    val activity = ViewUtils.findActivity(this@DetailPromotionCouponDialogItem.context) ?: return@checkAndDo
                                    activity.runOnUiThread {
                                        if (loadingDialog == null)
                                            loadingDialog = LoadingDialog(ViewUtils.findActivity(this@DetailPromotionCouponDialogItem.context), false)
                                        loadingDialog!!.show()
                                        // Any localCouponType not listed here shows the loading
                                        // dialog but sends no request, so nothing dismisses it
                                        // from this class.
                                        when (item.localCouponType) {
                                            "platform" -> {
                                                addCouponToUserSilently(item)
                                                DealStatistics.trackZheCouponClick(item.dealId, item.getfKey())
                                            }
                                            "shop", "brand" -> {
                                                requestCoupon(item)
                                                DealStatistics.trackSellerCouponClick(item.dealId, item.id.toString())
                                            }
                                            "newuser_single" -> {
                                                addCouponToUserWithFailDesc(item)
                                                DealStatistics.trackNewCouponClick(item.dealId, item.getfKey().toString())
                                            }
                                            "newuser_group" -> {
                                                addGroupCouponToUser(item)
                                                DealStatistics.trackNewCouponClick(item.dealId, item.groupKey.toString())
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Claims a shop or brand coupon by seller id and coupon id. A "code" of "0" inside "result"
     * counts as success.
     */
    private fun requestCoupon(item: CouponItem) {
        val params = RequestParams4()
        params.putString("sellerId", item.sellerId)
        params.putInt("couponId", item.id)

        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.buildParams(), NetworkUtils.getNetwork().GET_SHOP_COUPON_GET),
                NetworkWorker.ICallback { code1, response ->
                    loadingDialog?.dismiss()
                    // A non-200 status or an empty body shows the generic failure toast. Parse
                    // errors, including a missing "result" object, also end in that toast through
                    // the catch block.
                    if (code1 == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            val result = JsonObjectWrapper(response).optJSONObject("result")
                            if ("0" == result!!.optString("code")) {
                                getCouponSuccess()
                            } else {
                                // Each call compares the first failDescList entry with one failure
                                // code and greys the button on a match. Each call also shows that
                                // entry's desc, so this branch shows the description twice.
                                applyFailState(result, getCouponView, "20039", "已抢光")
                                applyFailState(result, getCouponView, "20036", "已结束")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast("领取失败")
                        }

                    } else {
                        showToast("领取失败")
                    }
                }
        )
    }


    /**
     * Claims a newcomer group coupon by groupKey and passes its own HttpRequester to the worker.
     * It parses the body into CouponNewUserGroupItem.
     */
    private fun addGroupCouponToUser(item: CouponItem) {
        val params = RequestParams4()
        params.putString("fkey", item.groupKey)
        params.putInt("coupon_type", 1)


        val requester = HttpRequester()

        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.buildParams(), "http://m.api.shop.example/search/coupons/addcoupontouser"),
                NetworkWorker.ICallback { code, response ->
                    loadingDialog?.dismiss()

                    if (code == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            // Code 0 counts as success and code 1 shows the server's message. Any
                            // other code, or a null parse result, shows nothing.
                            val item = JsonParser2.fromJson(response, CouponNewUserGroupItem::class.java)
                            if (item != null) {
                                if (item.code == 0) {
                                    getCouponSuccess()
                                } else if (1 == item.code) {
                                    showToast(item.msg.toString())
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast("领取失败")
                        }

                    } else {
                        showToast("领取失败")
                    }
                }, requester)
    }


    /**
     * Claims a single newcomer coupon by fkey. The response keys are capitalised ("Result_",
     * "Code", "FailDescList"), unlike requestCoupon.
     */
    private fun addCouponToUserWithFailDesc(item: CouponItem) {
        val params = RequestParams4()
        params.putString("fkey", item.getfKey())
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.buildParams(), "http://th5.m.shop.example/h5/api/coupons/addcoupontouser"),
                NetworkWorker.ICallback { code, response ->
                    loadingDialog?.dismiss()
                    if (code == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            val result = JsonObjectWrapper(response).optJSONObject("Result_")

                            // On failure only the first FailDescList entry's Desc is shown. An
                            // empty or missing list throws inside the try block, which turns into
                            // the generic failure toast.
                            if (result!!.optInt("Code") == 0) {
                                getCouponSuccess()
                            } else {
                                val failDesc = result.optJSONArray("FailDescList")
                                var desc = failDesc.optJSONObject(0).optString("Desc")
                                showToast(desc)
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast("领取失败")
                        }

                    } else {
                        showToast("领取失败")
                    }
                })
    }

    /**
     * Uses the same endpoint and response shape as addCouponToUserWithFailDesc. The difference is
     * that a nonzero Code shows no message at all.
     */
    private fun addCouponToUserSilently(item: CouponItem) {
        val params = RequestParams4()
        params.putString("fkey", item.getfKey())
        NetworkWorker.getInstance().get(
                NetworkUtils.appendQueryParams(params.buildParams(), "http://th5.m.shop.example/h5/api/coupons/addcoupontouser"),
                NetworkWorker.ICallback { code, response ->
                    loadingDialog?.dismiss()
                    if (code == 200 && !TextUtils.isEmpty(response)) {
                        try {
                            val result = JsonObjectWrapper(response).optJSONObject("Result_")

                            if (result!!.optInt("Code") == 0) {
                                getCouponSuccess()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            showToast("领取失败")
                        }

                    } else {
                        showToast("领取失败")
                    }
                })
    }

    /**
     * Shows the success toast and counts the claim locally. Once the cap is reached, the button
     * switches to the same greyed, toast-only state that bindData uses.
     */
    private fun getCouponSuccess() {
        showToast("领取成功")
        ++couponCount
        // With limitCount 0 this is always false, so the button stays active and later claims are
        // still allowed.
        if (1 <= limitCount && couponCount >= limitCount) {
            getCouponView!!.setOnClickListener { showToast("不能领更多券了，贪心会长胖~") }
            getCouponView!!.text = "已领取"
            getCouponView!!.setTextColor(ColorTheme.grayColor())
            getCouponView!!.setBackgroundResource(DrawableResources2.detail_grayborder)
        }
    }

    /**
     * Reads the lowercase "failDescList" array and looks only at its first entry. The failCode
     * match decides whether the button is disabled, and the desc toast is shown either way.
     */
    private fun applyFailState(result: JsonObjectWrapper, getCouponView: TextView?, failCode: String, desc: String) {
        val failDesc = result.optJSONArray("failDescList")
        val failCodeObj = failDesc.optJSONObject(0).optString("failCode")
        if (failCode == failCodeObj) {
            getCouponView!!.text = desc
            getCouponView.setTextColor(ColorTheme.grayColor())
            getCouponView.setBackgroundResource(DrawableResources2.detail_grayborder)
            getCouponView.isClickable = false
            getCouponView.isFocusable = false
        }
        // The array is read again here instead of reusing failDesc. The toast text comes from
        // "desc", whatever failCode was returned.
        val newDes = result.optJSONArray("failDescList").optJSONObject(0).optString("desc")
        showToast(newDes)
    }


    /**
     * Inflates the layout with this row as its parent, so its children become part of this
     * LinearLayout.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(LayoutRes2.detail_promotioncoupon_dialogitem, this)
        amountView = findViewById<View>(ViewIds3.detail_promotion_dialog_item_amount) as TextView
        useQuatoView = findViewById<View>(ViewIds3.detail_promotion_dialog_item_useQuato) as TextView
        useDurationView = findViewById<View>(ViewIds3.detail_promotion_dialog_item_useDuration) as TextView
        getCouponView = findViewById<View>(ViewIds3.detail_promotion_dialog_item_getCoupon) as TextView
    }


    /**
     * The amount is drawn at size 27 and the unit at 14. Nothing is drawn if amountView has not
     * been found.
     */
    private fun setAmountText(amount: String, unit: String, name: String) {
        amountView?.let { it.text = PriceFormatter.buildAmountText(amount, 27, unit, 14, name) }
    }

    private fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * This holds the body of the group-coupon response. The code defaults to 0 when the field is
     * absent, and that value is treated as success.
     */
    class CouponNewUserGroupItem : Serializable {
        var msg: String? = null
        var code: Int = 0
        var title: String? = null
    }

}

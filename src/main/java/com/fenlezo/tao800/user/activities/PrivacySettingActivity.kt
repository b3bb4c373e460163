/*
 * Shows a privacy settings screen with four setting rows and four privacy texts. Each row opens
 * this app's page in system settings, and each text links to the privacy agreement. onCreate binds
 * the layout, title bar and click listeners. onResume refreshes the camera and storage labels from
 * the current permission state, so they are up to date after the user returns from system
 * settings. The companion invoke lets callers start the screen as
 * PrivacySettingActivity(activity).
 */
package com.fenlezo.tao800.user.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import com.fenlezo.tao800.R
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper
import com.fenlezo.zhe800.framework.kotlin.makeLinks

import unnamed.NetworkUtils
import unnamed.PermissionHelper
import unnamed.SchemeUrlBuilder

class PrivacySettingActivity : BaseContainerActivity3() {
    /**
     * All four setting rows share one action; every other id, including the title bar's left area,
     * goes to the base class.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cd_setting,
            R.id.camera_setting,
            R.id.contact_setting,
            R.id.storage_setting -> {
                goToSystemSetting()
            }
            else -> super.onClick(v)
        }
    }

    override fun handleTitleBarEvent(id: Int) {
        // Only title-bar event 7 is handled, and only while the activity isn't already finishing,
        // so finish is not called twice.
        if (id == 7 && !isFinishing) {
            finish()
        }
    }

    private fun goToSystemSetting() {
        // A package: URI naming this app makes the details page open on this app's entry rather
        // than a general list.
        val packageURI: Uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = packageURI
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setView(R.layout.layout_privacy_setting, true)
        setTitleBar(R.drawable.titile_bar_back_icon, "隐私设置", -1)
        findViewById<View>(R.id.title_left_rl).setOnClickListener(this)
        findViewById<View>(R.id.cd_setting).setOnClickListener(this)
        findViewById<View>(R.id.camera_setting).setOnClickListener(this)
        findViewById<View>(R.id.contact_setting).setOnClickListener(this)
        findViewById<View>(R.id.storage_setting).setOnClickListener(this)
        // In each privacy text, the phrase 《隐私协议》 gets a listener that opens the SETTING_PRIVACY
        // address through the scheme helper; all four texts use the same target.
        findViewById<TextView>(R.id.cd_privacy).makeLinks(
            "《隐私协议》" to View.OnClickListener {
                SchemeHelper.startFromAllScheme(this, SchemeUrlBuilder.build(NetworkUtils.getNetwork().SETTING_PRIVACY))
            })

        findViewById<TextView>(R.id.camera_privacy).makeLinks(
            "《隐私协议》" to View.OnClickListener {
                SchemeHelper.startFromAllScheme(this, SchemeUrlBuilder.build(NetworkUtils.getNetwork().SETTING_PRIVACY))
            })


        findViewById<TextView>(R.id.contact_privacy).makeLinks(
            "《隐私协议》" to View.OnClickListener {
                SchemeHelper.startFromAllScheme(this, SchemeUrlBuilder.build(NetworkUtils.getNetwork().SETTING_PRIVACY))
            })


        findViewById<TextView>(R.id.storage_privacy).makeLinks(
            "《隐私协议》" to View.OnClickListener {
                SchemeHelper.startFromAllScheme(this, SchemeUrlBuilder.build(NetworkUtils.getNetwork().SETTING_PRIVACY))
            })
    }

    /**
     * Labels are set on every resume because permissions may have changed in system settings while
     * this screen was hidden; the contact and cd rows keep their layout text.
     */
    override fun onResume() {
        super.onResume()
        if (PermissionHelper.hasCamera(this)) {
            findViewById<TextView>(R.id.camera_setting).text = "已开启"
        } else {
            findViewById<TextView>(R.id.camera_setting).text = "去设置"
        }

        // The storage label follows hasPermissionGroupOf, and the camera label above follows
        // hasCamera.
        if (PermissionHelper.hasPermissionGroupOf(this)) {
            findViewById<TextView>(R.id.storage_setting).text = "已开启"
        } else {
            findViewById<TextView>(R.id.storage_setting).text = "去设置"
        }
    }


    companion object {
        @kotlin.jvm.JvmStatic
        operator fun invoke(context: Activity) {
            context.startActivity(Intent(context, PrivacySettingActivity::class.java))
        }

    }
}

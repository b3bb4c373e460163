/*
 * Shows the search-key dialog fragment for the key passed in the intent and closes this activity
 * when that dialog is dismissed. Both onCreate and onNewIntent go through handleIntent, so each
 * delivered intent opens a fresh dialog, and a page-view exposure is reported once per creation.
 */
package com.fenlezo.tao800.search.activitys

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenlezo.zhe800.framework.expose.ExposeBean
import unnamed.BaseDialog
import unnamed.ExposeManager
import com.fenlezo.tao800.search.fragment.SmartSearchKeyDialogFragment as SearchKeyDialog

class SmartSearchKeyDialogActivity : AppCompatActivity() {
    var key: String = ""

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        pageView()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }


    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // If a later intent has no "extra_data" extra, the key from an earlier intent is kept
            // and reused.
            if (intent.getStringExtra("extra_data") != null) {
                key = intent.getStringExtra("extra_data")!!
            }
            val dialog = SearchKeyDialog.create(key)
            // The dialog cannot be cancelled, and its dismiss listener finishes the activity.
            dialog.isCancelable = false
            dialog.setDismissListener(object : BaseDialog.OnDismissListener {
                override fun onDismiss(di: DialogInterface?) {
                    finish()
                }
            })
            dialog.show(supportFragmentManager, "search")
        }
    }

    fun pageView() {
        var bean = ExposeBean()
        bean.posType = "inbullet"
        bean.posValue = "inbullet_inbullet"
        bean.modelIndex = "0"
        bean.modelItemIndex = "0"
        bean.visit_type = "page_view"
        ExposeManager.reportSafely(bean)
    }
}

package com.fenlezo.tao800.permission

import android.app.Activity
import unnamed.PermissionDialog3

class ShowDismissCallback(private val dialog: PermissionDialog3) :
    (List<String>) -> Unit {
    override fun invoke(it: List<String>) {
        // Only dismiss while the hosting activity is not finishing
        val context = PermissionDialog3.contextOf(dialog)
        if (!(context is Activity && context.isFinishing)) {
            dialog.dismiss()
        }
    }

}

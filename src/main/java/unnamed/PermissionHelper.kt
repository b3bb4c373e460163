/*
 * Gates work on runtime permissions, mainly READ_PHONE_STATE, and wraps AndPermission requests in
 * a chainable PermissionRequest. The companion's checkAndDoThings uses the API level, OAID state
 * and delayed-init flags to choose one of three paths: run the caller's callback at once, silently
 * wait, or show an explanation dialog whose click starts a phone-state request. PermissionRequest
 * stores callbacks, finds which permissions are missing and asks the system. On denial it reports
 * back, shows a rationale dialog that retries or opens settings, or rechecks after settings.
 * Results go through two private dispatch methods to the registered callback, the onResult
 * fallback and an optional toast.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import com.fenlezo.zhe800.framework.app.Application
import com.fenlezo.zhe800.framework.app.Tao800Application
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import com.yanzhenjie.permission.Setting

/**
 * 权限检查帮助类
 */
class PermissionHelper {

    /**
     * Static entry points; the callback's Int argument is 1 when work runs directly and 3 when it
     * comes from the phone-state request started by the dialog.
     */
    companion object {
        @JvmStatic
        fun checkAndDoThings(context: Context, doThings: (type: Int) -> Unit) {
            // API level 29 and above: no permission is requested here. The callback runs only if
            // the OAID is loaded or non-empty, or delayed init is off; otherwise only a log line
            // is written and nothing else happens.
            if (Build.VERSION.SDK_INT > 28) {
                if (DeviceInfo.isOaidLoaded() || !StringUtil.isNullString(
                        DeviceInfo.getOaid()
                    ) || !Application.delayInit
                ) {
                    Log.d("android10", "checkPermissionAndDoThings do")
                    doThings(1)
                } else {
                    Log.d("android10", "checkPermissionAndDoThings delayInitForGetOaid")
                }
                return
            }

            if (hasPhoneState(context)) {
                // Even with the permission held, the callback is skipped when the OAID is not
                // loaded, init is not allowed and delayed init is on.
                if (!DeviceInfo.isOaidLoaded() && !DeviceInfo.isInitAllowed() && Application.delayInit) {
                    return
                }
                doThings(1)
                return
            }
            // Without the permission, nothing is requested yet; the request starts only when the
            // user clicks the dialog.
            PermissionHelper.showPhoneStateDialogFirst(context, doThings)
        }

        @JvmStatic
        fun checkAndDo(context: Context, doThings: (type: Int) -> Unit) = checkAndDoThings(context, doThings)

        @JvmStatic
        fun hasCamera(context: Context) = AndPermission.hasPermissions(context, Manifest.permission.CAMERA)

        @JvmStatic
        fun hasPhoneState(context: Context) = AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)

        /**
         * True only if every permission in PermissionGroups.STORAGE_PERMISSIONS is held.
         */
        @JvmStatic
        fun hasPermissionGroupOf(context: Context) = AndPermission.hasPermissions(context, PermissionGroups.STORAGE_PERMISSIONS)

        fun showPhoneStateDialogFirst(context: Context, doThings: (type: Int) -> Unit) {
            val dialog = PermissionDialog2.Builder(context)
            dialog.setListener(PhoneStateClickListener(context, doThings))
            dialog.show()
        }
        
        fun buildDeniedMessage(context: Context, permissions: List<String>): String {
            // Turns permission strings into readable names, which are joined with commas into the
            // formatted message.
            val nameList = Permission.transformText(context, permissions)
            return context.getString(ImSwitchStrings.no_permission_concat_str, TextUtils.join(",", nameList))
        }

        @JvmStatic
        fun newRequest(context: Context): PermissionHelper.PermissionRequest {
            return PermissionRequest(context)
        }

        class PhoneStateClickListener(private val context: Context, private val doThings: (type: Int) -> Unit) :
                View.OnClickListener {
            override fun onClick(v: View?) {
                // Requests phone state with toasts off. The onGranted2 callback runs doThings(3)
                // from dispatchDenied, so it fires when the permission stays denied.
                // AppStartAction is registered through onDenied2 and runs from dispatchGranted
                // once the permission is held.
                newRequest(context)
                    .configure(true)
                    .setToastEnabled(false)
                    .onGranted2(object : PermissionCallback<List<String>> {
                        override fun onAction(data: List<String>) {
                            doThings(3)
                        }
                    })
                    .onDenied2(AppStartAction())
                    .requestPhoneState()
            }

            class AppStartAction : PermissionCallback<List<String>> {
                override fun onAction(data: List<String>) {
                    // Initialization runs only if it is allowed or delayed init is off; otherwise
                    // granting the permission has no further effect here.
                    if (DeviceInfo.isInitAllowed() || !Application.delayInit) {
                        UserAgent.refreshInfo()
                        Application.post(InitRunnable)
                        val application = Application.getInstance()
                        // Statistics init is triggered only when the application object is of this
                        // subclass.
                        if (application is Tao800Application) {
                            application.postInitStatistics()
                        }
                    }
                }

                /**
                 * A single shared instance, so each post hands over the same Runnable.
                 */
                object InitRunnable : Runnable {
                    override fun run() {
                        ListUtil.initialize()
                    }
                }
            }

        }
    }
    
    /**
     * Callback with one argument; PermissionRequest always passes a list of permission strings.
     */
    interface PermissionCallback<T> {
        fun onAction(data: T)
    }

    /**
     * Builder-style request bound to one Context. Each setter overwrites the previous callback and
     * returns this for chaining. The stored callbacks are reused by every retry or settings
     * round-trip triggered from the dialogs.
     */
    class PermissionRequest(private val context: Context) {

        /**
         * Defaults to true, so a denial toast is shown unless setToastEnabled(false) was called.
         */
        private var showToast: Boolean = true

        /**
         * 权限被拒绝时的监听回调
         */
        private var grantedAction: PermissionCallback<List<String>>? = null

        /**
         * 权限全部授予时的监听回调
         */
        private var deniedAction: PermissionCallback<List<String>>? = null

        /**
         * 默认的收底权限授权回调
         */
        private var fallbackAction: PermissionCallback<List<String>>? = null

        /**
         * All-granted path: the callback set via onDenied2 runs first, then the onResult fallback,
         * both with the same list. No toast is shown.
         */
        private fun dispatchGranted(grantedList: List<String>) {
            val action = deniedAction
            action?.onAction(grantedList)
            val globalAction = fallbackAction
            globalAction?.onAction(grantedList)
        }

        /**
         * Denial path: callers pass the still-denied permissions first and the full requested list
         * second. The onGranted2 callback and the toast get the denied subset, while the fallback
         * gets the full list. Example: request [CAMERA, READ_PHONE_STATE] with only CAMERA
         * missing, so the toast names CAMERA and the fallback sees both.
         */
        private fun dispatchDenied(grantedList: List<String>, deniedList: List<String>) {
            val action = grantedAction
            action?.onAction(grantedList)
            val globalAction = fallbackAction
            globalAction?.onAction(deniedList)
            val showToast = showToast
            if (showToast) {
                showDeniedToast(grantedList)
            }
        }

        /**
         * 过滤出未通过授权的权限列表
         */
        private fun getDeniedPermissions(context: Context, permissions: List<String>): List<String> {
            // Checks each permission on its own and keeps the input order, so the result is the
            // subset still missing.
            return permissions.filter {
                !AndPermission.hasPermissions(context, it)
            }
        }

        /**
         * 用户曾经勾选「禁止所有的提示」，这时候只能去使用设置权限
         */
        private fun requestSettings(permissions: List<String>) {
            // Opens the app's settings screen. When the user comes back, the original list is
            // checked again, because the user may have granted only part of it.
            AndPermission.with(context)
                    .runtime()
                    .setting()
                    .onComeback(object : Setting.Action {
                        override fun onAction() {
                            val deniedPermissions = getDeniedPermissions(context, permissions)
                            // Everything granted on return leads to the granted path with the full
                            // list; otherwise the missing subset goes to the denied path.
                            if (deniedPermissions.isEmpty()) {
                                dispatchGranted(permissions)
                            } else {
                                dispatchDenied(deniedPermissions, permissions)
                            }
                        }
                    })
                    .start()
        }

        /**
         * 设置请求结束时的回调（授予或拒绝都会调用）
         */
        fun onResult(action: PermissionCallback<List<String>>): PermissionHelper.PermissionRequest {
            fallbackAction = action
            return this
        }

        fun configure(openSetting: Boolean): PermissionHelper.PermissionRequest {
            return this
        }

        /**
         * 设置权限被拒绝时的回调
         */
        fun onGranted2(action: PermissionCallback<List<String>>): PermissionHelper.PermissionRequest {
            // Stored as grantedAction, which only dispatchDenied invokes, with the permissions
            // still denied.
            grantedAction = action
            return this
        }

        /**
         * 设置权限全部授予时的回调
         */
        fun onDenied2(action: PermissionCallback<List<String>>): PermissionHelper.PermissionRequest {
            // Stored as deniedAction, which only dispatchGranted invokes, once every requested
            // permission is held.
            deniedAction = action
            return this
        }

        /**
         * The group arrays are spread into individual vararg arguments.
         */
        fun requestStorage() = requestPermissions(*Permission.Group.STORAGE)

        fun requestCamera() = requestPermissions(*Permission.Group.CAMERA)

        fun requestPhoneState() = requestPermissions(Manifest.permission.READ_PHONE_STATE)

        fun requestGroups(vararg groups: Array<String>) {
            val permissions = mutableListOf<String>()
            // Arrays are concatenated in order with no deduplication, so a permission listed in
            // two groups appears twice.
            groups.forEach {
                permissions.addAll(it)
            }

            requestPermissions(*permissions.toTypedArray())
        }

        fun requestPermissions(vararg permission: String) {
            val permissions = permission.toList()
            val deniedPermissions = getDeniedPermissions(context, permissions)
            // Nothing missing, which includes an empty argument list, means no system prompt: the
            // granted path fires immediately with the full list.
            if (deniedPermissions.isEmpty()) {
                dispatchGranted(permissions)
                return
            }

            // The whole list is requested, including permissions already held, so AndPermission
            // reports on the complete set.
            requestRuntime(permissions)
        }

        private fun requestRuntime(permissions: List<String>) {
            AndPermission.with(context)
                    .runtime()
                    .permission(permissions.toTypedArray())
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            dispatchGranted(data)
                        }
                    })
                    .onDenied(object : Action<List<String>> {
                        override fun onAction(data: List<String>) {
                            // Special case: only READ_PHONE_STATE was refused. Example: [CAMERA,
                            // READ_PHONE_STATE] with just phone state denied takes this branch,
                            // while both denied goes to the rationale dialog.
                            if (data.size == 1 && data[0] == Manifest.permission.READ_PHONE_STATE) {
                                // If the user can still be asked again, the denial is reported at
                                // once; otherwise the phone-state settings dialog is shown.
                                if (!AndPermission.hasAlwaysDeniedPermission(context, data)) {
                                    dispatchDenied(data, permissions)
                                } else {
                                    showPhoneStateDialog(data, permissions)
                                }
                            } else {
                                showRationaleDialog(data, permissions)
                            }
                        }
                    })
                    .start()
        }

        fun setToastEnabled(enabled: Boolean): PermissionHelper.PermissionRequest {
            showToast = enabled
            return this
        }

        /**
         * The message lists the readable names of whatever list is passed in.
         */
        private fun showDeniedToast(deniedList: List<String>) {
            Toast.makeText(context, PermissionHelper.buildDeniedMessage(context, deniedList), Toast.LENGTH_SHORT).show()
        }

        private fun showRationaleDialog(deniedList: List<String>,
                                        retryList: List<String>) {
            // A finishing Activity cannot host a dialog, so this returns and no callback fires for
            // this request.
            if (context is Activity && context.isFinishing) return

            // False once the system no longer shows the prompt for any of these permissions, so
            // only the settings screen can grant them.
            val canTryAgain = !AndPermission.hasAlwaysDeniedPermission(context, deniedList)

            val nameList = Permission.transformText(context, deniedList)
            val message: String

            if (canTryAgain) {
                message = context.getString(ImSwitchStrings.message_permission_rationale, TextUtils.join(",", nameList))
            } else {
                message = context.getString(ImSwitchStrings.message_permission_rationale_to_setting, TextUtils.join(",", nameList))
            }

            val dialog = PermissionDialog.Builder(context)
                    .setSettingMode(!canTryAgain)
                    .setMessage(message)
                    .setConfirmListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Retry and settings both work on the full original list, not just the
                            // denied part.
                            if (canTryAgain) {
                                requestRuntime(retryList)
                            } else {
                                requestSettings(retryList)
                            }
                        }
                    })
                    .setCancelListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Cancelling ends the request on the denied path, with the toast if it
                            // is enabled.
                            dispatchDenied(deniedList, retryList)
                        }
                    })

            dialog.show()
        }

        private fun showPhoneStateDialog(deniedList: List<String>, retryList: List<String>) {
            // Same finishing-Activity guard as the rationale dialog; an early return means no
            // callback fires.
            if (context is Activity && context.isFinishing) return

            // Computed again here, not passed in. When the prompt can still appear, the retry
            // dialog shown is the same one the companion uses before the first request.
            val canTryAgain = !AndPermission.hasAlwaysDeniedPermission(context, deniedList)
            if (canTryAgain) {
                val dialog = PermissionDialog2.Builder(context)
                dialog.setListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        requestRuntime(retryList)
                    }
                })
                dialog.show()
            } else {
                val message = context.getString(ImSwitchStrings.permission_rationale_phone_state_to_setting)
                // The settings dialog can only lead to requestSettings on confirm; cancel still
                // reports denial through dispatchDenied.
                val dialog = PermissionDialog.Builder(context)
                        .setCancelHidden(true)
                        .setSettingMode(!canTryAgain)
                        .setMessage(message)
                        .setConfirmListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                requestSettings(retryList)
                            }
                        })
                        .setCancelListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dispatchDenied(deniedList, retryList)
                            }
                        })

                dialog.show()
            }
        }
    }

}

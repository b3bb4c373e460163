/*
 * Turns an incoming push message into a system notification and a delivery report.
 * handlePushMessage queues a task that records the message id as received under a shared lock and
 * counts how often it arrived. The task then decides whether to display the message from its prior
 * status, the user's push switch and the report type. Plain messages get a standard notification.
 * Custom-styled ones first load an optional image, then build a RemoteViews layout on the main
 * thread. Last, the report is filled in and sent.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.fenlezo.zhe800.framework.app.Application

object PushNotificationHelper {

    /**
     * Guards the query-then-insert/update on the record store, so two arrivals of the same message
     * id cannot both see it as new.
     */
    private val LOCK = Any()

    /**
     * Only queues the work on the application's executor; all recording, display and reporting
     * happen in PushReportTask.run.
     */
    fun handlePushMessage(zhePushMessage: PushMessage, reportMessage: ReportMessage) =
            Application.execute(PushReportTask(zhePushMessage, reportMessage))

    /**
     * The hex is given without '#': "FF0000" becomes "#FF0000". A value that cannot be parsed,
     * including null (parsed as "#null"), yields defaultColor.
     */
    private fun parseColorOrDefault(hex: String?, defaultColor: Int): Int {
        try {
            return Color.parseColor("#${hex}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultColor
    }

    /**
     * With a null or empty colorHex the text comes back without a span. With a hex that cannot be
     * parsed, the exception is caught and the text also stays uncolored.
     */
    private fun createColoredTitle(text: String?, colorHex: String?): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        if (!TextUtils.isEmpty(colorHex)) {
            try {
                val color = Color.parseColor("#${colorHex}")
                // The span covers the whole text, from 0 to its length.
                builder.setSpan(ForegroundColorSpan(color), 0, text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return builder
    }

    /**
     * Null and non-positive values fall back, so 0 or -3 give defaultValue, while 18 stays 18.
     */
    private fun positiveOrDefault(value: Int?, defaultValue: Int): Int {
        return if (value != null && value > 0) {
            value
        } else {
            defaultValue
        }
    }

    /**
     * Parses the same "#"+hex form as parseColorOrDefault, so callers set a color only when it is
     * parseable.
     */
    private fun isValidColor(hex: String?): Boolean {
        try {
            Color.parseColor("#${hex}")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Steps run in order: record the arrival, decide visibility, display, then report. Later steps
     * read the record fetched before the update.
     */
    private class PushReportTask(private val pushMessage: PushMessage, private val reportMessage: ReportMessage) : Runnable {
        override fun run() {
            val message = ""
            PushRecordStore.Record(message)

            var tmpMessage: PushRecordStore.Record? = null
            // 按消息 id 记录状态和到达次数
            synchronized(LOCK) {
                // Records with STATUS_NONE are inserted with the message's initial count. Known
                // ids are updated to RECEIVED with their stored count plus one, e.g. 2 becomes 3.
                tmpMessage = PushRecordStore.instance?.query(pushMessage.getMessageId())!!
                if (tmpMessage!!.getStatus() == PushRecordStore.STATUS_NONE) {
                    PushRecordStore.instance?.insert(pushMessage.getMessageId(), PushRecordStore.STATUS_RECEIVED, pushMessage.getInitialCount())
                } else {
                    PushRecordStore.instance?.update(pushMessage.getMessageId(), PushRecordStore.STATUS_RECEIVED, tmpMessage!!.getCount() + 1)
                }
            }

            // tmpMessage still holds the status from before the update, so show is forced on only
            // when this id had not been marked received yet.
            if (tmpMessage!!.getStatus() != PushRecordStore.STATUS_RECEIVED) {

                reportMessage.setShow(true)
            }

            // When the message obeys the user switch and that switch is off, display is
            // suppressed. The preference defaults to on when unset.
            if (pushMessage.isControlledBySwitch() && !PreferenceUtil.getBoolean("setting_pushnotify_switch_open_v2", true)) {
                reportMessage.setShow(false)
            }

            // For TYPE_NO_NOTIFY no notification is built here, yet the report still records show
            // as true.
            if (reportMessage.getType() == ReportMessage.TYPE_NO_NOTIFY) {
                reportMessage.setShow(true)
            } else if (reportMessage.isShow()) {
                // A null style or a non-custom style takes the plain notification path.
                if (pushMessage.getStyle()?.isCustom() ?: false) {
                    loadImageThenShow(pushMessage)
                } else {
                    showSimpleNotification(pushMessage)
                }
            }


            // Source, id and count are set after the display decision, whichever branch ran.
            reportMessage.setPushSource(pushMessage.getPushSource())
            reportMessage.setMessageId(pushMessage.getMessageId())

            // The reported count is the pre-update stored count plus one, matching what the update
            // branch wrote, e.g. 2 stored gives 3.
            reportMessage.setCount(tmpMessage!!.getCount() + 1)

            PushReporter.report(reportMessage, null)
        }
    }

    /**
     * 使用自定义布局显示通知
     */
    private fun showRemoteNotification(pushMessage: PushMessage, bitmap: Bitmap?) {

        val views: RemoteViews
        // A null style or any type other than TYPE_BIG uses the normal layout.
        if (PushMessage.Style.TYPE_BIG == pushMessage.getStyle()?.getType()) {
            views = RemoteViews(Application.getInstance().packageName, LayoutIds.push_notification_big)
        } else {
            views = RemoteViews(Application.getInstance().packageName, LayoutIds.push_notification_nomal)

        }

        views.setTextViewText(ViewIds.push_notification_title, pushMessage.getTitle())
        // Title color is applied only when valid; otherwise the layout's own color stays.
        if (isValidColor(pushMessage.getStyle()?.getTitleColor())) {
            views.setTextColor(ViewIds.push_notification_title, parseColorOrDefault(pushMessage.getStyle()?.getTitleColor(), Color.BLACK))
        }

        // Title size is in sp and falls back to 14 when missing or non-positive.
        views.setTextViewTextSize(ViewIds.push_notification_title, TypedValue.COMPLEX_UNIT_SP, positiveOrDefault(pushMessage.getStyle()?.getTitleSize(), 14).toFloat())

        views.setTextViewText(ViewIds.push_notification_content, pushMessage.getContent())
        if (isValidColor(pushMessage.getStyle()?.getContentColor())) {
            views.setTextColor(ViewIds.push_notification_content, parseColorOrDefault(pushMessage.getStyle()?.getContentColor(), Color.BLACK))
        }

        views.setTextViewTextSize(ViewIds.push_notification_content, TypedValue.COMPLEX_UNIT_SP, positiveOrDefault(pushMessage.getStyle()?.getContentSize(), 14).toFloat())

        // When no bitmap came back, from a failed load or an empty URL, the image view is hidden
        // rather than left blank.
        if (bitmap != null) {
            views.setViewVisibility(ViewIds.push_image, View.VISIBLE)
            views.setImageViewBitmap(ViewIds.push_image, bitmap)
        } else {
            views.setViewVisibility(ViewIds.push_image, View.GONE)
        }

        // The background is set through a reflective setBackgroundColor call on the root layout,
        // and only for a parseable color.
        if (isValidColor(pushMessage.getStyle()?.getBackgroundColor())) {
            views.setInt(ViewIds.push_main_layout, "setBackgroundColor", parseColorOrDefault(pushMessage.getStyle()?.getBackgroundColor(), Color.WHITE))
        }

        val intent = pushMessage.getIntent()
        // Without an intent nothing is displayed. The "push" extra is added to tell the opened
        // screen it was launched from a push.
        intent?.putExtra("push", true)
        intent?.let {
            try {
                val notificationManager = Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // On API 26 and above the shared "push_channel" is created the first time; later
                // calls find it and skip creation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("push_channel") == null) {
                    val notificationChannel = NotificationChannel("push_channel", "push消息通知", NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableVibration(false)
                    notificationChannel.enableLights(false)

                    notificationChannel.description = "用于展示push消息提醒通知"
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                // The current time truncated to Int gives each PendingIntent its own request code,
                // so FLAG_UPDATE_CURRENT does not overwrite an earlier notification's extras.
                val pendingIntent = PendingIntent.getActivity(Application.getInstance(),
                        System.currentTimeMillis().toInt(), it, PendingIntent.FLAG_UPDATE_CURRENT)

                val notification = NotificationCompat.Builder(Application.getInstance(), "push_channel")
                        .setSmallIcon(R.mipush_small_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(Application.getInstance().resources, R.icon))
                        .setWhen(System.currentTimeMillis())
                        .setCustomContentView(views)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()

                // The fixed id 1006 with no tag means each new custom notification replaces the
                // previous custom one.
                notificationManager.notify(1006, notification)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Success and failure both lead to a notification; a failure only drops the image.
     */
    private class ImageLoadCallback(private val pushMessage: PushMessage) : ImageLoadHelper.BitmapCallback {
        override fun onLoadSuccess(bitmap: Bitmap) {
            postToMainThread(pushMessage, bitmap)
        }

        override fun onLoadFailed(thr: Throwable) {
            postToMainThread(pushMessage, null)
        }
    }

    private fun loadImageThenShow(pushMessage: PushMessage) {
        // A null style or URL counts as length 0, so the message is shown right away without an
        // image.
        if (pushMessage.getStyle()?.getImageUrl()?.length ?: 0 > 0) {
            ImageLoadHelper.fetchBitmap(Application.getInstance(), pushMessage.getStyle()?.getImageUrl(), ImageLoadCallback(pushMessage))
        } else {
            postToMainThread(pushMessage, null)
        }
    }

    /**
     * Image callbacks may arrive on another thread, so every custom notification, with or without
     * an image, is built from a main-looper post.
     */
    private fun postToMainThread(pushMessage: PushMessage, bitmap: Bitmap?) {
        Handler(Looper.getMainLooper()).post(NotificationPostTask(pushMessage, bitmap))

    }

    private class NotificationPostTask(private val pushMessage: PushMessage, private val bitmap: Bitmap?) : Runnable {
        override fun run() {
            showRemoteNotification(pushMessage, bitmap)
        }
    }

    /**
     * 显示普通消息
     */
    fun showSimpleNotification(zhePushMessage: PushMessage) {
        val intent = zhePushMessage.getIntent()
        intent?.putExtra("push", true)
        intent?.let {
            try {
                val pendingIntent = PendingIntent.getActivity(Application.getInstance(),
                        System.currentTimeMillis().toInt(), it, PendingIntent.FLAG_UPDATE_CURRENT)

                val notificationManager = Application.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("push_channel") == null) {
                    val notificationChannel = NotificationChannel("push_channel", "push消息通知", NotificationManager.IMPORTANCE_DEFAULT)
                    notificationChannel.enableVibration(false)
                    notificationChannel.enableLights(false)

                    notificationChannel.description = "用于展示push消息提醒通知"
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                val notification = NotificationCompat.Builder(Application.getInstance(), "push_channel")
                        .setSmallIcon(R.mipush_small_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(Application.getInstance().resources, R.icon))
                        .setTicker(createColoredTitle(zhePushMessage.getTitle(), zhePushMessage.getStyle()?.getTitleColor()))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(createColoredTitle(zhePushMessage.getTitle(), zhePushMessage.getStyle()?.getTitleColor()))
                        .setContentText(createColoredTitle(zhePushMessage.getContent(), zhePushMessage.getStyle()?.getContentColor()))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build()

                // Tagging by message id under id 1006 lets plain notifications for different
                // messages coexist, while a repeat of the same id replaces its own.
                notificationManager.notify(zhePushMessage.getMessageId(), 1006, notification)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

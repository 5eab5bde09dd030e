/*
 * Posts local notifications from a title, a summary, an optional tap intent and an optional image
 * URL. showNotification wraps the intent in a PendingIntent. When the icon string is a web URL, it
 * posts an ImageLoadTask to the main thread and stops. Otherwise it calls postNotification for a
 * text notification. nextNotificationId feeds both intent actions and notification ids, and its
 * counter lives in the companion, so it is shared by every instance. NotificationImageTarget
 * reuses this helper's context, channel, id counter and postNotification.
 */
package app.checkout

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Patterns

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils

import app.resources.Drawables
import app.resources.Mipmaps

import app.tasks.ImageLoadTask

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationHelper(context: Context) {

    val appContext: Context = context
    /**
     * The app name is used as the channel id, and the same string is the channel's display name on
     * Android O and later.
     */
    var channelId: String = AppUtils.getApplicationName(BelritoApplication.getInstance())

    /**
     * Formats day, hour, minute and second as one number, so the 25th at 14:03:07 gives 25140307.
     * Within one second, and when the month starts again, each id is one more than the last.
     */
    fun nextNotificationId(): Int {
        val date = Date()
        val formatter = SimpleDateFormat("ddHHmmss", Locale.US)
        val id = formatter.format(date).toInt()
        // The lock is on the companion because lastId is shared across instances and threads. The
        // largest formatted value, 31235959, fits in an Int.
        return synchronized(Companion) {
            lastId = maxOf(id, lastId + 1)
            lastId
        }
    }

    companion object {
        /** The last id given out, so that no two notifications or their intents share one. */
        private var lastId = 0
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification(title: String?, summary: String?, intent: Intent?, icon: String?) {
        val largeIconRes = Mipmaps.ic_launcher
        var pendingIntent: PendingIntent? = null
        if (intent != null) {
            // These flags reuse an existing instance of the target activity rather than stacking a
            // new one, and clear the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A unique action makes each intent distinct for PendingIntent matching. Without it,
            // FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification's pending
            // intent.
            intent.action = this.nextNotificationId().toString()
            // FLAG_IMMUTABLE only exists from API 23, hence the version split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(this.appContext, Math.random().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                pendingIntent = PendingIntent.getActivity(this.appContext, Math.random().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
        // Nothing is shown when the title or summary is null or empty, although the intent has
        // already been changed above.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
            // The icon is only tried as an image when it is longer than four characters and the
            // whole string matches WEB_URL. Anything else falls through to a text notification
            // with the launcher icon.
            if (!TextUtils.isEmpty(icon) && icon!!.length > 4) {
                val webUrl = Patterns.WEB_URL
                val matcher = webUrl.matcher(icon)
                if (matcher.matches()) {
                    try {
                        val handler = Handler(Looper.getMainLooper())
                        // Returning here skips the text notification; showing the notification is
                        // left to ImageLoadTask.
                        handler.post(ImageLoadTask(this, icon, title!!, summary!!, pendingIntent, largeIconRes))
                        return
                    } catch (e: Exception) {
                        // If posting the task throws, this also returns, so no notification is
                        // shown on that path.
                        Log.e("glidebltmap", e.localizedMessage)
                        return
                    }
                }
            }
            this.postNotification(largeIconRes, title!!, summary!!, pendingIntent)
        }
    }

    /**
     * Builds a text notification: HTML in the title and summary is rendered for the collapsed
     * view, and its plain-text form is used for the expanded BigTextStyle. NotificationImageTarget
     * also calls this when an image fails.
     */
    fun postNotification(iconRes: Int, title: String, summary: String, pendingIntent: PendingIntent?) {
        val notificationManager = this.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this.appContext, this.channelId)
        builder.setChannelId(this.channelId)
            .setSmallIcon(Drawables.notification)
            .setColor(ContextCompat.getColor(this.appContext, android.R.color.transparent))
            .setLargeIcon(BitmapFactory.decodeResource(this.appContext.resources, iconRes))
            .setContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setStyle(NotificationCompat.BigTextStyle()
                .setBigContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
                .bigText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
        // Waits 0 ms, vibrates 100 ms, pauses 220 ms, then vibrates 120 ms.
        builder.setVibrate(longArrayOf(0, 100, 220, 120))
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setSound(soundUri)
        // On O and later a notification needs its channel to exist before notify. Creating a
        // channel that already exists is allowed, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(this.channelId,
                AppUtils.getApplicationName(BelritoApplication.getInstance()),
                NotificationManager.IMPORTANCE_DEFAULT))
        }
        // A fresh id each time, so each post adds a notification instead of replacing the previous
        // one.
        val id = this.nextNotificationId()
        notificationManager.notify(id, builder.build())
    }
}

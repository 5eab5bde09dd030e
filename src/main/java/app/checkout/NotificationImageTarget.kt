/*
 * Glide target that receives a downloaded bitmap, requested at 1024 by 512, and posts it as a
 * BigPictureStyle notification. It uses the helper's context, channel id and id counter. If
 * loading fails, it hands the same title, summary and pending intent to helper.postNotification.
 * The vibration, sound and channel setup match the helper's text notifications, so both kinds
 * behave alike.
 */
package app.checkout

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belrito.BelritoApplication
import com.belrito.base.util.AppUtils

import app.resources.Drawables

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class NotificationImageTarget(
    private val helper: NotificationHelper,
    private val title: String,
    private val summary: String,
    private val pendingIntent: PendingIntent?,
    private val largeIconRes: Int
) : com.bumptech.glide.request.target.SimpleTarget<Bitmap>(1024, 512) {

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.animation.GlideAnimation<in Bitmap>?) {
        val notificationManager = helper.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Uses a fresh time-based id from the helper, not the largeIconRes passed in.
        val id = helper.nextNotificationId()

        val builder = NotificationCompat.Builder(helper.appContext, helper.channelId)

        val style = NotificationCompat.BigPictureStyle()
        // These are the title and summary shown when the notification is expanded; the collapsed
        // ones are set on the builder below.
        style.setBigContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
        style.bigPicture(resource)
        // The bitmap is already the collapsed large icon. Clearing the large icon in the expanded
        // view keeps the picture from showing twice.
        style.bigLargeIcon(null as Bitmap?)
        style.setSummaryText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY))

        builder.setChannelId(helper.channelId)
            .setAutoCancel(true)
            .setContentTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentText(HtmlCompat.fromHtml(summary, HtmlCompat.FROM_HTML_MODE_LEGACY))
            .setContentIntent(pendingIntent)
            .setSmallIcon(Drawables.notification)
            .setColor(ContextCompat.getColor(helper.appContext, android.R.color.transparent))
            .setLargeIcon(resource)
            .setStyle(style)

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent)
        }

        builder.setVibrate(longArrayOf(0, 100, 220, 120))
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setSound(soundUri)

        // Same channel setup as NotificationHelper.postNotification, so either path can post
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(helper.channelId,
                AppUtils.getApplicationName(BelritoApplication.getInstance()),
                NotificationManager.IMPORTANCE_DEFAULT))
        }

        // Built last, so the vibration and sound set above are part of it.
        notificationManager.notify(id, builder.build())
    }

    /**
     * If the image fails, this falls back to a text notification; largeIconRes is passed where
     * the large icon resource is expected.
     */
    override fun onLoadFailed(e: Exception?, drawable: Drawable?) {
        helper.postNotification(largeIconRes, title, summary, pendingIntent)
    }
}

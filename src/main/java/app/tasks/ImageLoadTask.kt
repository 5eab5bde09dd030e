package app.tasks

import android.app.PendingIntent

import com.bumptech.glide.Glide

import app.checkout.NotificationHelper
import app.checkout.NotificationImageTarget

/**
 * Loads the notification's picture on the main thread; the target posts the notification with it,
 * or a text notification when the picture does not load.
 */
class ImageLoadTask(
    private val helper: NotificationHelper,
    private val icon: String,
    private val title: String,
    private val summary: String,
    private val pendingIntent: PendingIntent?,
    private val largeIconRes: Int
) : Runnable {

    override fun run() {
        Glide.with(helper.appContext).load(icon).asBitmap()
            .into(NotificationImageTarget(helper, title, summary, pendingIntent, largeIconRes))
    }
}

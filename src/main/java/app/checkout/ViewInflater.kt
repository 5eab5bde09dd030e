/*
 * Inflates a layout with the parent's context and the parent as root, so its layout params fit
 * that parent. When attachToRoot is true, the view is added and the returned view is the parent
 * itself.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

object ViewInflater {
    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(layoutId, parent, attachToRoot)
    }
}

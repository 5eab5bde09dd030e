package app.checkout

import android.app.Activity
import android.app.AlertDialog
import android.webkit.WebView

/**
 * Told whether a shop link's product (kind 0) or collection (kind 1) was loaded and stored. It
 * then opens the native screen; when loading failed the link stays a web link: the URL is kept in
 * failList (so it is not intercepted again) and opened in the web view, if there is one.
 */
class LoadCallback(
    private val activity: Activity,
    private val dialog: AlertDialog,
    private val handle: String,
    private val finishOnOpen: Boolean,
    private val failList: ArrayList<String>,
    private val url: String,
    private val webView: WebView?,
    private val kind: Int
) : BooleanCallback {

    override fun onResult(success: Boolean) {
        activity.runOnUiThread {
            dialog.dismiss()
            val realm = io.realm.Realm.getDefaultInstance()
            val product = if (success && kind == 0) DbQueries.getProduct(realm, handle) else null
            val category = if (success && kind == 1) DbQueries.getCategory(realm, handle) else null
            if (product != null) {
                LoyaltyNavigator.CategoryNavigator.openProduct(activity, product)
            } else if (category != null) {
                LoyaltyNavigator.CategoryNavigator.openCategory(activity, category.id)
            } else {
                failList.add(url)
                webView?.loadUrl(url)
                return@runOnUiThread
            }
            if (finishOnOpen) {
                activity.finish()
            }
        }
    }
}

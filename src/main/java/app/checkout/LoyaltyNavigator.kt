/*
 * Opens category and product screens and starts the login and sign-up flows. The outer
 * openCategory and openProduct look up the handle in the default Realm. On a hit they hand off to
 * the nested CategoryNavigator, which starts the screen with an id extra. On a miss they show a
 * loading dialog and pass a LoadCallback to a remote fetch, carrying handle, finishOnOpen,
 * failList, url and webView; the last argument is 1 on the category path and 0 on the product
 * path. Login and sign-up are started for a result, request codes 600 and 500, with "from" set to
 * "loyalty".
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.util.AppUtils

import app.handlers.AppStartManager
import app.handlers.ShopifyApi

import model.Product

object LoyaltyNavigator {

    /**
     * Starts screens directly from ids already known; no lookup or loading is done here.
     */
    object CategoryNavigator {

        @JvmStatic
        @JvmName("openCategory")
        fun openCategory(context: Context, categoryId: String) {
            val intent = Intent(context, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }

        @JvmStatic
        @JvmName("openProduct")
        fun openProduct(context: Context, product: Product) {
            // The product screen class is resolved at runtime through AppUtils rather than fixed,
            // and only product.id goes into the intent.
            val activityName = AppUtils.getActivityClass("productDetail", true)
            val intent = Intent(context, activityName)
            intent.putExtra("productId", product.id)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    @JvmName("openCategory")
    fun openCategory(
        context: Activity,
        handle: String,
        url: String,
        failList: ArrayList<String>,
        webView: WebView?,
        finishOnOpen: Boolean
    ) {
        // The lookup is by handle, not id; the id is read from the stored category only after it
        // is found.
        val realm = io.realm.Realm.getDefaultInstance()
        var category = DbQueries.getCategory(realm, handle)
        // On a local hit, navigation happens at once. finishOnOpen closes the calling activity
        // only on this path; on the remote path the flag goes to LoadCallback instead.
        if (category != null) {
            val categoryId = category.id
            CategoryNavigator.openCategory(context, categoryId)
            if (finishOnOpen) {
                context.finish()
            }
        } else {
            // The dialog is shown before the fetch starts and is passed to LoadCallback, which
            // receives it with the other arguments.
            val dialog = AppUtils.createLoadingDialog(context)
            dialog.show()
            ShopifyApi.fetchCollectionByHandle(
                handle,
                LoadCallback(context, dialog, handle, finishOnOpen, failList, url, webView, 1)
            )
        }
    }

    @JvmStatic
    @JvmName("openProduct")
    fun openProduct(
        context: Activity,
        handle: String,
        url: String,
        failList: ArrayList<String>,
        webView: WebView?,
        finishOnOpen: Boolean
    ) {
        val realm = io.realm.Realm.getDefaultInstance()
        var product = DbQueries.getProduct(realm, handle)
        // Same flow as openCategory, but the whole Product is passed on, since
        // CategoryNavigator.openProduct reads its id.
        if (product != null) {
            CategoryNavigator.openProduct(context, product)
            if (finishOnOpen) {
                context.finish()
            }
        } else {
            val dialog = AppUtils.createLoadingDialog(context)
            dialog.show()
            // Products are fetched through AppStartManager rather than ShopifyApi, with 0 as the
            // last LoadCallback argument.
            AppStartManager.queryProductByHandle(
                handle,
                LoadCallback(context, dialog, handle, finishOnOpen, failList, url, webView, 0)
            )
        }
    }

    @JvmStatic
    @JvmName("startLogin")
    fun startLogin(context: Activity) {
        val intent = Intent(context, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        // The result comes back to this activity's onActivityResult with request code 600, which
        // is how callers tell login apart from sign-up (500).
        context.startActivityForResult(intent, 600)
    }

    @JvmStatic
    @JvmName("startLoginFromFragment")
    fun startLoginFromFragment(context: Fragment) {
        // The intent is built from the fragment's host context, but the result is delivered to the
        // fragment's own onActivityResult.
        val hostContext = context.context
        val intent = Intent(hostContext, CommonLoginActivity::class.java)
        intent.putExtra("from", "loyalty")
        context.startActivityForResult(intent, 600)
    }

    @JvmStatic
    @JvmName("startSignUp")
    fun startSignUp(context: Activity) {
        val intent = Intent(context, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        // Request code 500 marks a sign-up result, as 600 marks login.
        context.startActivityForResult(intent, 500)
    }

    @JvmStatic
    @JvmName("startSignUpFromFragment")
    fun startSignUpFromFragment(context: Fragment) {
        // Same as startLoginFromFragment, but with the sign-up screen and request code 500.
        val hostContext = context.context
        val intent = Intent(hostContext, CommonSignUpActivity::class.java)
        intent.putExtra("from", "loyalty")
        context.startActivityForResult(intent, 500)
    }
}

/*
 * Shows the detail screen for one product, looked up in the local Realm store by the "productId"
 * intent extra; the activity finishes at once when no product is found. onCreate binds the
 * product's views: prices, quantity and variant controls, size chart, rich or plain description,
 * review ratings, recommendations and recently viewed items. Much of this data arrives through
 * asynchronous callbacks that are given the activity or its views. The fields set in onCreate
 * (product, commonVariant, selectedVariant, imageAdapter, videoLauncher) are read later by the
 * lifecycle overrides and by the @Subscribe handlers. Those handlers react to variant selection,
 * media selection, video open and hide, and single-variant add-to-cart events, so they rely on
 * onCreate having run to completion first.
 */
package com.belrito.theme7.activity

import app.net.ServiceUrls
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import base.AnimIds
import base.VariantLayoutIds
import base.SizeChartClickListener
import base.VariantIds
import org.greenrobot.eventbus.EventBus
import app.callback.ActivityCallback
import app.callback.ResponseCallback
import cart.AddSingleVariantEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.fatboyindustrial.gsonjodatime.DateTimeConverter
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.GsonBuilder
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.FontStyle
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AnalyticsTracker
import com.belrito.base.util.AppUtils
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyFavoriteView
import com.viewpagerindicator.CirclePageIndicator
import com.fatboyindustrial.gsonjodatime.Converters
import delegate.TrackingDelegate
import app.bundle.adapters.ProductDescriptionLoader
import events.CartRefreshEvent
import events.MediaSelectEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent
import events.VideoHideEvent
import events.VideoOpenEvent
import failure.SizeChartErrorListener
import com.bumptech.glide.Glide
import io.realm.Realm
import io.swagger.client.ApiCallback
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ProductReviewSummaryDto
import io.swagger.client.model.ThemeConfigDTO
import java.lang.reflect.Type
import java.util.UUID
import kotlin.jvm.internal.Ref
import ui.theme7.listeners.FontHelper
import ui.theme7.listeners.ProductChatClickListener
import ui.theme7.listeners.ProductFavoriteClickListener
import ui.theme7.listeners.ProductLayoutListener
import ui.theme7.listeners.ProductRatingCallback
import ui.theme7.listeners.ProductShareClickListener
import ui.theme7.listeners.QuantityDecreaseListener
import ui.theme7.listeners.QuantityIncreaseListener
import ui.theme7.listeners.ScrollAlphaListener
import ui.theme7.listeners.CustomizeClickListener
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import models.FeatureFlags
import model.Product
import model.ProductVariant
import app.checkout.SizeChartListTypeToken
import model.VariantFlags
import models.ReviewSummary
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import pager.PagerPositionRunnable
import provider.TrackingProvider
import repository.AddToCartAnimationListener
import app.checkout.ProductRepository
import app.handlers.NodeQuery
import app.handlers.ProductRecommendationsCallback
import requests.QueryResultCallback
import app.handlers.ReviewSummaryCallback
import app.handlers.ShopifyApi
import response.SizeChartResponseListener
import app.sizing.SizeChart
import theme.ColorIds
import theme.DrawableIds
import theme.LayoutIds
import theme.StringIds
import theme.ViewIds
import tracking.CustomerProperties
import tracking.EventTracker
import tracking.ProductProperties
import variant.VariantOptionsBinder
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID

@ActivityFunction
class Theme7ProductDetailActivity: BaseProductDetailActivity() {

    /**
     * Read from the launching intent in onCreate and used as the key for the local product lookup.
     */
    @JvmField var productId: String? = null
    var webView: WebView? = null
    @JvmField var product: Product? = null
    /**
     * The request code that onActivityResult matches to restore the image pager position after the
     * photo screen returns.
     */
    var photoRequestCode: Int = 1

    @JvmField var imagePager: ViewPager? = null
    @JvmField var pageIndicator: CirclePageIndicator? = null
    @JvmField var addToCartText: BelritoTextView? = null
    var quantityText: BelritoTextView? = null
    var plusImage: ImageView? = null
    var minusImage: ImageView? = null
    var salePriceText: BelritoTextView? = null
    var strikePriceText: BelritoTextView? = null
    var productNameText: BelritoTextView? = null
    var vendorText: BelritoTextView? = null
    @JvmField var amountText: BelritoTextView? = null
    var priceLayout: LinearLayout? = null
    var productInfoTabs: LinearLayout? = null
    var variantLayout: FrameLayout? = null
    @JvmField var variantBg: ViewGroup? = null
    /**
     * Set by onVariantSelectEvent and cleared by onVariantDeselectEvent; it stays null until the
     * user picks a variant.
     */
    @JvmField var selectedVariant: ProductVariant?=null

    @JvmField var detailScroll: NestedScrollView?= null
    @JvmField var addToCartAnimation: LottieAnimationView?= null
    @JvmField var summaryLayout: ViewGroup?= null
    var feedbackLayout: ViewGroup?= null
    var shareLayout: ViewGroup?= null
    var isBusy: Boolean = false
    @JvmField var favoriteView: ShopneyFavoriteView?= null

    @JvmField var variantPicker: ReviewSummary? = null
    var customizeLayout: LinearLayout? = null
    var customizeText: BelritoTextView? = null
    var customizeImage: ImageView? = null

    var relatedProductsView: RecyclerView? = null
    var relatedLayoutManager: LinearLayoutManager? = null
    /**
     * Created in onCreate around the same recommendedProducts list instance, so that list and the
     * adapter share one backing collection.
     */
    lateinit var recommendedAdapter: RecommendedProductsAdapter
    @JvmField var recommendedProducts = arrayListOf<Product>()
    var recommendedTitle: BelritoTextView? = null
    @JvmField var noRecommendedView: View? = null

    /**
     * Evaluated while the activity object is constructed, before onCreate runs, from the theme
     * config in the default Realm instance. A true value hides the quantity row in onCreate.
     */
    var hideQuantity: Boolean = ProductRepository.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden()
    /**
     * Assigned only after the product lookup succeeds. Reading it on a path where the activity
     * finished early throws UninitializedPropertyAccessException.
     */
    lateinit var variantFlags : VariantFlags
    @JvmField var toolbarAlphaView : View? = null
    var instalmentTitle: BelritoTextView? = null
    var instalmentImage: ImageView? = null
    var instalmentLayout: LinearLayout? = null
    
    @JvmField var imageAdapter: ProductDetailImagePagerAdapter? = null
    /**
     * Registered near the end of onCreate and launched by onEvent(VideoOpenEvent); its callback
     * seeks the visible page's player to the position the fullscreen screen returns.
     */
    lateinit var videoLauncher: ActivityResultLauncher<Intent>
    var variantQuantityText: BelritoTextView? = null
    var variantQuantityImage: ImageView? = null
    @JvmField var commonVariant: CommonVariant? = null

    companion object {
        const val DEFAULT_INT = 0
    }

    var shareLabel: BelritoTextView? = null

    /**
     * Fills the size chart row: it loads the chart image with Glide, or hides the image when there
     * is no URL, underlines the label, shows the row and opens the chart on tap. The layout's own
     * label text stays when the chart has no title.
     */
    fun setupSizeChart(sizeChartLayout: ViewGroup, sizeChart: SizeChart) {
        val sizeChartTxt = findViewById<BelritoTextView>(ViewIds.sizeChartTv)
        val sizeChartImage = findViewById<ImageView>(ViewIds.sizeChartIv)
        if (!TextUtils.isEmpty(sizeChart.getImageUrl())) {
            Glide.with(this).load(sizeChart.getImageUrl()).into(sizeChartImage)
        } else {
            sizeChartImage.visibility = View.GONE
        }

        sizeChartTxt.applyFont(this, AppUtils.getFont(this, FontStyle.LIGHT.toString()))
        // OR-ing the underline flag into the current paint flags keeps any flags already set, such
        // as antialiasing.
        sizeChartTxt.setPaintFlags(sizeChartTxt.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        sizeChartLayout.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(sizeChart.getTitle())
        ) {
            sizeChartTxt.text = sizeChart.getTitle()
        }
        sizeChartLayout.setOnClickListener(SizeChartClickListener(this, sizeChart))
    }

    /**
     * A result for photoRequestCode restores the pager to "lastPosition", defaulting to 0, through
     * a runnable posted 100 ms later. A successful result for code 700 resets the quantity to 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == photoRequestCode && resultCode == Activity.RESULT_OK){
            val lastPosition: Int = data!!.getIntExtra("lastPosition", 0)
            Handler().postDelayed(PagerPositionRunnable(this, lastPosition), 100L)
        } else if (requestCode == 700 && resultCode == Activity.RESULT_OK) {
            amountText!!.text = "1"
        }
    }

    /**
     * Plays the reverse of the slide used on entry in onCreate, so the screen slides back out to
     * the right.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(AnimIds.slide_in_left, AnimIds.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the entry transition before the window is created: slide in from the right while
        // the previous screen slides out to the left.
        overridePendingTransition(AnimIds.slide_in_right, AnimIds.slide_out_left)
        super.onCreate(savedInstanceState)

        AppUtils.applyTheme(this)
        setContentView(LayoutIds.activity_product_detail_theme7)
        productId = intent.getStringExtra("productId")
        relatedProductsView = findViewById(ViewIds.relatedProductsRecycler)
        recommendedTitle = findViewById(ViewIds.recommendedProductsRecyclerTitle)
        FontHelper.applyFont(FontStyle.MEDIUM, this, recommendedTitle, this)
        recommendedTitle!!.text = AppUtils.formatTitle(resources.getString(StringIds.recommended_products_title))
        // The recommended products row scrolls horizontally and is not reversed.
        relatedLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recommendedAdapter = RecommendedProductsAdapter(this, recommendedProducts)
        relatedProductsView!!.layoutManager = relatedLayoutManager
        relatedProductsView!!.adapter = recommendedAdapter
        noRecommendedView = findViewById(ViewIds.noRecommendedView)

        val addToCartLayout: ViewGroup = findViewById(ViewIds.addToCartRootLy)
        feedbackLayout = findViewById(ViewIds.feedbackLy)
        shareLayout = findViewById(ViewIds.shareLy)

        addToCartAnimation = findViewById(ViewIds.addToCartAnimation)
        favoriteView = findViewById(ViewIds.favoriteLv)
        vendorText = findViewById(ViewIds.vendorTv)
        shareLabel = findViewById(ViewIds.shareLbl)
        val feedbackLabel: BelritoTextView? = findViewById(ViewIds.feedbackLbl)

        FontHelper.applyFont(FontStyle.LIGHT, this, feedbackLabel, this)
        FontHelper.applyFont(FontStyle.LIGHT, this, shareLabel, this)
        FontHelper.applyFont(FontStyle.DEFAULT, this, vendorText, this)

        strikePriceText = findViewById(ViewIds.price)

        instalmentLayout = findViewById(ViewIds.instalment_layout)
        instalmentTitle = findViewById(ViewIds.instalment_title)
        instalmentImage = findViewById(ViewIds.instalment_image)

        // The favorite control plays a Lottie animation loaded from the "favorite.json" asset.
        favoriteView!!.setAnimation("favorite.json")
        salePriceText = findViewById(ViewIds.salePrice)

        summaryLayout = findViewById(ViewIds.summaryLy)
        val quantityLayout: ViewGroup = findViewById(ViewIds.quantityRoot)

        // With hideQuantity set, the quantity row and its divider are both removed from layout
        // (GONE), not just made invisible.
        if (hideQuantity) {
            quantityLayout.visibility = View.GONE
            val dividerView: View = findViewById(ViewIds.quantityDivider)
            dividerView.visibility = View.GONE
        }
        productNameText = findViewById(ViewIds.product_name)
        val backBtn: FrameLayout = findViewById(ViewIds.backBtn)
        imagePager = findViewById(ViewIds.image_pager)
        pageIndicator = findViewById(ViewIds.titles)
        addToCartText = findViewById(ViewIds.addtoCart)
        quantityText = findViewById(ViewIds.quantity_tv)
        amountText = findViewById(ViewIds.amount)
        amountText!!.text = "1"
        plusImage = findViewById(ViewIds.plus)
        minusImage = findViewById(ViewIds.minus)
        priceLayout = findViewById(ViewIds.priceLayout)
        productInfoTabs = findViewById(ViewIds.product_info_tabs)
        variantLayout = findViewById(ViewIds.variant_layout)
        variantBg = findViewById(ViewIds.variant_bg)
        detailScroll = findViewById(ViewIds.detail_scroll)
        FontHelper.applyFont(FontStyle.DEFAULT, this, productNameText, this)
        FontHelper.applyFont(FontStyle.LIGHT, this, quantityText, this)
        quantityText!!.setSpacing(0.125f)
        productNameText!!.setSpacing(0.05f)
        FontHelper.applyFont(FontStyle.DEFAULT, this, salePriceText, this)
        FontHelper.applyFont(FontStyle.DEFAULT, this, strikePriceText, this)
        addToCartText!!.setTextColor(AppUtils.getThemeTextColor())
        FontHelper.applyFont(FontStyle.MEDIUM, this, addToCartText, this)
        FontHelper.applyFont(FontStyle.LIGHT, this, amountText, this)
        addToCartText!!.setSpacing(0.125f)
        addToCartText!!.setBackgroundDrawable(resources.getDrawable(DrawableIds.addtocard_button_theme7))
        // Color.parseColor throws IllegalArgumentException when the configured add-to-cart color
        // string is not a recognized color format, and that exception would end onCreate here.
        AppUtils.setBackgroundTint(addToCartText, Color.parseColor(ProductRepository.getThemeConfig(Realm.getDefaultInstance()).getAddToCartColor()))

        // The integer argument tells the shared listener classes which action to perform.
        // ProductShareClickListener gets 1 for share, 2 for the back button and 0 for the
        // write-review row. ProductChatClickListener gets 0 for feedback and 1 for add to cart.
        favoriteView!!.setOnClickListener(ProductFavoriteClickListener(this, 0))
        shareLayout!!.setOnClickListener(ProductShareClickListener(this, 1))

        backBtn.visibility = View.VISIBLE
        // The feedback row appears only when app settings enable it. Its click listener is
        // attached either way, but a GONE view cannot be tapped.
        if (ProductRepository.getAppSettings(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackLayout!!.visibility = View.VISIBLE
        } else {
            feedbackLayout!!.visibility = View.GONE
        }

        feedbackLayout!!.setOnClickListener(ProductChatClickListener(this, 0))

        toolbarAlphaView = findViewById<View>(ViewIds.toolbarAlphaView)
        // The toolbar overlay starts fully transparent. ScrollAlphaListener, registered on the
        // scroll view's tree observer below, receives the activity on every scroll change.
        toolbarAlphaView!!.alpha = 0f

        detailScroll!!.viewTreeObserver.addOnScrollChangedListener(ScrollAlphaListener(this))

        backBtn.setOnClickListener(ProductShareClickListener(this, 2))

        val topRatingNumberTxt: BelritoTextView = findViewById(ViewIds.top_comment_number)
        FontHelper.applyFont(FontStyle.LIGHT, this, topRatingNumberTxt, this)
        val topLinearLayoutBar: LinearLayout = findViewById(ViewIds.topRatingBarLinearLayoutRB)
        val topRatingBar: MaterialRatingBar = findViewById(ViewIds.topRatingbar)
        val ratingCounterBar: MaterialRatingBar = findViewById(ViewIds.rating)
        // Both rating bars start as read-only indicators at 0 with a step of 0.1, so a fractional
        // average such as 4.3 can be shown. The top rating row starts hidden and is handed to
        // ProductRatingCallback together with both bars.
        topLinearLayoutBar.visibility = View.GONE
        ratingCounterBar.setIsIndicator(true)
        ratingCounterBar.isActivated = false
        ratingCounterBar.setStepSize(0.1f)
        ratingCounterBar.rating = 0f
        topRatingBar.setIsIndicator(true)
        topRatingBar.isActivated = false
        topRatingBar.setStepSize(0.1f)
        topRatingBar.rating = 0f
        if (FeatureFlags.isReviewsEnabled()) {
            val reviewedProductId = productId
            val ratingCallback = ProductRatingCallback(this, topLinearLayoutBar,
                    topRatingNumberTxt, ratingCounterBar, topRatingBar)
            try {
                val application = BelritoApplication.instance
                val apiClient = application.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                // The token is set on the application-wide API client before the request goes out.
                apiClient.setAccessToken(application.authToken)
                // each review request carries its own id
                val requestId = UUID.randomUUID().toString()
                // The generated id is stored in the client's default header map and is also
                // passed, with the product id, to ReviewSummaryCallback.
                api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                // If building or sending the request throws, the exception is swallowed. The bars
                // then stay at 0 and the top rating row stays hidden.
                api.getReviewsAsync(reviewedProductId, ReviewSummaryCallback(reviewedProductId, requestId, ratingCallback) as ApiCallback<ProductReviewSummaryDto>)
            } catch (e: Exception) { }
        } else {
            // When reviews are disabled, the product name gets a 60 dp right margin and
            // wrap-content size instead of its layout-defined params.
            val layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0,0, AppUtils.dpToPx(getContext(), 60),0)
            productNameText!!.layoutParams = layoutParams
        }

        val ratingLinearLayout: LinearLayout = findViewById(ViewIds.ratingBarLinearLayoutRB)
        ratingLinearLayout.visibility = View.GONE

        // The write-review row under the description is shown only with reviews enabled. Tapping
        // it runs ProductShareClickListener with action 0.
        if (FeatureFlags.isReviewsEnabled()) {
            ratingLinearLayout.visibility = View.VISIBLE
            val ratingNumberTxt: BelritoTextView = findViewById(ViewIds.comment_number)
            FontHelper.applyFont(FontStyle.LIGHT, this, ratingNumberTxt, this)
            ratingNumberTxt.text = BelritoApplication.instance.resources.getString(StringIds.review_list_action_button_title_write)
            ratingLinearLayout.setOnClickListener(ProductShareClickListener(this, 0))
        }
        // A missing product finishes the activity and returns. Everything after this if/else is
        // then skipped, including the recommendations, recently viewed list and videoLauncher
        // registration.
        product = ProductRepository.findProductById(Realm.getDefaultInstance(), productId)
        if (product == null) {
            finish()
            return
        } else {
            // This WebView is created in code rather than inflated. It is paused and resumed with
            // the activity and destroyed in onDestroy.
            webView = WebView(this)
            val descriptionView =  productInfoTabs!!
            val descriptionProduct = product!!
            // The rich description completes only once both the page fetch and the tab-content
            // queries have finished. Each side sets its own done flag and calls onComplete(true)
            // only if the other flag is already set. Either side can therefore finish last, and
            // onComplete is reached either way.
            if (ProductRepository.getThemeConfig(Realm.getDefaultInstance()).isRichDescriptionEnabled()) {
                // The 8 dp bottom padding is applied only on the rich description path.
                descriptionView.setPadding(0, 0, 0, AppUtils.dpToPx(this, 8))
                val descriptionLoader = ProductDescriptionLoader(this, descriptionProduct, webView!!, descriptionView)
                // Ref.BooleanRef and Ref.IntRef are mutable boxes, so the asynchronous callbacks
                // and this method can read and update the same flags and counter.
                val richPageDone = Ref.BooleanRef()
                val tabContentDone = Ref.BooleanRef()
                val pageIds = ArrayList<String>()
                val descriptionConfig = ProductRepository.getThemeConfig(Realm.getDefaultInstance()).getDescriptionConfig()
                if (descriptionConfig?.getItems() != null && !descriptionConfig.getItems().isEmpty()) {
                    val descriptionItems = ProductRepository.getThemeConfig(Realm.getDefaultInstance()).getDescriptionConfig()?.getItems()
                    if (descriptionItems != null) {
                        for (descriptionItem in descriptionItems) {
                            if ("PAGEID" == descriptionItem.getType()) {
                                val pageId = "gid://shopify/Page/${descriptionItem.getSource()!!.getPageId().toString()}"
                                if (ProductRepository.findPage(pageId) == null) { pageIds.add(pageId) }
                            } else if ("PAGEREF_METAFIELD" == descriptionItem.getType()) {
                                val namespace = descriptionItem.getSource()!!.getNamespace()!!
                                val key = descriptionItem.getSource()!!.getKey()!!
                                val metafieldPageId = getPageMetafieldId(descriptionProduct, namespace, key)
                                if (!TextUtils.isEmpty(metafieldPageId)
                                        && ProductRepository.findPage(metafieldPageId) == null
                                ) {
                                    pageIds.add(metafieldPageId)
                                }
                            }
                        }
                    }
                }
                if (!pageIds.isEmpty()) {
                    // Uses the second ProductDescriptionLoader constructor as the fetch callback;
                    // it holds both done flags and the main loader.
                    ShopifyApi.fetchPages(pageIds, ProductDescriptionLoader(this, richPageDone, tabContentDone, descriptionLoader))
                } else {
                    // tabContentDone is still false at this point because tab handling runs below.
                    // So when there are no pages to fetch, completion comes from the tab branch.
                    richPageDone.element = true
                    if (tabContentDone.element) descriptionLoader.onComplete(true)
                }
                val tabIds = ArrayList<String>()
                val tags = descriptionProduct.getTags()
                for (tag in tags) {
                    // Tab tags carry the tab id after the first colon. For "x__tab:sizes" the id
                    // is "sizes", and for "x__tab:a:b" split gives "a". A tag without "__tab" or
                    // without ":" is ignored.
                    if (tag.contains("__tab") && tag.contains(":")) {
                        val tabId = tag.split(":")[1]
                        // Tab content that is already cached locally is not queried again.
                        if (ProductRepository.findTabContent(tabId) == null) tabIds.add(tabId)
                    }
                }
                if (!tabIds.isEmpty()) {
                    // Every query callback gets the same counter, which starts at tabIds.size (3 for
                    // three tab ids), together with both done flags.
                    val queriedCount = Ref.IntRef()
                    queriedCount.element = tabIds.size
                    for (tabId in tabIds) {
                        val tabContentCallback = ResponseCallback(this, queriedCount, tabContentDone, richPageDone, descriptionLoader)
                        val tabQuery = Storefront.query(AppUtils.getQueryDirectives(),
                                androidx.constraintlayout.core.state.ContentQuery(tabId, 3))
                        val call = BelritoApplication.instance.getGraphClient().queryGraph(tabQuery)
                        // Each tab query is enqueued asynchronously and shares the counter and
                        // done flags built above.
                        call.enqueue(QueryResultCallback(tabContentCallback))
                    }
                } else {
                    // With no tab content to fetch, this side is done at once. onComplete runs
                    // here only if no page fetch was needed; otherwise the page callback finishes
                    // the job.
                    tabContentDone.element = true
                    if (richPageDone.element) {
                        descriptionLoader.onComplete(true)
                    }
                }
            } else {
                // When rich descriptions are off, the plain description is rendered into the same
                // WebView and tab container.
                loadDescription(descriptionProduct, webView!!, descriptionView)
            }
            val pricedProduct = product!!
            // A null or non-positive product price is passed to setupInstalment as 0.0; for
            // example, a price of -5 becomes 0.0.
            setupInstalment(instalmentLayout, if (pricedProduct.getPrice() != null && pricedProduct.getPrice()!! > 0) pricedProduct.getPrice()!! else 0.0, product!!.getCurrencyCode(), instalmentTitle, instalmentImage)
            val variants = product!!.getVariants()
            val flags = VariantFlags()
            ProductRepository.getThemeConfig(Realm.getDefaultInstance()).isOutOfStockHidden()
            for (variant in variants) {
                if (variant!!.getQuantityAvailable() != null) {
                    val quantity = variant.getQuantityAvailable()
                    quantity!!.toInt()
                }
                // hasInfo becomes true as soon as any variant has non-empty info text, and it is
                // later copied into CommonVariant.
                if (!TextUtils.isEmpty(variant.getInfoText())) {
                    flags.hasInfo = true
                }
            }
            variantFlags = flags
            val quantityLayout: ViewGroup = findViewById(ViewIds.variant_quantity_layout)
            val outOfStockLayout: ViewGroup = findViewById(ViewIds.no_variant_stock_layout)
            // Since && binds tighter than ||, this reads as (exactly one variant whose first
            // selected option has an empty value) or (variant selection hidden for the product).
            // In that no-choice case the stock text and icon come from the no-variant stock
            // container; otherwise they come from the variant quantity container. The same test
            // appears again further down.
            if ((product!!.getVariants()).size == 1 && (product!!.getVariants())[0]!!.getSelectedOptions() != null && (product!!.getVariants())[0]!!.getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    ((product!!.getVariants())[0]!!.getSelectedOptions())[0]!!.getValue())
                || AppUtils.isVariantSelectionHidden(product)
            ) {
                outOfStockLayout.visibility = View.VISIBLE
                variantQuantityText = outOfStockLayout.findViewById(ViewIds.variantQuantityTv)
                variantQuantityImage = outOfStockLayout.findViewById(ViewIds.variantQuantityIv)
            } else {
                quantityLayout.visibility = View.VISIBLE
                variantQuantityText = quantityLayout.findViewById(ViewIds.variantQuantityTv)
                variantQuantityImage = quantityLayout.findViewById(ViewIds.variantQuantityIv)
            }

            FontHelper.applyFont(FontStyle.DEFAULT, this, variantQuantityText, this)
            if (!TextUtils.isEmpty(product!!.getTitle())) {
                productNameText!!.text = product!!.getTitle()
            }
            // When there is a compare-at price it is shown struck through and the sale price turns
            // pink. Without one, the price row is hidden here and the sale price is left-aligned
            // in a neutral color.
            if (!TextUtils.isEmpty(product!!.getFormattedCompareAtPrice())) {
                strikePriceText!!.visibility = View.VISIBLE
                strikePriceText!!.text = product!!.getFormattedCompareAtPrice()
                strikePriceText!!.setPaintFlags(strikePriceText!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
                salePriceText!!.setTextColor(resources.getColor(ColorIds.base_dark_pink))
            } else {
                priceLayout!!.visibility = View.GONE
                strikePriceText!!.visibility = View.GONE
                salePriceText!!.gravity = Gravity.START
                salePriceText!!.setTextColor(resources.getColor(ColorIds.color_69))
            }
            // This block runs after the compare-at block and decides the final visibility of the
            // price row. A non-empty formatted price shows the row again even if the block above
            // hid it.
            if (!TextUtils.isEmpty(product!!.getFormattedPrice())) {
                priceLayout!!.visibility = View.VISIBLE
                salePriceText!!.visibility = View.VISIBLE
                salePriceText!!.text = product!!.getFormattedPrice()
            } else {
                priceLayout!!.visibility = View.GONE
                salePriceText!!.visibility = View.GONE
            }
            favoriteView!!.setFavorite(product!!.isFavorite())
            // CommonVariant receives the product and the add-to-cart, price, compare-at, stock and
            // vendor views, so variant changes can be reflected in those views.
            commonVariant = CommonVariant(getContext(), this.product!!)
            commonVariant!!.addToCartButton = addToCartText
            commonVariant!!.priceText = salePriceText
            commonVariant!!.compareAtPriceText = strikePriceText
            commonVariant!!.quantityText = variantQuantityText
            commonVariant!!.quantityImage = variantQuantityImage
            commonVariant!!.vendorText = vendorText
            commonVariant!!.hasInfo = variantFlags.hasInfo
            // Gives CommonVariant the same stock container chosen by the identical test above, so
            // its quantityLayout matches the views it was handed.
            if ((product!!.getVariants()).size == 1 && (product!!.getVariants())[0]!!.getSelectedOptions() != null && (product!!.getVariants())[0]!!.getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    ((product!!.getVariants())[0]!!.getSelectedOptions())[0]!!.getValue())
                || AppUtils.isVariantSelectionHidden(product)
            ) {
                commonVariant!!.quantityLayout = outOfStockLayout
            } else {
                commonVariant!!.quantityLayout = quantityLayout
            }

            val variantSelector = commonVariant!!
            val rootVariantLayout = variantLayout!!
            val selectorType = ProductRepository.getThemeConfig(Realm.getDefaultInstance()).getVariantSelectorType()!!
            // For the BLOCK selector type: a vertical container with a divider (10 dp bottom
            // margin) is added, then one inflated row per variant type. Each row's option list is
            // bound by a VariantOptionsBinder posted 200 ms later on the main looper.
            // updateSelection therefore runs before any of those binders.
            if (selectorType == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                variantSelector.selectorType = "type1"
                val rootLinearLayout = LinearLayout(variantSelector.context)
                rootLinearLayout.orientation = LinearLayout.VERTICAL
                rootLinearLayout.gravity = Gravity.CENTER
                val divider = LayoutInflater.from(variantSelector.context).inflate(VariantLayoutIds.layout_divider, rootLinearLayout, false)
                rootVariantLayout.addView(rootLinearLayout)
                rootLinearLayout.addView(divider)
                (divider.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = AppUtils.dpToPx(variantSelector.context, 10)
                for (variantType in variantSelector.product.getVariantTypes()) {
                    val variantTypeLayout = LayoutInflater.from(variantSelector.context)
                            .inflate(VariantLayoutIds.item_variant_type_1, rootLinearLayout, false) as LinearLayout
                    val variantTypeText = variantTypeLayout.findViewById<BelritoTextView>(VariantIds.variantTypeTv)
                    val context = variantSelector.context
                    variantTypeText.applyFont(context, AppUtils.getFont(context, FontStyle.LIGHT.toString()))
                    variantTypeText.text = variantType.getName()
                    val variantInfoRv = variantTypeLayout.findViewById<RecyclerView>(VariantIds.variantInfoRv)
                    variantInfoRv.layoutManager = LinearLayoutManager(variantSelector.context, LinearLayoutManager.HORIZONTAL, false)
                    Handler(Looper.getMainLooper()).postDelayed(
                            VariantOptionsBinder(variantInfoRv, variantSelector, variantType, rootLinearLayout, variantTypeLayout), 200L)
                }
                variantSelector.updateSelection()
            } else {
                // Any other selector type builds its UI inside the variant layout through
                // CommonVariant.
                variantSelector.createSelector(rootVariantLayout)
            }

            // The plus and minus controls each get a listener holding the activity.
            plusImage!!.setOnClickListener(QuantityIncreaseListener(this))
            minusImage!!.setOnClickListener(QuantityDecreaseListener(this))
            // No-choice products hide both the variant selector and the size chart row.
            if ((product!!.getVariants()).size == 1 && (product!!.getVariants())[0]!!.getSelectedOptions() != null && (product!!.getVariants())[0]!!.getSelectedOptions().size > 0 && TextUtils.isEmpty(
                    ((product!!.getVariants())[0]!!.getSelectedOptions())[0]!!.getValue())
                || AppUtils.isVariantSelectionHidden(product)
            ) {
                variantLayout!!.visibility = View.GONE
                val sizeChartLayout: ViewGroup = findViewById(ViewIds.sizeChartLy)
                sizeChartLayout.visibility = View.GONE
            } else {
                variantLayout!!.visibility = View.VISIBLE
                val sizeChartLayout: ViewGroup = findViewById(ViewIds.sizeChartLy)
                // The size chart row is considered only while the "sizechart" integration is
                // active; otherwise it is hidden.
                if (FeatureFlags.isIntegrationActive("sizechart")) {
                    var sizeChart: SizeChart? = null
                    product?.let {
                        if (!(it.getVariants() != null && it.getVariants().size == 1 && (it.getVariants())[0]!!.getSelectedOptions() != null && (it.getVariants())[0]!!.getSelectedOptions().size > 0 && TextUtils.isEmpty(
                                ((it.getVariants())[0]!!.getSelectedOptions())[0]!!.getValue()))
                        ){
                            // The chart list comes from the integration's "sizeCharts" JSON,
                            // parsed by Gson with a Joda DateTime adapter. If parsing throws, the
                            // let block exits with sizeChart still null, which hides the row.
                            val sizeChartJson: String? = FeatureFlags.getIntegrationValue("sizechart", "sizeCharts")
                            var sizeChartList: ArrayList<SizeChart>? = ArrayList()
                            if (!TextUtils.isEmpty(sizeChartJson)) {
                                try {
                                    val type: Type = SizeChartListTypeToken().type
                                    val gsonBuilder = GsonBuilder()
                                    gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, DateTimeConverter())
                                    val parser = gsonBuilder.create()
                                    sizeChartList = parser.fromJson<ArrayList<SizeChart>>(sizeChartJson, type)
                                } catch (e: Exception) {
                                    return@let
                                }
                                if (sizeChartList != null && sizeChartList.size != 0) {
                                    // With the sizing flag on, the first chart in the list is used
                                    // as is. Otherwise the first chart whose rule matches the
                                    // product is chosen, and with no match sizeChart stays null.
                                    if (FeatureFlags.isKiwiSizingEnabled()) {
                                        sizeChart = sizeChartList[0]
                                        return@let
                                    }
                                    for (sizeChartItem in sizeChartList) {
                                        if (FeatureFlags.matchesRule(it, null, sizeChartItem.getRuleType(), sizeChartItem.getRuleValue())) {
                                            sizeChart = sizeChartItem
                                            return@let
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no chart, the row is hidden and its click listener is cleared.
                    if(sizeChart == null) {
                        sizeChartLayout.visibility = View.GONE
                        sizeChartLayout.setOnClickListener(null)
                    } else {
                        if (FeatureFlags.isKiwiSizingEnabled()) {
                            val chartProduct: Product = product!!
                            val shopName = ProductRepository.getShopInfo(Realm.getDefaultInstance()).getShopName()
                            // Builds the sizing lookup URL from the configured base plus a "size"
                            // path and query parameters: shop name, joined collections and tags,
                            // the numeric product id, vendor, product type and a fixed source
                            // value.
                            val uri = Uri.parse(ServiceUrls.kiwiSizing).buildUpon()
                                    .appendPath("size")
                                    .appendQueryParameter("shop", shopName)
                                    .appendQueryParameter("collections", joinValues(chartProduct.getCollections()))
                                    .appendQueryParameter("tags", joinValues(chartProduct.getTags()))
                                    .appendQueryParameter("product", AppUtils.getNumericId(ID(chartProduct.getId())).toString())
                                    .appendQueryParameter("vendor", chartProduct.getVendor())
                                    .appendQueryParameter("type", chartProduct.getProductType())
                                    .appendQueryParameter("source", "sampleapp")
                                    .build().toString()

                            sizeChart!!.setUrl(uri)
                            // The chart's URL is replaced by the built one and fetched with a GET.
                            // The error listener wraps the same response listener.
                            val responseListener = SizeChartResponseListener(this, sizeChartLayout, sizeChart!!)
                            val request: Request<String> = StringRequest(Request.Method.GET, sizeChart!!.getUrl(),
                                    responseListener, SizeChartErrorListener(responseListener))
                            // The request uses a 30,000 ms timeout, 1 retry and a backoff
                            // multiplier of 1, so the retry keeps the same timeout.
                            request.retryPolicy = DefaultRetryPolicy(30_000, 1, 1F)
                            // The Volley queue is created lazily on first use and reused
                            // afterwards.
                            if (this.requestQueue == null)
                                this.requestQueue = Volley.newRequestQueue(getContext())
                            this.requestQueue?.add(request)
                        } else {
                            // Without the sizing flag, the chosen chart is bound directly through
                            // setupSizeChart.
                            setupSizeChart(sizeChartLayout, sizeChart!!)
                        }
                    }
                } else {
                    sizeChartLayout.visibility = View.GONE
                }
            }
            // Loads the add-to-cart Lottie animation and attaches AddToCartAnimationListener.
            // Inside run, this is the animation view, so the listener receives that view and not
            // the activity.
            addToCartAnimation?.let{ view ->
                view.run {
                    setAnimation("addtocart.json")
                    addAnimatorListener(AddToCartAnimationListener(this))
                }
            }
            addToCartText!!.setOnClickListener(ProductChatClickListener(this, 1))
        }

        // ProductLayoutListener is called on every global layout pass of the summary layout.
        summaryLayout!!.viewTreeObserver.addOnGlobalLayoutListener(
            ProductLayoutListener(this)
        )

        customizeLayout = findViewById(ViewIds.customizeLy)
        customizeText = findViewById(ViewIds.customizeTv)
        customizeImage = findViewById(ViewIds.customizeIv)
        customizeText!!.applyFont(this, AppUtils.getFont(this, FontStyle.MEDIUM.toString()))
        customizeText!!.setSpacing(0.075f)
        customizeText!!.setTextColor(AppUtils.getThemeColor())
        customizeImage!!.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_IN)
        // The customize row stays visible only when the customization integration is active, the
        // product's tags include the product tag but not the design tag, and the product is
        // customizable. product is non-null here because a missing product returned earlier.
        if (FeatureFlags.isIntegrationActive("zakeke") && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isCustomizable()) {
            val productId = AppUtils.getNumericId(ID(product!!.getId())).toString()
            customizeLayout!!.setOnClickListener(CustomizeClickListener(this, productId))
        } else{
            customizeLayout!!.visibility = View.GONE
        }
        // When recommendations are enabled, the product is queried as a GraphQL node by its global
        // id, and ProductRecommendationsCallback reports back through an ActivityCallback.
        // Otherwise the whole section is hidden.
        if(ProductRepository.getThemeConfig(Realm.getDefaultInstance()).isRecommendationEnabled()){
            val globalId = ID(product!!.getId())
            val callback = ActivityCallback(this)
            val query = Storefront.query(AppUtils.getQueryDirectives(), NodeQuery(globalId, 2))
            val call = BelritoApplication.instance.getGraphClient().queryGraph(query)
            call.enqueue(ProductRecommendationsCallback(query, callback))
        } else {
            val recommendedLayout = findViewById<View>(ViewIds.recommendedLy)
            recommendedLayout!!.visibility = View.GONE
        }

        // The recently viewed list is read before this product is appended below, and the product
        // is also removed from the copy. For example, 25 stored products that include this one
        // become 24, and only the first 20 are shown. The section can still show with an empty
        // adapter, in which case only its title is hidden.
        if (ProductRepository.getAppSettings(Realm.getDefaultInstance()).isRecentlyViewedEnabled()) {
            BelritoApplication.instance.recentlyViewed()
            if (BelritoApplication.instance.recentlyViewed().size > 0 ) {
                val recentlyViewedRecycler = findViewById<RecyclerView>(ViewIds.recentlyViewedRecycler)
                recentlyViewedRecycler!!.layoutManager = LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false)
                val recentlyViewedTitle: BelritoTextView? = findViewById(ViewIds.recentlyViewedRecyclerTitle)
                FontHelper.applyFont(FontStyle.MEDIUM, this, recentlyViewedTitle, this)
                val recentlyViewedLayout = findViewById<View>(ViewIds.recentlyViewedLy)
                recentlyViewedLayout!!.visibility = View.VISIBLE
                recentlyViewedRecycler.visibility = View.VISIBLE
                val recentlyViewedProducts = ArrayList<Product?>(BelritoApplication.instance.recentlyViewedProducts)
                recentlyViewedProducts.remove(product)
                if (recentlyViewedProducts.size > 0) {
                    recentlyViewedTitle!!.visibility = View.VISIBLE
                } else {
                    recentlyViewedTitle!!.visibility = View.GONE
                }
                val finalRecentlyViewedProducts = if (recentlyViewedProducts.size <= 20) {
                    recentlyViewedProducts
                } else {
                    ArrayList(recentlyViewedProducts.subList(0, 20))
                }
                recentlyViewedRecycler.adapter = RecommendedProductsAdapter(this, finalRecentlyViewedProducts)
            } else {
                val recentlyViewedLayout = findViewById<View>(ViewIds.recentlyViewedLy)
                recentlyViewedLayout!!.visibility = View.GONE
            }
        } else {
            val recentlyViewedLayout = findViewById<View>(ViewIds.recentlyViewedLy)
            recentlyViewedLayout!!.visibility = View.GONE
        }

        // move this product to the end of the recently viewed list
        val application = BelritoApplication.instance
        val viewedProduct = product
        if (viewedProduct != null) {
            try {
                // remove followed by add leaves exactly one entry for this product, at the end of
                // the list, as matched by Product's equals. If this throws, the list is replaced
                // by a new list that holds only this product.
                val recentlyViewed = application.recentlyViewedProducts
                if (recentlyViewed != null) {
                    if (recentlyViewed.contains(viewedProduct)) {
                        application.recentlyViewedProducts.remove(viewedProduct)
                    }
                    application.recentlyViewedProducts.add(viewedProduct)
                }
            } catch (e: Exception) {
                application.recentlyViewedProducts = arrayListOf(viewedProduct)
            }
        }

        // Runs when the fullscreen video screen returns. A result without data is ignored.
        // Otherwise the pager child whose private ViewPager.LayoutParams "position" equals
        // currentItem is found by reflection, with decor views skipped, and its player is seeked
        // to "media_position" (default 0).
        videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let{ data ->
                val pager = imagePager!!
                var view: View? = null
                // find the page view that is currently shown
                try {
                    val currentPage = pager.currentItem
                    val childCount = pager.childCount
                    for (i in 0 until childCount) {
                        val child = pager.getChildAt(i)
                        val pageLayoutParams = child.layoutParams as ViewPager.LayoutParams
                        val field = pageLayoutParams.javaClass.getDeclaredField("position")
                        field.isAccessible = true
                        val position = field.get(pageLayoutParams) as Int
                        val isDecor = pageLayoutParams.isDecor
                        if (!isDecor && currentPage == position) {
                            view = child
                            break
                        }
                    }
                } catch (e: NoSuchFieldException) {
                } catch (e: IllegalArgumentException) {
                } catch (e: IllegalAccessException) {
                }
                // If reflection fails or no child matches, view stays null and the safe calls skip
                // the seek.
                val player = (view as RelativeLayout?)?.findViewById<PlayerView>(ViewIds.video_player)
                        ?.player as com.google.android.exoplayer2.ExoPlayer?
                player?.seekTo(data.getLongExtra("media_position", 0L))
            }
        }
    }

    /**
     * Destroys the WebView and releases every player held by the image adapter before the base
     * class tears the activity down.
     */
    override fun onDestroy() {
        webView?.let {
            it.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        imageAdapter?.let{ adapter ->
            adapter.players?.let{ sources ->
                for (source in sources) {
                    source?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Matches the selected media by URL with any query string dropped, so "a.jpg?v=2" selects the
     * entry "a.jpg?v=1". When nothing matches, or the list or URL is null, the pager does not
     * move.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(mediaSelectEvent: MediaSelectEvent) {
        if (!TextUtils.isEmpty(mediaSelectEvent.url)) {
            imageAdapter?.let { adapter ->
                val mediaList = adapter.mediaList
                val url = mediaSelectEvent.url
                val indexToScroll = if (mediaList != null && url != null) {
                    val requestedCleanURI = url.split("?")[0]
                    mediaList.firstOrNull{
                        it!!.getUrl() != null && it.getUrl().split("?")[0] == requestedCleanURI
                    }?.let{ mediaList.indexOf(it) }
                } else {
                    null
                }
                indexToScroll?.let { index ->
                    imagePager!!.currentItem = index
                }
            }
        }
    }

    /**
     * The WebView and video players are paused before the base class handles the pause.
     */
    override fun onPause() {
        webView?.onPause()
        imageAdapter?.pausePlayers()
        super.onPause()
    }

    /**
     * Each time the screen resumes, the product view is reported again: the screen name is the
     * product-detail screen type, "/" and the title, and the title is also saved to the tracker
     * session. A content view event with the numeric id, the currency and the price (0.0 if null)
     * goes to the Facebook logger when it is enabled.
     */
    override fun onResume() {
        super.onResume()
        webView?.onResume()
        val viewedProduct = product
        if (viewedProduct != null) {
            AnalyticsTracker.getInstance().trackScreen(this,
                    AnalyticsTracker.ScreenType.PRODUCT_DETAIL.toString() + "/" + viewedProduct.getTitle())
            val tracker = AnalyticsTracker.getInstance()
            val session = tracker.session
            session.setProductName(viewedProduct.getTitle())
            tracker.saveSession(session)

            val facebookTracker = AnalyticsTracker.getInstance()
            val contentId = AppUtils.getNumericId(ID(viewedProduct.getId())).toString()
            val currency = viewedProduct.getCurrencyCode()
            val price = viewedProduct.getPrice()
            if (facebookTracker.facebookEnabled) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", currency)
                val value: Double = price ?: 0.0
                facebookTracker.facebookLogger.logEvent("fb_mobile_content_view", value, bundle)
            }

            if (FeatureFlags.isEventTrackingEnabled()) {
                // If building the "Product Viewed" JSON throws, null is encoded and sent instead.
                val event: JSONObject? = try {
                    val eventObject = EventTracker.createEvent("Product Viewed")
                    eventObject.put("properties", EventTracker.toJson(ProductProperties(viewedProduct)))
                    eventObject.put("customer_properties", EventTracker.toJson(CustomerProperties()))
                    eventObject
                } catch (e: Exception) {
                    null
                }
                EventTracker.send(EventTracker.encode(event))
            }

            if (FeatureFlags.isProductTrackingEnabled()) {
                // A non-zero compare-at price counts as a discount. In that case the tracked price
                // is the compare-at value and the discounted price is the current price:
                // compare-at 50 and price 40 report 50 and 40. Without a discount, the price alone
                // is reported and discountedPrice is null.
                val hasDiscount: Boolean = viewedProduct.getCompareAtPrice() != null && viewedProduct.getCompareAtPrice()!!.toDouble() != 0.0
                val client = TrackingProvider.getClient()
                val trackedId = "" + AppUtils.getNumericId(ID(viewedProduct.getId()))
                val trackedPrice: Double? = if (hasDiscount) viewedProduct.getCompareAtPrice() else viewedProduct.getPrice()
                val discountedPrice: Double? = if (hasDiscount) viewedProduct.getPrice() else null
                val trackedCurrency = viewedProduct.getCurrencyCode()
                val map = HashMap<String, Any?>()
                map["entity"] = "products"
                map["id"] = trackedId
                map["variant"] = null
                map["price"] = trackedPrice
                map["discountedPrice"] = discountedPrice
                map["currency"] = trackedCurrency
                map["supplierId"] = null
                map["path"] = null
                (client.delegate as TrackingDelegate).track("productDetail", map)
            }
        }
    }

    /**
     * Players are paused again on stop, which covers cases where the screen is stopped while its
     * image adapter is still alive.
     */
    override fun onStop() {
        imageAdapter?.pausePlayers()
        super.onStop()
    }

    /**
     * Without a thread mode this handler runs on the thread that posted the event, and it changes
     * view visibility, so deselect events need to come from the main thread. It clears the
     * selection and shows the customize row again when the product meets the customization
     * conditions.
     */
    @Subscribe
    fun onVariantDeselectEvent(deselectEvent: VariantDeselectEvent) {
        selectedVariant = null
        if (FeatureFlags.isIntegrationActive("zakeke") && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isCustomizable() ) {
            customizeLayout!!.visibility = View.VISIBLE
        }
    }

    /**
     * Recomputes the instalment row from the selected variant's price and currency. A
     * non-customizable variant hides the customize row; a customizable one shows it only when the
     * product meets the same conditions onCreate checks. Like the deselect handler, it runs on the
     * posting thread.
     */
    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        selectedVariant = event.variant
        setupInstalment(instalmentLayout, selectedVariant!!.getPrice(), selectedVariant!!.getCurrencyCode(), instalmentTitle, instalmentImage)
        if (!selectedVariant!!.isCustomizable()) {
            customizeLayout!!.visibility = View.GONE
        } else if (FeatureFlags.isIntegrationActive("zakeke") && product!!.getTagsText().contains("zakeke-product-tag") && !product!!.getTagsText().contains("zakeke-design-tag") && product!!.isCustomizable() ) {
            customizeLayout!!.visibility = View.VISIBLE
        }
        if (selectedVariant!!.getStock() != null) {
            val quantity: Int? = BelritoApplication.instance.getCartItems().get(
                    selectedVariant!!.getId())
        }
    }

    /**
     * Adds one unit of the product's first variant to the cart and posts CartRefreshEvent so cart
     * views can update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(addEvent: AddSingleVariantEvent) {
        product?.let {
            BelritoApplication.instance.addToCart(
                    it.getVariants()[0]!!.getId(), 1)
            EventBus.getDefault().post(CartRefreshEvent())
        }
    }

    /**
     * Hides the page indicator dots while a video is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoHideEvent: VideoHideEvent) {
        pageIndicator!!.visibility = View.GONE
    }

    /**
     * Opens the media in VideoFullscreenActivity, passing the current playback position. The
     * position that comes back is applied by the videoLauncher callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(videoOpenEvent: VideoOpenEvent) {
        val intent = Intent(getContext(), VideoFullscreenActivity::class.java)
        intent.putExtra("media", videoOpenEvent.media)
        intent.putExtra("media_position", videoOpenEvent.position)
        videoLauncher.launch(intent)
    }
}

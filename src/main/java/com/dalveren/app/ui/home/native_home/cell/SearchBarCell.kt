/*
 * Renders the home screen's top search bar as a list cell: a hint field that opens search, an
 * image search action button, and cart and chat buttons with count badges. Construction inflates
 * the layout, sizes the root to status bar plus action bar height, and starts the chat badge
 * interactor. postBindView then reads the cell's JSON params to fill the prefill lists, wire the
 * buttons and apply the theme, and postUnBindView and onDetachedFromWindow undo those
 * registrations. A scroll listener on the engine's content list turns the scroll offset into
 * mAlpha (0 to 255), which fades in the background and cross-fades each two-layer icon from white
 * to the primary color. The SearchPrefillManager supplies the hint text and search parameters, and
 * impression tracking runs at most once per visible period of the home tab.
 */
package com.dalveren.app.ui.home.native_home.cell

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.alpha.alphastart.aspect.StartupTracer
import com.dalveren.app.apm.network.tcp.AppUtil
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SearchPrefillStore
import com.dalveren.app.data.store.theme.ActionBarTheme
import com.dalveren.app.data.viewmodel.MeCounter
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.tracking.ChatTracking
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.comps.NativeHomeComponents
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine
import com.dalveren.app.ui.home.native_home.model.search.AutoSearchPrefill
import com.dalveren.app.ui.home.native_home.model.search.ManualSearchPrefill
import com.dalveren.app.ui.home.native_home.model.search.SearchPrefillManager
import com.dalveren.app.ui.home.native_home.tracker.TrackerFlags
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ImageLoaderHolder
import com.dalveren.app.util.theme.StatusBarUtil
import com.dalveren.app.util.theme.ThemeManager
import com.dalveren.xmltransform.x2c.X2C
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.imageloader.target.TagTarget
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.es.R
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.navigator.options.NavigationOptions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The lateinit views are assigned in init(), which the two-argument constructor calls. Kotlin runs
 * every property initializer in this class first, including the app-component lookups, the bus
 * wrapper and the scroll listener declared near the end, so init() can already use them.
 */
class SearchBarCell : FrameLayout, ITangramViewLifeCycle {
    /**
     * App-wide services taken from the application component at construction. mMeCounter seeds the
     * cart badge, and the prefill store and chat badge interactor are handed to the
     * SearchPrefillManager in init().
     */
    private val mMeCounter: MeCounter = ShopeeApplication.get().appComponent
        .meCounter
    private val mSearchPrefillStore: SearchPrefillStore =
        ShopeeApplication.get().appComponent
            .searchPrefillStore

    private val mChatBadgeUpdateInteractor: ChatBadgeUpdateInteractor =
        ShopeeApplication.get().appComponent.chatBadgeUpdateInteractor

    /**
     * Read for three feature toggles: whether the action button shows, which default image search
     * route is used, and which pre-search route the hint opens.
     */
    private var mFeatureToggleManager: FeatureToggleManager =
        ShopeeApplication.get().appComponent.featureToggleManager

    /**
     * Status bar mode read by setupStatusBarColor. The scroll listener sets it to false only when
     * mAlpha reaches 255 and to true only when it returns to 0, so values in between keep the last
     * state.
     */
    private var isDarkMode: Boolean = true

    private lateinit var mRoot: ViewGroup

    private lateinit var mHintText: TextView

    private lateinit var mActionBtn: ImageView

    private lateinit var mShopeePlaceholder: ImageView

    private lateinit var mSearchBarContainer: ViewGroup

    private lateinit var mCartBtn: ImageView
    private lateinit var mChatBtn: ImageView

    /**
     * Holds the manual and auto prefills and the active one. activePrefill drives the hint text,
     * the tracking extras and the search parameters.
     */
    private lateinit var mPresenter: SearchPrefillManager

    private lateinit var mCartBadgeView: BadgeView
    private lateinit var mChatBadgeView: BadgeView

    /**
     * Set by cellInited and kept so onDetachedFromWindow can unbind it, then set to null so that
     * unbind runs once.
     */
    private var mCell: BaseCell<*>? = null
    /**
     * Registered on the cell's BusSupport in postBindView and removed in postUnBindView. It pairs
     * the onHomeTabVisibilityChanged event with the method name given in the last string, so that
     * string must match the public method below.
     */
    private var homeTabVisibilityChangeListener: EventHandlerWrapper =
        BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
    /**
     * Scroll fade level in the range 0..255, computed as min(1, scrollOffset / (barHeight * 1.5))
     * * 255. With a 200 px bar, a 150 px offset gives 150 / 300 = 0.5, so 127. Any offset of 300
     * px or more gives 255.
     */
    private var mAlpha = 0
    /**
     * Theme used until a cell supplies mobile_top_nav_bar. It is kept across binds, so a later
     * cell without that param keeps the previous theme.
     */
    private var mActionBarTheme = ActionBarTheme("", "", "default")

    override fun cellInited(cell: BaseCell<*>) {
        mCell = cell
    }

    /**
     * Built in init() with this view and registered there, then registered again with registerUI
     * in postBindView. unregisterUI runs in postUnBindView and unregister on detach.
     */
    private lateinit var mEventHandler: EventBusHandle

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Shows the counter's cart count on the cart badge through updateBadge.
     */
    fun onCartBadgeUpdate(counter: MeCounter) {
        updateBadge(mCartBadgeView, counter.cartCount)
    }

    /**
     * Shows the given count on the chat badge. initChatButton leaves that badge empty, so it shows
     * nothing until this is called.
     */
    fun onChatBadgeUpdated(count: Int) {
        updateBadge(mChatBadgeView, count)
    }

    //region Lifecycle
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregister the handler first, then run the unbind path for a cell that is still bound.
        // This removes the bus and scroll listeners even when the engine never called
        // postUnBindView.
        mEventHandler.unregister()
        if (mCell != null) {
            postUnBindView(mCell!!)
            mCell = null
        }
    }

    //endregion

    @Throws(JSONException::class)
    override fun postBindView(cell: BaseCell<*>) {
        // Subscribes to home tab visibility on this cell's bus, matching the unregister in
        // postUnBindView.
        cell.serviceManager.getService(BusSupport::class.java)
            .register(homeTabVisibilityChangeListener)
        mEventHandler.registerUI()
        mEventHandler.register()

        // Init prefills
        val presenter = mPresenter

        // The manual list is replaced only when the cell carries search_prefills; without the
        // param the earlier list stays. Every array entry must be a JSON object, otherwise
        // getJSONObject throws a JSONException out of this method.
        if (cell.optJsonArrayParam("search_prefills") != null) {
            presenter.manualPrefills.clear()
            val array: JSONArray = cell.optJsonArrayParam("search_prefills")
            val prefills = ArrayList<ManualSearchPrefill>()
            for (i in 0 until array.length()) {
                val json: JSONObject = array.getJSONObject(i)
                prefills.add(ManualSearchPrefill(json))
            }
            presenter.manualPrefills.addAll(prefills)
        }

        // The auto list is replaced only when newAutoPrefill is present. An entry is kept only if
        // its text is non-empty and it has a pic array, so an all-invalid array leaves the auto
        // list empty.
        if (cell.optJsonArrayParam("newAutoPrefill") != null) {
            presenter.autoPrefills.clear()
            val array: JSONArray = cell.optJsonArrayParam("newAutoPrefill")
            val prefills = ArrayList<AutoSearchPrefill>()
            for (i in 0 until array.length()) {
                val json: JSONObject = array.getJSONObject(i)
                if (json.optString("text").isNotEmpty() && json.optJSONArray("pic") != null) {
                    prefills.add(AutoSearchPrefill(json))
                }
            }
            presenter.autoPrefills.addAll(prefills)
            // Persist the auto prefills as a string
            val store = presenter.store
            // What is stored is the list's toString() form, written under the auto prefill item's
            // key.
            val prefillsJson = presenter.autoPrefills.toString()
            val item = store.autoPrefillItem
            item.dataStore.put(item.key, DataStoreValue(prefillsJson))
        }

        // Selects the active prefill from the refreshed lists, passing false. The hint click
        // handler passes true.
        presenter.updatePrefill(false)

        // The cast assumes the cell's service manager is a TangramEngine, otherwise it throws. The
        // first alpha uses the root's layout height so that a bind in the middle of a scroll
        // already shows the right fade.
        val contentView = (cell.serviceManager as TangramEngine).contentView
        if (contentView != null) {
            mAlpha = (
                Math.min(
                    1.0,
                    contentView
                        .computeVerticalScrollOffset().toDouble() / (
                        mRoot.layoutParams.height *
                            1.5
                        )
                )
                    * 255.0
                ).toInt()
            // postUnBindView removes this listener, which keeps it from being added twice across
            // rebinds.
            contentView.addOnScrollListener(mOnScrollListener)
        }

        // Binding order: the hint first, then the three buttons, then the theme. updateTheme must
        // follow the mAlpha computation above, because it applies that alpha to the background and
        // the icons.
        onBindSearchBar(cell)

        onBindActionBtn(mActionBtn, cell, ACTION_SEARCH_BAR_BTN)

        onBindActionBtn(mCartBtn, cell, ACTION_CART)

        onBindActionBtn(mChatBtn, cell, ACTION_CHAT)

        updateTheme(cell)
    }

    /**
     * Reverses the bus, UI and scroll registrations made by postBindView. mEventHandler itself
     * stays registered until the view is detached.
     */
    override fun postUnBindView(cell: BaseCell<*>) {
        cell.serviceManager.getService(BusSupport::class.java)
            .unregister(homeTabVisibilityChangeListener)
        mEventHandler.unregisterUI()
        val contentView = (cell.serviceManager as TangramEngine).contentView
        if (contentView != null) {
            contentView.removeOnScrollListener(mOnScrollListener)
        }
    }

    private fun init() {
        mPresenter = SearchPrefillManager(mSearchPrefillStore, mChatBadgeUpdateInteractor)

        layoutParams = LayoutParams(TangramViewMetrics.screenWidth(), LayoutParams.WRAP_CONTENT)
        // Inflates home_search_bar into this view; each findViewById below depends on the ids in
        // that layout.
        X2C.inflate(context, R.layout.home_search_bar, this)

        val statusBarHeight = ThemeManager.getInstance().getStatusBarHeight(context)
        // Bar height is the status bar height plus the action_bar_height dimension, for example 24
        // + 56 = 80 px. The root takes this height, and the scroll fade is based on it.
        val mActionBarHeight =
            statusBarHeight + resources.getDimensionPixelOffset(R.dimen.action_bar_height)

        mRoot = findViewById<ViewGroup>(R.id.search_bar_container)
        mRoot.layoutParams.height = mActionBarHeight

        initSearchBar()
        initCartButton()
        initChatButton()
        mEventHandler = SearchBarCellEventHandler_(this)
        // Event registration and chat badge updates start as soon as the view exists, before any
        // bind.
        mEventHandler.register()
        mPresenter.chatBadgeUpdateInteractor.start()
    }

    private fun initSearchBar() {
        mHintText = findViewById<TextView>(R.id.text_search)
        mActionBtn = findViewById<ImageView>(R.id.action_btn1)
        mShopeePlaceholder = findViewById<ImageView>(R.id.text_search_placeholder)
        mSearchBarContainer = findViewById<ViewGroup>(R.id.search_bar)
        // When this toggle is off, the action button is hidden. onBindActionBtn still loads its
        // image and wires its click.
        if (!mFeatureToggleManager.isToggleOnOrDefault("1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d", null)) {
            mActionBtn.visibility = View.GONE
        }
    }

    private fun initCartButton() {
        mCartBtn = findViewById<ImageView>(R.id.cart_btn)
        mCartBadgeView = findViewById<BadgeView>(R.id.cart_badge)
        // Two separately mutated copies of the same icon. updateLayerDrawableColor tints layer 0
        // white and layer 1 with the primary color, and their alphas cross-fade. mutate() keeps
        // that tint and alpha from reaching other users of the same drawable resource.
        val drawable = LayerDrawable(
            arrayOf(
                resources.getDrawable(R.drawable.ic_nav_cart_white).mutate(),
                resources.getDrawable(R.drawable.ic_nav_cart_white).mutate()
            )
        )
        mCartBtn.setImageDrawable(drawable)
        mCartBadgeView.reset()
        // Seeds the cart badge with the current count before any update arrives.
        mCartBadgeView.setNumber(mMeCounter.cartCount)
    }

    private fun initChatButton() {
        mChatBtn = findViewById<ImageView>(R.id.chat_btn)
        mChatBadgeView = findViewById<BadgeView>(R.id.chat_badge)

        val drawable = LayerDrawable(
            arrayOf(
                resources.getDrawable(R.drawable.ic_chat_android_white).mutate(),
                resources.getDrawable(R.drawable.ic_chat_android_white).mutate()
            )
        )
        mChatBtn.setImageDrawable(drawable)
        mChatBadgeView.reset()

        //Adding stop profiler for chat button is added here as it is the last button in the search bar
        StartupTracer.stop("SearBarRenderTime", "com/dalveren/app/ui/home/native_home/cell/SearchBarCell#initChatButton")
    }

    private fun onBindActionBtn(iv: ImageView, cell: BaseCell<*>, action: String) {
        // If the cell has no config object for this action, the button keeps its current icon and
        // gets no click listener.
        val actionBtn = cell.optJsonObjectParam(action) ?: return
        try {
            // getString throws when imgUrl is missing. The catch at the end then also skips
            // setting the click listener, so the button gets no handler from this bind.
            val imgUrl = actionBtn.getString("imgUrl")
            if (!TextUtils.isEmpty(imgUrl)) {
                // The search bar action button takes the loaded image as it is. Cart and chat
                // rebuild it as two independent copies so they can be tinted and faded like the
                // default icons.
                if (ACTION_SEARCH_BAR_BTN == action) {
                    cell.doLoadImageUrl(iv, imgUrl)
                } else {
                    cell.doLoadImageUrl(object : ImageLoaderListener {
                        override fun onStart() {}
                        override fun onFailure() {}
                        override fun onSuccess(drawable: Drawable) {
                            val layerDrawable = LayerDrawable(
                                arrayOf<Drawable>(
                                    drawable.constantState.newDrawable().mutate(),
                                    drawable.constantState.newDrawable().mutate()
                                )
                            )

                            // Loading is asynchronous, so the theme is read when the image
                            // arrives. updateTheme may already have run by then.
                            val themeType = mActionBarTheme.themeType
                            updateLayerDrawableColor(layerDrawable, themeType)
                            iv.setImageDrawable(layerDrawable)
                        }

                        override fun onProgressUpdate(progress: Float) {}
                        override fun onCancel() {}
                    }, imgUrl)
                }
            }
            // Each click logs tracking for its action first, then resolves the route and
            // navigates.
            iv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val biTracker = HomeActivityHolder.getBiTracker()
                    when (action) {
                        ACTION_CART -> {
                            if (biTracker != null) {
                                AppLogger.info("Tracking cart click")
                                val extra = JsonObject().apply {
                                    addProperty(
                                        "layout_id",
                                        NativeHomeEngine.LAYOUT_ID
                                    )
                                    addProperty(
                                        "layout_type",
                                        NativeHomeEngine.LAYOUT_TYPE
                                    )
                                    addProperty(
                                        "layout_track_id",
                                        NativeHomeEngine.LAYOUT_TRACK_ID
                                    )
                                }
                                biTracker.trackClick(
                                    "cart_button",
                                    "",
                                    extra,
                                    "home",
                                    "event/home/click_shopping_cart"
                                )
                            }
                        }

                        // Chat logs the biTracker click only when a tracker is available, but
                        // always logs a V3 click event that includes has_digital_noti.
                        ACTION_CHAT -> {
                            if (biTracker != null) {
                                AppLogger.info("Tracking chat click")
                                val extra = JsonObject().apply {
                                    addProperty(
                                        "layout_id",
                                        NativeHomeEngine.LAYOUT_ID
                                    )
                                    addProperty(
                                        "layout_type",
                                        NativeHomeEngine.LAYOUT_TYPE
                                    )
                                    addProperty(
                                        "layout_track_id",
                                        NativeHomeEngine.LAYOUT_TRACK_ID
                                    )
                                }
                                biTracker.trackClick("chat", "", extra, "home", "event/home/click_chat")
                            }
                            val extra = JsonObject().apply {
                                addProperty(
                                    "layout_id",
                                    NativeHomeEngine.LAYOUT_ID
                                )
                                addProperty(
                                    "layout_type",
                                    NativeHomeEngine.LAYOUT_TYPE
                                )
                                addProperty(
                                    "layout_track_id",
                                    NativeHomeEngine.LAYOUT_TRACK_ID
                                )
                                addProperty("has_digital_noti", ChatTracking.hasDigitalNotification)
                            }

                            val builder = Info.InfoBuilder.builder()
                                .withTargetType("chat")
                                .withPageType("home")
                            val event = TrackingEvent(Info.click(builder, extra))
                            UserActionV3.create(event).log()
                        }

                        ACTION_SEARCH_BAR_BTN -> {
                            if (biTracker != null) {
                                AppLogger.info("Tracking camera click")
                                val extra = JsonObject().apply {
                                    addProperty(
                                        "layout_id",
                                        NativeHomeEngine.LAYOUT_ID
                                    )
                                    addProperty(
                                        "layout_type",
                                        NativeHomeEngine.LAYOUT_TYPE
                                    )
                                    addProperty(
                                        "layout_track_id",
                                        NativeHomeEngine.LAYOUT_TRACK_ID
                                    )
                                }
                                biTracker.trackClick(
                                    "image_search_button",
                                    "",
                                    extra,
                                    "home",
                                    "event/home/click_home_image_search_button"
                                )
                            }
                        }

                        else -> {}
                    }
                    // The route comes from the config's apprl, then from getDefaultApprl. If both
                    // are empty, an error is logged and nothing opens.
                    var apprl = actionBtn.optString("apprl")
                    if (TextUtils.isEmpty(apprl)) {
                        apprl = getDefaultApprl(action)
                    }
                    if (TextUtils.isEmpty(apprl)) {
                        AppLogger.error("SearchBarCell Jump page failed: apprl is empty, action:$action")
                        return
                    }
                    // Cart and chat routes need a logged-in user. Otherwise the target is kept in
                    // ReactApplication.pendingUrl as home?apprl=<route> and the login page opens
                    // instead. A configured route that differs from both defaults skips this
                    // check.
                    if (APPRL_CART_BTN == apprl || APPRL_CHAT_BTN == apprl) {
                        if (!ShopeeApplication.get().appComponent.userManager.isLoggedIn) {
                            ReactApplication.pendingUrl = "home?apprl=$apprl"
                            NativeHomeComponents.openUrl("/n/LOGIN")
                            return
                        }
                    }
                    NativeHomeComponents.openUrl(apprl)
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Maps an action key to its fallback route. The image search route depends on a feature
     * toggle, and an unknown action maps to an empty string, which the click handler logs as an
     * error.
     */
    private fun getDefaultApprl(action: String): String {
        return when (action) {
            ACTION_CART -> APPRL_CART_BTN
            ACTION_CHAT -> APPRL_CHAT_BTN
            ACTION_SEARCH_BAR_BTN -> {
                if (mFeatureToggleManager.isToggleOnOrDefault("85295309374f1cf8ae56811fc44b54cd9dbc37c407e463bbefeeb69e7a449f02", null)) {
                    "rn/@shopee-rn/image-search/IMAGE_SEARCH_CAMERA_PAGE"
                } else {
                    APPRL_SEARCH_BAR_ACTION
                }
            }
            else -> ""
        }
    }

    /**
     * When mobile_top_nav_bar is present, its background_image_standard and color fields replace
     * the theme. With a background URL the bitmap loads asynchronously and the theme is applied in
     * the callback; without one, the secondary action bar background is used at once.
     */
    private fun updateTheme(cell: BaseCell<*>) {
        val topNavbar = cell.optJsonObjectParam(
            "mobile_top_nav_bar"
        )
        if (topNavbar != null) {
            mActionBarTheme = ActionBarTheme(
                topNavbar.optString("background_image_standard"), "",
                topNavbar.optString("color")
            )
        }
        if (!TextUtils.isEmpty(mActionBarTheme.fullStandardBgUrl)) {
            ImageLoaderHolder.getImageLoader().getRequestManager(context).asBitmap().apply {
                this.source = mActionBarTheme.fullStandardBgUrl
                // The image is requested at the screen's pixel width.
                this.overrideSize(
                    resources.displayMetrics.widthPixels,
                    Int.MIN_VALUE
                )
                into(
                    object : TagTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap) {
                            val drawable: Drawable = BitmapDrawable(resources, resource)
                            (drawable as BitmapDrawable).setGravity(Gravity.BOTTOM)
                            mRoot.background = drawable

                            // The current scroll alpha is applied to the new background before the
                            // icons are re-tinted for the theme.
                            updateBackgroundImageAlpha()
                            val themeType = mActionBarTheme.themeType
                            updateTheme(themeType)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background)
                            updateBackgroundImageAlpha()
                            // A failed load uses theme type 0, which takes the non-1 branch: the
                            // white-to-primary cross-fade.
                            updateTheme(0)
                        }
                    }
                )
            }
        } else {
            mRoot.setBackgroundResource(R.drawable.action_bar_secondary_background)
            updateBackgroundImageAlpha()
            updateTheme(mActionBarTheme.themeType)
        }
    }

    /**
     * Re-tints both icon layers and reapplies mAlpha to the search box background. The casts hold
     * because init and the image load callback only set LayerDrawables on cart and chat.
     */
    private fun updateTheme(themeType: Int) {
        updateLayerDrawableColor(mCartBtn.drawable as LayerDrawable, themeType)
        updateLayerDrawableColor(mChatBtn.drawable as LayerDrawable, themeType)
        updateDrawableAlpha(mSearchBarContainer.background, mAlpha)
    }

    private fun updateBackgroundImageAlpha() {
        mRoot?.background?.alpha = mAlpha
    }

    /**
     * LayerDrawables get the two-layer cross-fade, and any other drawable just takes the alpha.
     * Any exception is caught and dropped.
     */
    private fun updateDrawableAlpha(drawable: Drawable, alpha: Int) {
        try {
            if (drawable is LayerDrawable) {
                updateLayerDrawableAlpha(drawable, alpha)
            } else {
                drawable.alpha = alpha
            }
        } catch (e: Exception) {
        }
    }

    /**
     * For theme types other than 1, layer 1 is tinted primary at alpha mAlpha and layer 0 white at
     * 255 - mAlpha. For example, mAlpha 64 gives primary 64 and white 191. Theme type 1 tints both
     * layers white and leaves their alphas unchanged.
     */
    private fun updateLayerDrawableColor(layerDrawable: LayerDrawable, themeType: Int) {
        val whiteDrawable = layerDrawable.getDrawable(0)
        val primaryDrawable = layerDrawable.getDrawable(1)
        if (themeType != 1) {
            primaryDrawable.setColorFilter(
                resources.getColor(R.color.primary),
                PorterDuff.Mode.SRC_ATOP
            )
            primaryDrawable.alpha = mAlpha
            whiteDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            whiteDrawable.alpha = 255 - mAlpha
        } else {
            primaryDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            whiteDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        }
    }

    /**
     * The two layer alphas always add up to 255. Layer order must match updateLayerDrawableColor:
     * 0 is white, 1 is primary.
     */
    private fun updateLayerDrawableAlpha(layerDrawable: LayerDrawable, alpha: Int) {
        val whiteDrawable = layerDrawable.getDrawable(0)
        val primaryDrawable = layerDrawable.getDrawable(1)
        primaryDrawable.alpha = alpha
        whiteDrawable.alpha = 255 - alpha
    }

    /**
     * A null badge view is ignored. Otherwise the badge is reset, given the count, and
     * repositioned by AppUtil.layoutBadge for that count.
     */
    private fun updateBadge(badgeView: BadgeView?, cartCount: Int) {
        if (badgeView != null) {
            badgeView.reset()
            badgeView.setNumber(cartCount)
            alignBadge(badgeView, cartCount)
        }
    }

    /**
     * Shows the count with setNumberDot, with no reset, then repositions the badge the same way as
     * updateBadge.
     */
    private fun updateBadgeRedDot(badgeView: BadgeView?, cartCount: Int) {
        if (badgeView != null) {
            badgeView.setNumberDot(cartCount)
            alignBadge(badgeView, cartCount)
        }
    }

    private fun alignBadge(bv: BadgeView, count: Int) {
        AppUtil.layoutBadge(bv, count)
    }

    private val mOnScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll event with the same formula as postBindView, but
                // using this view's current height.
                mAlpha = (
                    Math.min(
                        1.0,
                        recyclerView.computeVerticalScrollOffset().toDouble() / (
                            height *
                                1.5
                        )
                    )
                        * 255.0
                    ).toInt()
                updateBackgroundImageAlpha()

                // Only non-1 themes fade the icons and the search box and update the status bar.
                // Theme type 1 keeps white icons and sets dark mode without calling
                // setupStatusBarColor.
                if (mActionBarTheme.themeType != 1) {
                    updateDrawableAlpha(mCartBtn.drawable, mAlpha)
                    updateDrawableAlpha(mChatBtn.drawable, mAlpha)
                    updateDrawableAlpha(mSearchBarContainer.background, mAlpha)
                    if (mAlpha == 255) {
                        isDarkMode = false
                    } else if (mAlpha == 0) {
                        isDarkMode = true
                    }
                    setupStatusBarColor()
                } else {
                    isDarkMode = true
                }
            }

            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                super.onScrollStateChanged(view, scrollState)
            }
        }

    fun onHomeTabVisibilityChanged(it: Event) {
        // The visible arg must be exactly the string "true". Becoming visible refreshes the hint,
        // impressions and status bar. Hiding clears TrackerFlags.enabled so the next appearance
        // can track impressions again.
        if ("true" == it.args.getOrDefault("visible", null)) {
            updateSearchBarHint()
            trackImpressions()
            setupStatusBarColor()
        } else {
            TrackerFlags.enabled = false
        }
    }

    private fun onBindSearchBar(cell: BaseCell<*>) {
        updateSearchBarHint()
        trackImpressions()
        try {
            // Color.parseColor throws on a malformed value. The catch then leaves the layout's
            // default hint color.
            val hintColor = cell.optStringParam("textColor")
            if (!TextUtils.isEmpty(hintColor)) {
                mHintText.setHintTextColor(Color.parseColor(hintColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mHintText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val biTracker = HomeActivityHolder.getBiTracker()
                if (biTracker != null) {
                    // Click extras start from the active prefill's own extras, with the layout ids
                    // added.
                    val extra = mPresenter.activePrefill.buildExtras()
                    AppLogger.info("Tracking search bar click")
                    extra.addProperty(
                        "layout_id",
                        NativeHomeEngine.LAYOUT_ID
                    )
                    extra.addProperty(
                        "layout_type",
                        NativeHomeEngine.LAYOUT_TYPE
                    )
                    extra.addProperty(
                        "layout_track_id",
                        NativeHomeEngine.LAYOUT_TRACK_ID
                    )
                    biTracker.trackClick(
                        "search_bar",
                        "",
                        extra,
                        "home",
                        "event/home/click_search_bar"
                    )
                }

                // The route is the cell's apprl when set. Otherwise a feature toggle chooses one
                // of two pre-search routes, and only the newer route also uses
                // NavigationOptions.ofMode(5).
                var apprl = cell.optStringParam("apprl")
                var options: NavigationOptions = NavigationOptions.defaults()
                if (TextUtils.isEmpty(apprl)) {
                    if (mFeatureToggleManager.isToggleOnOrDefault("906f3f6273ed68f74759ee71434aa8422e3e9f99463afd8fcb6141ee4a1e6ae7", null)) {
                        options = NavigationOptions.ofMode(5)
                        apprl = APPRL_SEARCH_BAR_HINT_NEW
                    } else {
                        apprl = APPRL_SEARCH_BAR_HINT
                    }
                }

                val presenter: SearchPrefillManager = mPresenter
                val mParams = presenter.activePrefill.buildParams()

                // If an auto prefill is active, customize it according to
                // which configured manual prefill is active.
                if (presenter.activePrefill is AutoSearchPrefill &&
                    presenter.manualPrefills.isNotEmpty()
                ) {
                    // now is Unix time in seconds. Only the first manual prefill active at that
                    // moment customizes the params, so list order decides ties.
                    val now = System.currentTimeMillis() / 1000
                    for (prefill in presenter.manualPrefills) {
                        if (prefill.isActiveAt(now)) {
                            prefill.customizeParams(mParams)
                            break
                        }
                    }
                }
                // Navigation uses the params built above, including any customization from a
                // manual prefill.
                NativeHomeComponents.openUrlWithOptions(apprl, mParams, options)
                // After a manual prefill was used, prefer auto prefills
                val presenter2 = mPresenter
                if (presenter2.activePrefill is ManualSearchPrefill) {
                    presenter2.preferAuto = true
                }
                // Re-selects the active prefill, passing true, after each search tap. preferAuto
                // is already set by then.
                presenter2.updatePrefill(true)
            }
        })
    }

    /**
     * Does nothing without a home activity. Dark mode clears the light status bar; otherwise
     * setDarkStatusBar is applied.
     */
    private fun setupStatusBarColor() {
        val homeActivity = HomeActivityHolder.getHomeActivity()
        if (homeActivity != null) {
            if (isDarkMode) {
                StatusBarUtil.clearLightStatusBar(homeActivity)
            } else {
                StatusBarUtil.setDarkStatusBar(homeActivity)
            }
        }
    }

    /**
     * A non-empty query becomes the hint and hides the placeholder image. An empty or null query
     * clears the hint and shows the placeholder.
     */
    private fun updateSearchBarHint() {
        val hint = mPresenter.activePrefill.query
        if (!TextUtils.isEmpty(hint)) {
            mHintText.hint = hint
            mShopeePlaceholder.visibility = View.GONE
        } else {
            mHintText.hint = ""
            mShopeePlaceholder.visibility = View.VISIBLE
        }
    }

    private fun trackImpressions() {
        // The task is built on every call but runs only when NativeHomeView allows impressions and
        // TrackerFlags.enabled is false. The flag is then set, so later binds or visibility events
        // skip it until the tab is hidden.
        val task = SearchBarCellRunnable(this)
        if (!TrackerFlags.enabled && NativeHomeView.isImpressionEnabled) {
            task.run()
            TrackerFlags.enabled = true
        }
    }

    /**
     * Logs two impressions: the search bar, with the active prefill's extras plus the layout ids
     * under the impression schema id, and the chat button, with has_digital_noti plus the layout
     * ids.
     */
    fun trackSearchBarImpression() {
        val extra = mPresenter.activePrefill.buildExtras()

        AppLogger.info("Tracking impression for search bar")
        val builder = Info.InfoBuilder.builder()
            .withTargetType("search_bar")
            .withPageType("home")
            .withSchemaId("event/home/impression_home_search_bar")
        extra.addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
        extra.addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
        extra.addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        val mits = ArrayList<JsonObject>().apply {
            add(extra)
        }
        val event = TrackingEvent(Info.impression(builder, mits))
        UserActionV3.create(event).log()

        val chatExtra = JsonObject().apply {
            addProperty("has_digital_noti", ChatTracking.hasDigitalNotification)
            addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
            addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
        }

        val mitsChat = listOf(chatExtra)
        if (mitsChat.isNotEmpty()) {
            val chatBuilder = Info.InfoBuilder.builder()
                .withTargetType("chat")
                .withPageType("home")
            UserActionV3.create(TrackingEvent(Info.impression(chatBuilder, mitsChat))).log()
        }
    }

    companion object {
        const val TAG = "SearchBarCell"
        const val TYPE = "SearchBar"
        /**
         * The ACTION_* values are both the cell param keys read by onBindActionBtn and the cases
         * in its click switch. The APPRL_* values are the fallback routes used when the config has
         * no apprl.
         */
        private const val ACTION_CART = "cart"
        private const val ACTION_CHAT = "chat"
        private const val ACTION_SEARCH_BAR_BTN = "actionBtn"
        private const val APPRL_CART_BTN = "rn/CART"
        private const val APPRL_CHAT_BTN = "n/CHAT_LIST"
        private const val APPRL_SEARCH_BAR_ACTION =
            "rn/CAMERA_PAGE?pageType=IMAGE_SEARCH&defaultFeature=IMAGE_SEARCH"
        private const val APPRL_SEARCH_BAR_HINT = "rn/PRE_SEARCH_PAGE"
        private const val APPRL_SEARCH_BAR_HINT_NEW = "rn/@shopee-rn/search/PRE_SEARCH"
    }
}

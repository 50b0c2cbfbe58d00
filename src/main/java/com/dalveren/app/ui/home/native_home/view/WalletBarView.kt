/*
 * Shows the home page wallet bar: a horizontal row with a QR icon, wallet and coin items,
 * dividers, and a voucher item in voucher mode. Construction injects a presenter through the home
 * component, initializes it and builds the normal row. On each cell bind, the view stores the cell
 * and updates the presenter's balance mapping from the data1 payload. It then has the presenter
 * build and fill each item, and registers event handlers that postUnBindView removes. The voucher
 * setters act only in voucher mode and only when a voucher view exists.
 */
package com.dalveren.app.ui.home.native_home.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.ui.home.HomeComponent
import com.dalveren.app.ui.home.native_home.HomeActivityHolder
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.ui.home.native_home.tracker.trackWalletImpression
import com.dalveren.app.ui.home.native_home.tracker.walletTracked
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle

open class WalletBarView(context: Context) : LinearLayout(context), ITangramViewLifeCycle {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var walletView: WalletBarItemView
    @JvmField var voucherView: WalletBarItemView? = null
    lateinit var coinView: WalletBarItemView
    var contentLayout: LinearLayout? = null
    var qrView: SimpleImgView? = null
    var walletDivider: View? = null
    var voucherDivider: View? = null
    var coinDivider: View? = null
    var cell: BaseCell<*>? = null
    @JvmField var presenter: WalletBarPresenter? = null
    /**
     * Starting in None makes the first resetViews call build the row; resetViews then switches to
     * Normal.
     */
    @JvmField var displayMode = Mode.None
    @JvmField var bindCount = 1
    @JvmField var bindState = 1
    @JvmField var layoutState = 1

    /**
     * Created in init, registered on the cell's bus in postBindView and unregistered in
     * postUnBindView.
     */
    private val visibilityHandler: EventHandlerWrapper
    fun resetViews() {
        // The row is rebuilt only when the mode is not already Normal, so later calls only reset
        // the items' smallText flags.
        if (displayMode != Mode.Normal) {
            removeAllViews()
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            qrView = SimpleImgView(context)
            walletView = WalletBarItemView(context, this)
            coinView = WalletBarItemView(context, this)
            walletDivider = View(context)
            // This divider is held only in a local value, and the coinDivider property is not
            // assigned here.
            val coinDivider = View(context)
            val qrParams = LayoutParams(Style.dp2px(24.0), Style.dp2px(24.0))
            qrParams.leftMargin = Style.dp2px(1.0)

            // Zero width with weight 1 makes the wallet and coin items split whatever width is
            // left after fixed widths and margins, including the coin's 12dp left margin.
            val coreViewsParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)

            val coinParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f)
            coinParams.setMargins(Style.dp2px(12.0), 0, 0, 0)

            val dividerParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            val dividerParams2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            // Children are added in this order: QR, wallet divider, wallet, coin divider, coin.
            // setDividerStyle casts the params that addView attaches, so it must run after these
            // calls.
            addView(qrView, qrParams)
            addView(walletDivider, dividerParams)
            addView(walletView, coreViewsParams)
            addView(coinDivider, dividerParams2)
            addView(coinView, coinParams)
            setDividerStyle(walletDivider!!)
            setDividerStyle(coinDivider)
            applyPadding()
            val bkgShape = GradientDrawable()
            bkgShape.setColor(Color.WHITE)
            bkgShape.cornerRadius = Style.dp2px(4.0).toFloat()
            // Gives the bar a white background with 4dp rounded corners.
            ViewCompat.setBackground(this, bkgShape)
            applyPadding()
            setOuterMargins()
        }
        displayMode = Mode.Normal
        voucherView?.smallText = false
        coinView.smallText = false
        walletView.smallText = false
    }

    /**
     * Turns a divider into a 1dp-wide grey line with 14dp left, top and bottom margins. The
     * divider must already have LinearLayout params.
     */
    private fun setDividerStyle(divider: View) {
        val height = Style.dp2px(1.0)
        val params = divider.getLayoutParams() as LayoutParams
        params.width = height
        divider.setBackgroundColor(Color.parseColor("#ebebeb"))
        val margin = Style.dp2px(14.0)
        params.setMargins(Style.dp2px(14.0), margin, 0, Style.dp2px(14.0))
        divider.layoutParams = params
    }

    /**
     * Draws the same 1dp grey line as setDividerStyle, but uses the caller's margins. The
     * parameters come in top, left, right, bottom order and are passed on in the left, top, right,
     * bottom order that setMargins expects.
     */
    fun setDividerMargins(
        divider: View,
        marginTop: Int,
        marginLeft: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        val height = Style.dp2px(1.0)
        val params = divider.getLayoutParams() as LayoutParams
        params.width = height
        divider.setBackgroundColor(Color.parseColor("#ebebeb"))
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        divider.layoutParams = params
    }

    fun setOuterMargins() {
        // The params are null until a parent assigns them, and then nothing changes. The cast
        // assumes the parent is a FrameLayout.
        val params = getLayoutParams() as FrameLayout.LayoutParams?
        if (params != null) {
            params.topMargin = Style.dp2px(6.0)
            params.bottomMargin = Style.dp2px(6.0)
            params.leftMargin = Style.dp2px(6.0)
            params.rightMargin = Style.dp2px(6.0)
            layoutParams = params
        }
    }

    /**
     * Sets 14dp of horizontal padding and 1dp of vertical padding.
     */
    fun applyPadding() {
        setPadding(
            Style.dp2px(14.0),
            Style.dp2px(1.0),
            Style.dp2px(14.0),
            Style.dp2px(1.0)
        )
    }

    /**
     * Hides only the voucher item's red dot, and only in voucher mode.
     */
    fun hideVoucherView() {
        if (displayMode == Mode.Voucher) {
            voucherView?.redDotView?.visibility = View.GONE
        }
    }

    /**
     * Hiding removes the QR icon, the wallet divider and the wallet's left margin. Showing
     * restores them with a 14dp margin, or 12dp in voucher mode. qrView and walletDivider must
     * exist, which resetViews in init ensures.
     */
    fun setBarVisible(isVisible: Boolean) {
        val walletParams = walletView.getLayoutParams() as LayoutParams
        if (!isVisible) {
            qrView!!.visibility = View.GONE
            walletDivider!!.visibility = View.GONE
            walletParams.setMargins(0, 0, 0, 0)
        } else {
            qrView!!.visibility = View.VISIBLE
            walletDivider!!.visibility = View.VISIBLE
            walletParams.setMargins(Style.dp2px(14.0), 0, 0, 0)
            if (displayMode == Mode.Voucher) {
                walletParams.setMargins(Style.dp2px(12.0), 0, 0, 0)
            }
        }
        walletView.layoutParams = walletParams
    }

    init {
        visibilityHandler = BusSupport.wrapEventHandler(
            "onHomeTabVisibilityChanged",
            null,
            this,
            "onHomeTabVisibilityChanged"
        )
        // Throws if there is no home activity or component. injectWalletBar must set presenter,
        // because presenter is dereferenced right after.
        val component: HomeComponent? = HomeActivityHolder.getHomeActivity()?.component
        component!!.injectWalletBar(this)
        presenter!!.setView(this)
        presenter!!.onInit()
        // displayMode is still None at this point, so the full row is built.
        resetViews()
    }

    fun onHomeTabVisibilityChanged(eventData: Event) {
        // Only the string "true" counts as visible. A missing key or any other value is treated as
        // hidden.
        val visible = eventData.args.getOrDefault("visible", null)
        if ("true" == visible) {
            var tracker: BiTrackerV3? = null
            // When the tab becomes visible, the impression is tracked only if the bound cell is
            // exposed. postBindView must have set cell before any event arrives.
            if (cell!!.mIsExposed) {
                tracker = HomeActivityHolder.getBiTracker()
                tracker?.let { trackWalletImpression(it, presenter!!.isFeatureEnabled()) }
            }
        } else {
            // Any non-visible event clears the shared walletTracked flag.
            walletTracked = false
        }
    }

    /**
     * Sizes the three items only in voucher mode with a voucher view present. The widths come from
     * the screen width left after fixed spacing, the QR icon and the dividers.
     */
    fun layoutBarWidths() {
        if (displayMode != Mode.Voucher) {
            return
        }
        val vView = voucherView ?: return
        // screenWidth first collects 2×6 + 2×6 + 2×12 = 48dp of outer spacing, and later holds the
        // usable width.
        var screenWidth = Style.dp2px(6.0) * 2
        screenWidth += Style.dp2px(6.0) * 2
        screenWidth += Style.dp2px(12.0) * 2
        val qrWidth = Style.dp2px(24.0)
        // The usable width is the screen width minus 48dp, 24dp for the QR icon, 3dp for dividers,
        // then 24dp and 24dp more, i.e. 123dp in total. If dp2px returned its argument, a 360px
        // screen would leave 237, or 249 when the feature is disabled.
        var usableWidth = Resources.getSystem().getDisplayMetrics().widthPixels - screenWidth - qrWidth
        usableWidth -= Style.dp2px(1.0) * 3
        usableWidth -= Style.dp2px(12.0) * 2
        usableWidth -= Style.dp2px(6.0) * 4
        if (!presenter!!.isFeatureEnabled()) {
            usableWidth += Style.dp2px(12.0)
        }
        screenWidth = usableWidth
        val walletPadding = Style.dp2px(14.0) + Style.dp2px(4.0)
        // Each minimum width is the item title's measured text width plus 18dp (14dp + 4dp).
        val minWalletWidth = walletView.titleView.paint.measureText(walletView.titleView.text.toString()).toInt() + walletPadding
        val minCoinWidth = coinView.titleView.paint.measureText(coinView.titleView.text.toString()).toInt() + walletPadding
        val minVoucherWidth = vView.titleView.paint.measureText(vView.titleView.text.toString()).toInt() + walletPadding
        val surplus = screenWidth - minWalletWidth
        val walletLayoutParams = walletView.getLayoutParams() as LayoutParams
        val vLayoutParams = vView.getLayoutParams() as LayoutParams
        val cLayoutParams = coinView.getLayoutParams() as LayoutParams
        // The wallet starts at its minimum width; the else branch replaces this with a third of
        // the usable width.
        walletLayoutParams.width = minWalletWidth
        walletView.layoutParams = walletLayoutParams
        // A wide, non-highlighted wallet keeps its minimum width and the other two items split the
        // rest. For example, with a usable width of 237 and minWalletWidth 88 (over 237 / 3 = 79),
        // coin and voucher each get (237 − 88) / 2 = 74.
        if (!walletView.highlighted && minWalletWidth > screenWidth / 3) {
            // Coin and voucher share what the wallet leaves over
            val itemWidth = surplus / 2
            if (minCoinWidth <= itemWidth ||
                minVoucherWidth <= itemWidth ||
                minCoinWidth >= itemWidth ||
                minVoucherWidth >= itemWidth
            ) {
                cLayoutParams.width = itemWidth
                vLayoutParams.width = itemWidth
                coinView.layoutParams = cLayoutParams
                vView.layoutParams = vLayoutParams
            }
        } else {
            // Each item takes a third of the usable width
            val itemWidth = screenWidth / 3
            // For example, a usable width of 237 gives 79 for each item.
            walletLayoutParams.width = itemWidth
            walletView.layoutParams = walletLayoutParams
            if (!coinView.highlighted && minCoinWidth > itemWidth) {
                if (minCoinWidth >= itemWidth || minVoucherWidth >= itemWidth || minVoucherWidth <= itemWidth) {
                    cLayoutParams.width = itemWidth
                    vLayoutParams.width = itemWidth
                    coinView.layoutParams = cLayoutParams
                    vView.layoutParams = vLayoutParams
                }
            } else {
                cLayoutParams.width = itemWidth
                vLayoutParams.width = itemWidth
                coinView.layoutParams = cLayoutParams
                vView.layoutParams = vLayoutParams
            }
        }
    }

    /**
     * Runs when the cell is initialized and links and initializes the presenter again, as init
     * does.
     */
    override fun cellInited(cell: BaseCell<*>) {
        presenter!!.setView(this)
        presenter!!.onInit()
    }

    override fun postBindView(cell: BaseCell<*>) {
        // The cell is also handed to the presenter, and onHomeTabVisibilityChanged reads it later.
        this.cell = cell
        presenter!!.walletCell = cell
        try {
            if (cell.hasParam("data1")) {
                // The parsed balance updates the voucher state and is stored on the mapping before
                // buildLayout and the bind calls run. Any exception here is logged and binding
                // continues.
                val jsonObject = cell.optJsonObjectParam("data1")
                if (jsonObject != null) {
                    val walletBalance = presenter!!.walletBarMapping
                        .parseWalletCoinBalance(jsonObject)
                    presenter!!.walletBarMapping
                        .updateVoucherState(walletBalance)
                    presenter!!.walletBarMapping
                        .walletCoinBalance = walletBalance
                }
            }
        } catch (e: Exception) {
            AppLogger.d(e)
        }
        presenter!!.buildLayout()
        presenter!!.bindScanCell(cell)
        presenter!!.bindWalletCell(cell)
        presenter!!.bindCoinCell(cell)
        presenter!!.bindVoucherCell(cell)
        val tracker = HomeActivityHolder.getBiTracker()
        // An impression is tracked on every bind when a tracker is available.
        tracker?.let { trackWalletImpression(it, presenter!!.isFeatureEnabled()) }
        // Both registrations happen on every bind and are paired with the unregister calls in
        // postUnBindView.
        presenter!!.eventBinder.register()
        cell.serviceManager.getService(BusSupport::class.java)
            .register(visibilityHandler)
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        presenter!!.eventBinder.unregister()
        cell.serviceManager.getService(BusSupport::class.java)
            .unregister(visibilityHandler)
    }

    enum class Mode {
        None, Normal, Voucher
    }

    /**
     * qrView must already exist; resetViews creates it.
     */
    fun setQrClickListener(url: String?) {
        qrView!!.setOnClickListener(WalletQrClickListener(url))
    }

    fun setImageUrlToWallet(imageUrl: String?) {
        walletView.setImageUrl(imageUrl)
    }

    fun setImageUrlToCoin(imageUrl: String?) {
        coinView.setImageUrl(imageUrl)
    }

    fun setImageUrlToVoucher(imageUrl: String?) {
        // This setter and the other voucher setters do nothing outside voucher mode or when there
        // is no voucher view.
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.setImageUrl(imageUrl)
        }
    }

    fun setWalletGreyText(text: String?) {
        walletView.setGreyText(text)
    }

    fun setCoinGreyText(text: String?) {
        coinView.setGreyText(text)
    }

    fun setVoucherGreyText(text: String?) {
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.setGreyText(text)
        }
    }

    fun setCoinBalanceText(text: String?) {
        coinView.setBalanceText(text)
    }

    fun setWalletBalanceText(text: String?) {
        walletView.setBalanceText(text)
    }

    fun setVoucherBalanceText(text: String?) {
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.setBalanceText(text)
        }
    }

    fun setCoinAppRl(rl: String?) {
        // The click listener receives the item view, the item type string and rl.
        coinView.setOnClickListener(WalletVoucherClickListener(coinView, "coin", rl))
    }

    fun setWalletAppRl(rl: String?) {
        walletView.setOnClickListener(WalletVoucherClickListener(walletView, "wallet", rl))
    }

    fun setVoucherAppRl(rl: String?) {
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.setOnClickListener(
                WalletVoucherClickListener(
                    voucherView!!,
                    "voucher",
                    rl
                )
            )
        }
    }

    fun setVoucherBalanceTextConfigured(balanceTextConfigured: Boolean) {
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.highlighted = balanceTextConfigured
        }
    }

    fun setCoinBalanceTextConfigured(balanceTextConfigured: Boolean) {
        coinView.highlighted = balanceTextConfigured
    }

    /**
     * The highlighted flags set here feed layoutBarWidths. A highlighted wallet always gets a
     * third of the usable width there.
     */
    fun setWalletBalanceTextConfigured(balanceTextConfigured: Boolean) {
        walletView.highlighted = balanceTextConfigured
    }

    fun setVoucherUnauthenticatedRedirect(isRedirect: Boolean) {
        if (displayMode == Mode.Voucher && voucherView != null) {
            voucherView!!.setUnauthenticatedRedirect(isRedirect)
        }
    }
}

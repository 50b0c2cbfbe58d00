/*
 * Drives a horizontal bar of four sections (scan, wallet, coins, vouchers) from a layout cell
 * whose "data" JSON array holds one object per section at indexes 0 to 3. On each balance event
 * the binder calls buildLayout, which creates the child views, and then the bind methods, which
 * fill text, images and links from each object's "customText" or fall back to fixed labels when it
 * is missing or parsing fails. The methods share walletCell, the model's parsed balance and
 * voucher-seen flag, and view.displayMode, which gates voucher styling and the red dot. Start and
 * stop register and unregister the binder's bus subscriptions; resume and pause forward to its UI
 * hooks.
 */
package com.dalveren.app.ui.home.native_home.view

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixtefen.android.appkit.eventbus.EventBusHandle
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.base.BasePresenter
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.leego.dataparser.concrete.Style
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.util.ImageUtils
import org.json.JSONObject

class WalletBarPresenter(
    val featureToggleManager: FeatureToggleManager,
    val walletBarMapping: WalletBarModel,
) : BasePresenter<WalletBarView>() {

    @JvmField
    val eventBinder: EventBusHandle = WalletBarEventBinder(this)

    /**
     * Read by the balance handler and updateVoucherRedDot; while it is null neither does anything.
     */
    var walletCell: BaseCell<*>? = null

    override fun onStop() {
        eventBinder.unregister()
    }

    override fun onPause() {
        eventBinder.unregisterUI()
    }

    override fun onStart() {
        eventBinder.register()
    }

    override fun onResume() {
        eventBinder.registerUI()
    }

    /**
     * Decides the bar's visibility in bindScanCell, passing false as the default for the toggle.
     */
    fun isFeatureEnabled(): Boolean {
        return featureToggleManager.isToggleOnOrDefault("6cbbc69709d5bc92b8ad392c4694eff62a6ab81f8b960060c2fd428e487a816a", false)
    }

    /**
     * Returns null when the key is absent, when its value is not a JSON object, or when parsing
     * throws; callers then use their fallback labels.
     */
    fun parseCustomText(json: JSONObject, type: BalanceType): WalletBarModel.WalletCoinComponent? {
        return try {
            if (json.has("customText")) {
                val customText = json.optJSONObject("customText") ?: return null
                walletBarMapping.parseBarInfo(customText, type)
            } else null
        } catch (e: Exception) {
            AppLogger.d(e)
            null
        }
    }

    /**
     * With vouchers disabled the view is reset and nothing else runs. Otherwise children are
     * created only when the mode is not yet Voucher, so repeated balance events keep the existing
     * views and only reapply the small-text settings below.
     */
    fun buildLayout() {
        if (!walletBarMapping.isVoucherEnabled()) {
            view.resetViews()
            return
        }

        // Rebuild the bar with the voucher section only when it is not laid out for vouchers yet.
        if (view.displayMode != WalletBarView.Mode.Voucher) {
            // Five children go directly on the bar (scan image, divider, wallet, divider, content
            // row); the coin, voucher divider and voucher views go inside the content row.
            view.removeAllViews()

            val qrView = SimpleImgView(view.context)
            view.qrView = qrView
            view.addView(qrView, LinearLayout.LayoutParams(Style.dp2px(24.0), Style.dp2px(24.0)))

            val walletDivider = View(view.context)
            view.walletDivider = walletDivider
            view.addView(walletDivider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.setDividerMargins(walletDivider, Style.dp2px(14.0), Style.dp2px(12.0), 0, Style.dp2px(14.0))

            val walletView = WalletBarItemView(view.context, view)
            view.walletView = walletView
            view.addView(walletView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val coinDivider = View(view.context)
            view.coinDivider = coinDivider
            view.addView(coinDivider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.setDividerMargins(coinDivider, Style.dp2px(14.0), Style.dp2px(6.0), Style.dp2px(6.0), Style.dp2px(14.0))

            // Width 0 with weight 1 lets the content row fill the space left after the fixed-size
            // items.
            val contentParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
            val contentLayout = LinearLayout(view.context)
            view.contentLayout = contentLayout
            contentLayout.orientation = LinearLayout.HORIZONTAL
            contentLayout.gravity = Gravity.CENTER_VERTICAL
            view.addView(contentLayout, contentParams)

            val coinView = WalletBarItemView(view.context, view)
            view.coinView = coinView
            contentLayout.addView(coinView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            val voucherDivider = View(view.context)
            view.voucherDivider = voucherDivider
            contentLayout.addView(voucherDivider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
            view.setDividerMargins(voucherDivider, Style.dp2px(14.0), Style.dp2px(6.0), Style.dp2px(6.0), Style.dp2px(14.0))

            val voucherView = WalletBarItemView(view.context, view)
            view.voucherView = voucherView
            contentLayout.addView(voucherView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            view.setPadding(
                Style.dp2px(12.0), Style.dp2px(1.0),
                Style.dp2px(12.0), Style.dp2px(1.0)
            )
        }

        // Set after the rebuild so bindVoucherCell and updateVoucherRedDot see Voucher mode when
        // they style the voucher view or show its red dot.
        view.displayMode = WalletBarView.Mode.Voucher
        view.voucherView?.smallText = true
        view.coinView?.smallText = true
        view.walletView?.smallText = true
    }

    /**
     * Uses the object at index 0; its "appUrl" is overwritten with a fixed camera link before
     * being read back, so the click target comes from that value, not from the server's.
     */
    fun bindScanCell(cell: BaseCell<*>) {
        try {
            val dataArray = cell.optJsonArrayParam("data")
            val qrObject = dataArray.optJSONObject(0)

            val newAppUrl = "rn/CAMERA_PAGE?pageType=QR_ONLY&defaultFeature=QRCODE_SCANNER&referrer=shopee_wallet_bar_scan"
            try {
                qrObject.put("appUrl", newAppUrl)
            } catch (e: Exception) {
                AppLogger.d(e)
            }

            // The scan section has no type of its own and resolves its image as Wallet.
            val imgUrl = walletBarMapping.resolveImageUrl(qrObject, BalanceType.Wallet)
            val appUrl = qrObject.optString("appUrl")

            view.setBarVisible(isFeatureEnabled())
            ImageUtils.doLoadImageUrl(view.qrView, imgUrl)
            view.setQrClickListener(appUrl)
        } catch (e: Exception) {
            AppLogger.d(e)
        }
    }

    /**
     * Uses index 1. Parsed text sets balance, grey text, link and the configured flag; without it
     * the wallet label and empty strings are used and the configured flag keeps its earlier value.
     * After an exception the same fallback text is set, but style and image are skipped.
     */
    fun bindWalletCell(cell: BaseCell<*>) {
        try {
            val dataArray = cell.optJsonArrayParam("data")
            val walletObject = dataArray.optJSONObject(1)

            val imgUrl = walletBarMapping.resolveImageUrl(walletObject, BalanceType.Wallet)
            val info = parseCustomText(walletObject, BalanceType.Wallet)

            if (info != null) {
                view.setWalletBalanceText(info.balanceText)
                view.setWalletGreyText(info.defaultGreyText)
                view.setWalletAppRl(info.appRl)
                view.setWalletBalanceTextConfigured(info.isConfiguredBalance)
            } else {
                view.setWalletBalanceText(walletBarMapping.myWalletLabel())
                view.setWalletGreyText("")
                view.setWalletAppRl("")
            }

            view.walletView.applyStyle()
            view.setImageUrlToWallet(imgUrl)
        } catch (e: Exception) {
            AppLogger.d(e)
            view.setWalletBalanceText(walletBarMapping.myWalletLabel())
            view.setWalletGreyText("")
            view.setWalletAppRl("")
        }
    }

    /**
     * Same steps as bindWalletCell, using index 2 and the coin setters and label.
     */
    fun bindCoinCell(cell: BaseCell<*>) {
        try {
            val dataArray = cell.optJsonArrayParam("data")
            val coinObject = dataArray.optJSONObject(2)

            val imgUrl = walletBarMapping.resolveImageUrl(coinObject, BalanceType.Coin)
            val info = parseCustomText(coinObject, BalanceType.Coin)

            if (info != null) {
                view.setCoinBalanceText(info.balanceText)
                view.setCoinGreyText(info.defaultGreyText)
                view.setCoinAppRl(info.appRl)
                view.setCoinBalanceTextConfigured(info.isConfiguredBalance)
            } else {
                view.setCoinBalanceText(walletBarMapping.myCoinsLabel())
                view.setCoinGreyText("")
                view.setCoinAppRl("")
            }

            view.coinView.applyStyle()
            view.setImageUrlToCoin(imgUrl)
        } catch (e: Exception) {
            AppLogger.d(e)
            view.setCoinBalanceText(walletBarMapping.myCoinsLabel())
            view.setCoinGreyText("")
            view.setCoinAppRl("")
        }
    }

    /**
     * Uses index 3 and is skipped when vouchers are disabled; unlike the wallet and coin sections,
     * style is applied only in Voucher mode.
     */
    fun bindVoucherCell(cell: BaseCell<*>) {
        if (!walletBarMapping.isVoucherEnabled()) return

        try {
            val dataArray = cell.optJsonArrayParam("data")
            val voucherObject = dataArray.optJSONObject(3)

            val imgUrl = walletBarMapping.resolveImageUrl(voucherObject, BalanceType.Voucher)
            val info = parseCustomText(voucherObject, BalanceType.Voucher)

            if (info != null) {
                view.setVoucherBalanceText(info.balanceText)
                view.setVoucherGreyText(info.defaultGreyText)
                view.setVoucherAppRl(info.appRl)
                view.setVoucherBalanceTextConfigured(info.isConfiguredBalance)
            } else {
                view.setVoucherBalanceText(walletBarMapping.vouchersLabel())
                view.setVoucherGreyText("")
                view.setVoucherAppRl("")
            }

            if (view.displayMode == WalletBarView.Mode.Voucher) {
                view.voucherView?.applyStyle()
            }

            view.setImageUrlToVoucher(imgUrl)
            // The red-dot check and width layout run only after the voucher text and image are
            // set.
            updateVoucherRedDot()
            view.layoutBarWidths()

            // A missing key reads as false through optBoolean; without a "customText" object the
            // setter is not called and the earlier value stays.
            voucherObject.optJSONObject("customText")?.let { customText ->
                val redirect = customText.optBoolean("unauthenticated_redirect")
                view.setVoucherUnauthenticatedRedirect(redirect)
            }
        } catch (e: Exception) {
            AppLogger.d(e)
            view.setVoucherBalanceText(walletBarMapping.vouchersLabel())
            view.setVoucherGreyText("")
            view.setVoucherAppRl("")
        }
    }

    /**
     * Reads index 3 of walletCell, not of a passed cell, and compares the model's latest voucher
     * dispatch time with the stored one (0 when no preferences or value exist). Example: stored
     * 1000 and current 1500 with vouchers unseen in Voucher mode shows the red dot; current 1000
     * hides the voucher view. With no "customText" object nothing changes.
     */
    fun updateVoucherRedDot() {
        if (!walletBarMapping.isVoucherEnabled()) return

        walletCell?.let { cell ->
            try {
                val dataArray = cell.optJsonArrayParam("data")
                val voucherObject = dataArray?.optJSONObject(3)
                val customText = voucherObject?.optJSONObject("customText")

                if (customText != null) {
                    if (customText.optBoolean("red_dot_toggle")) {
                        val prefs = ShopeeApplication.getPreferences(walletBarMapping.voucherPrefsKey())
                        val previousTime = prefs?.getLong("previous_latest_dispatch_time", 0L) ?: 0L
                        val currentTime = walletBarMapping.walletCoinBalance.voucher.latestDispatchTime

                        // The red dot shows only for a voucher dispatched after the last one seen.
                        if (currentTime > previousTime) {
                            // A newer dispatch still hides the voucher view once vouchers are
                            // marked seen, as the login handler does after a redirect.
                            if (walletBarMapping.voucherSeen) {
                                view.hideVoucherView()
                            } else if (view.displayMode == WalletBarView.Mode.Voucher) {
                                view.voucherView?.redDotView?.visibility = View.VISIBLE
                            }
                        } else {
                            view.hideVoucherView()
                        }
                    } else {
                        view.hideVoucherView()
                    }
                }
            } catch (e: Exception) {
                AppLogger.d(e)
            }
        }
    }

    /**
     * Tells resolveImageUrl and parseBarInfo which section an object belongs to.
     */
    enum class BalanceType {
        Wallet,
        Coin,
        Voucher
    }
}

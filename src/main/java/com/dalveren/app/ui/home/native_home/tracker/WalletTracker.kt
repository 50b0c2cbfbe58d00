/*
 * Sends the wallet impression once, using the wallet_bar component data held by NativeHomeEngine.
 * The three getters each walk through endpoint1 and data to coin, voucher or wallet, and return 0
 * or false when an enclosing object is missing. trackWalletImpression packs these values with the
 * QR flag and the layout ids into a Gson object and sends it as the only item of an impression. It
 * then sets walletTracked, so later calls do nothing until the flag is cleared.
 */
package com.dalveren.app.ui.home.native_home.tracker

import com.ixtefen.android.appkit.logging.AppLogger
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.BiTrackerV3
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.home.native_home.NativeHomeView
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine

/**
 * Makes the wallet impression send at most once while the home tab shows; WalletBarView clears it
 * when the tab hides.
 */
var walletTracked = false

fun getCoinValue(): Int {
    val walletBarData = NativeHomeEngine.instance.getComponentData("wallet_bar")
    val coinData = walletBarData?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("coin")
    return coinData?.getInt("balance") ?: 0
}

fun getVoucherValue(): Int {
    val walletBarData = NativeHomeEngine.instance.getComponentData("wallet_bar")
    val voucherData = walletBarData?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("voucher")
    // The count is also 0 when the voucher object has no count.
    return voucherData?.optInt("count", 0) ?: 0
}

fun isWalletActivated(): Boolean {
    val walletBarData = NativeHomeEngine.instance.getComponentData("wallet_bar")
    val walletData = walletBarData?.optJSONObject("endpoint1")?.optJSONObject("data")?.optJSONObject("wallet")
    return walletData?.getBoolean("is_activated") ?: false
}

fun trackWalletImpression(
    biTrackerV3: BiTrackerV3,
    isQREnable: Boolean,
) {
    // While impressions are disabled nothing is sent and the flag stays false, so a later call can
    // still send the impression.
    if (!walletTracked && NativeHomeView.isImpressionEnabled) {
        JsonObject().apply {
            addProperty("is_activated", isWalletActivated())
            addProperty("has_qr_code", isQREnable)
            addProperty("coin_value", getCoinValue())
            addProperty("layout_id", NativeHomeEngine.LAYOUT_ID)
            addProperty("layout_type", NativeHomeEngine.LAYOUT_TYPE)
            addProperty("layout_track_id", NativeHomeEngine.LAYOUT_TRACK_ID)
            addProperty("voucher_value", getVoucherValue())
        }.let {
            AppLogger.logDebug("Tracking wallet impression $it")
            biTrackerV3.trackImpression(
                Info.InfoBuilder.builder()
                    .withPageType("home")
                    .withPageSection("shopee_wallet")
                    .withSchemaId("event/home/impression_home_shopee_wallet"),
                listOf(it)
            )
        }
        walletTracked = true
    }
}

/*
 * Turns server JSON into a WalletCoinBalance and builds what the home wallet bar shows for its
 * wallet, coin and voucher entries: the balance text, a grey caption, a link and an icon URL. The
 * caller stores the balance in walletCoinBalance first, because the status and balance-text
 * methods all read that field. Each entry's status (0 logged out, 1 active or positive, 2
 * otherwise) selects the matching configured items and the default-text key. The voucher seen
 * state lives in per-user shared preferences, and updateVoucherState resets it when a newer
 * dispatch time arrives.
 */
package com.dalveren.app.ui.home.native_home.view

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.viewmodel.WalletCoinBalance
import com.dalveren.app.helper.BsCurrencyHelper
import com.dalveren.es.R
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONObject

class WalletBarModel(@JvmField val userInfo: UserInfo) {


    /**
     * Read by the status and balance-text methods, so the caller assigns the current balance here
     * before calling parseBarInfo or resolveImageUrl. updateVoucherState does not assign it.
     */
    @JvmField var walletCoinBalance: WalletCoinBalance = WalletCoinBalance()
    /**
     * In-memory copy of the persisted seen flag. Within this class only updateVoucherState assigns
     * it, and setVoucherSeen leaves it unchanged.
     */
    @JvmField var voucherSeen = false


    /**
     * In parseBarInfo, balanceText is the formatted balance or the item's own balance_text,
     * defaultGreyText is the navbar title or default text, and appRl is the link.
     * isConfiguredBalance is true only when balance_text was non-empty.
     */
    data class WalletCoinComponent(
        val balanceText: String,
        val defaultGreyText: String,
        val appRl: String,
        val isConfiguredBalance: Boolean = false,
    )

    /**
     * Does nothing unless the new balance has vouchers enabled. A dispatch time newer than the
     * stored one clears seen in prefs and in memory, then saves the new time and keeps the old one
     * under the previous key. For example, stored 100 and incoming 150 resets seen and stores 150
     * and 100, while incoming 100 leaves seen as loaded.
     */
    fun updateVoucherState(newWalletCoinBalance: WalletCoinBalance) {
        if (newWalletCoinBalance.voucher.enable) {
            voucherSeen = ShopeeApplication.getPrefs(voucherPrefsKey())?.getBoolean(SEEN_VOUCHER, false) ?: false
            val prevLatestDispatchTime = ShopeeApplication.getPrefs(voucherPrefsKey())?.getLong(LATEST_DISPATCH_TIME, 0L) ?: 0L
            if(prevLatestDispatchTime < newWalletCoinBalance.voucher.latestDispatchTime) {
                setVoucherSeen(false)
                voucherSeen = false
                ShopeeApplication.getPrefs(voucherPrefsKey())?.edit()?.putLong(LATEST_DISPATCH_TIME, newWalletCoinBalance.voucher.latestDispatchTime)?.apply()
                ShopeeApplication.getPrefs(voucherPrefsKey())?.edit()?.putLong(PREV_LATEST_DISPATCH_TIME, prevLatestDispatchTime)?.apply()
            }
        }
    }

    fun voucherPrefsKey(): String {
        // If reading the user id throws, the prefix stays "0", so all such sessions share one
        // preferences file.
        var testUserId = "0"
        try {
            testUserId = ShopeeApplication.get().userInfo.userId.toString()
        } catch (e: Exception) {
        }
        val key = testUserId + VOUCHER_KEY
        return key
    }

    fun myWalletLabel(): String {
        return ShopeeApplication.get().getString(R.string.label_homepage_my_wallet)
    }

    fun myCoinsLabel(): String {
        return ShopeeApplication.get().getResources().getString(R.string.label_homepage_my_coins)
    }

    fun vouchersLabel(): String {
        return ShopeeApplication.get().getString(R.string.sp_label_homepage_vouchers)
    }

    /**
     * A non-empty configured text is returned as is, and a logged-out user sees the coins label
     * instead of a number.
     */
    fun formatCoinBalance(defaultGreyText: String): String {
        if (defaultGreyText.isNotEmpty()) return defaultGreyText

        val coinBalance = walletCoinBalance.coin.balance
        // The balance is cut to a whole number by toLong before scaling with PRICE_UNIT. The
        // coins suffix is added only while vouchers are disabled.
        return if (userInfo.isLoggedIn) {

            if(isVoucherEnabled()){
                BsCurrencyHelper.formatCurrency(coinBalance.toLong() * BsCurrencyHelper.PRICE_UNIT, "EUR", false, false)
            }
            else{
                BsCurrencyHelper.formatCurrency(coinBalance.toLong() * BsCurrencyHelper.PRICE_UNIT, "EUR", false, false) + " " + ShopeeApplication.get()
                    .getResources()
                    .getString(R.string.label_coins)
            }
        } else {
            myCoinsLabel()
        }
    }

    fun isVoucherEnabled(): Boolean {
        return walletCoinBalance.voucher.enable
    }

    /**
     * Returns the first item that matches the entry's status (or has status check 0, meaning any),
     * has display.mobile true and covers the current time; for example, coin status 1 skips an
     * item with coins_status_check 2. With no match it uses the default object chosen by status,
     * and returns null when that object is absent.
     */
    fun parseBarInfo(data: JSONObject, walletBarComponent: WalletBarPresenter.BalanceType): WalletCoinComponent? {
        val items = data.optJSONArray("items") ?: JSONArray()
        val count = items.length()
        // Unix seconds, compared inclusively with start and end. An item without end reads 0 and
        // so never matches.
        val currentTimestamp = System.currentTimeMillis() / 1000
        val status = when(walletBarComponent){
            WalletBarPresenter.BalanceType.Wallet -> walletStatus()
            WalletBarPresenter.BalanceType.Coin -> coinStatus()
            else -> voucherStatus()
        }

        for (i in 0 until count) {
            val item: JSONObject = items.optJSONObject(i)
            val start = item.optLong("start")
            val end = item.optLong("end")

            val statusCheck = when(walletBarComponent){
                WalletBarPresenter.BalanceType.Wallet -> item.optInt("wallet_status_check")
                WalletBarPresenter.BalanceType.Coin -> item.optInt("coins_status_check")
                else -> item.optInt("voucher_status_check")
            }
            val mobileDisplay = item.optJSONObject("display")?.optBoolean("mobile") ?: false
            if ((statusCheck == status || statusCheck == 0) && mobileDisplay && start <= currentTimestamp && end >= currentTimestamp) {
                val navigateParams = item.optJSONObject("navigate_params")
                val text = navigateParams?.optJSONObject("navbar")?.optString("title") ?: ""
                var appRl = navigateParams?.optString("url") ?: ""
                // An item without its own url takes the one from the status-specific default
                // object, or an empty string if that is missing too.
                if (appRl.isEmpty()) {
                    appRl =
                        data.optJSONObject(defaultTextKey(status, walletBarComponent))?.optString("url")
                            ?: ""
                }
                val balanceString = item.optJSONObject("data")?.optString("balance_text") ?: ""
                val balanceStr = when(walletBarComponent){
                    WalletBarPresenter.BalanceType.Wallet -> walletText(balanceString)
                    WalletBarPresenter.BalanceType.Coin -> formatCoinBalance(balanceString)
                    else -> voucherText(balanceString)
                }
                // The formatters return a non-empty balance_text unchanged, so this flag tells the
                // caller that the shown balance came from configuration.
                val isConfiguredBalance = balanceString.length > 0

                return WalletCoinComponent(
                    balanceStr,
                    text,
                    appRl,
                    isConfiguredBalance = isConfiguredBalance,
                )
            }
        }

        // In this fallback the default object supplies the caption and link, and the balance is
        // built from walletCoinBalance by passing empty text.
        val defaultText: String = defaultTextKey(status, walletBarComponent)
        val defaultObject = data.optJSONObject(defaultText)
        return if (defaultObject != null) {
            val text: String = defaultObject.optString("text")
            val appRl: String = defaultObject.optString("url")
            when(walletBarComponent){
                WalletBarPresenter.BalanceType.Wallet -> WalletCoinComponent(walletText(""), text, appRl)
                WalletBarPresenter.BalanceType.Coin -> WalletCoinComponent(formatCoinBalance(""), text, appRl)
                else -> WalletCoinComponent(voucherText(""), text, appRl)
            }
        } else {
            null
        }
    }

    /**
     * Status 1 and 2 pick user-group keys, named existing/non-existing for vouchers and
     * active/inactive otherwise. Status 0 and any other value use the all-users key.
     */
    fun defaultTextKey(status: Int, walletBarComponent: WalletBarPresenter.BalanceType): String =
        when (walletBarComponent) {
            WalletBarPresenter.BalanceType.Voucher ->
                when (status) {
                    1 -> "default_text_existing_users"
                    2 -> "default_text_non_existing_users"
                    else -> "default_text_all_users"
                }
            else ->
                when (status) {
                    1 -> "default_text_active_users"
                    2 -> "default_text_inactive_users"
                    else -> "default_text_all_users"
                }
        }

    /**
     * Shows the balance only when the user is logged in and the wallet is activated, usable and
     * not hidden; otherwise it shows the wallet label. The sign is written first, and then the
     * absolute value is formatted.
     */
    fun walletText(defaultGreyText: String): String {
        if (defaultGreyText.isNotEmpty()) return defaultGreyText

        val walletBalance = walletCoinBalance.wallet.balance
        val wallet = walletCoinBalance.wallet
        val walletText: String = if (userInfo.isLoggedIn && wallet.isActivated && !wallet.hideWalletBalance && wallet.canUseWallet) {
            val builder = StringBuilder()
            if (walletBalance < 0) {
                builder.append("-")
            }
            var displayBalance = Math.abs(walletBalance)
            try {

                // currencyDecimals has no "ES" entry, so this lookup and the fractionDigits one
                // below both yield 0. That makes five trailing digits to zero, from max(5 - 0, 0)
                // = 5.
                var minorPerUnit = currencyDecimals["ES"] ?: 0
                val mostSignificantDigit = 5

                minorPerUnit = Math.max(mostSignificantDigit - minorPerUnit, 0)
                var bigDecimal = BigDecimal(displayBalance)

                // Rounds half-up to a whole number, then replaces the last five digits with zeros;
                // e.g. 1234567.6 becomes 1234568 and then 1200000. Fewer than five digits make
                // substring throw and the catch sets 0, and exactly five digits leave an empty
                // prefix, which also gives 0. A NaN balance makes BigDecimal throw and likewise
                // shows 0.
                bigDecimal = bigDecimal.setScale(0, RoundingMode.HALF_UP)
                // this should not throw exception
                val text = bigDecimal.toString()
                val builderTemp = StringBuilder()
                builderTemp.append(text.substring(0, text.length - minorPerUnit))
                for (i in 0 until minorPerUnit) {
                    builderTemp.append('0')
                }
                val parsedTempVal = builderTemp.toString()
                displayBalance = parsedTempVal.toDouble()
            } catch (e: Exception) {
                AppLogger.d(e)
                displayBalance = 0.0
            }

            var fractionDigits = currencyDecimals["ES"]
            fractionDigits = fractionDigits ?: 0
            builder.append(BsCurrencyHelper.formatCurrencyWithDecimals(displayBalance.toLong(), "EUR", true, fractionDigits))
            builder.toString()
        } else {
            myWalletLabel()
        }
        return walletText
    }

    /**
     * Logged-in users with a known count see the count, capped as max plus "+" when above
     * maxVoucherCount (e.g. 120 with max 99 gives "99+"). A missing count or a logged-out user
     * gets the vouchers label.
     */
    fun voucherText(defaultGreyText: String): String {
        if (defaultGreyText.isNotEmpty()) return defaultGreyText

        val vouchers = walletCoinBalance.voucher
        val voucherCount = vouchers.count
        val voucherText: String = if (userInfo.isLoggedIn && voucherCount != null) {
            if(voucherCount > vouchers.maxVoucherCount){
                vouchers.maxVoucherCount.toString() + "+"
            }
            else{
                BsCurrencyHelper.formatCurrency(voucherCount.toLong() * BsCurrencyHelper.PRICE_UNIT, "EUR", false, false)
            }
        } else {
            vouchersLabel()
        }
        return voucherText
    }

    /**
     * Returns 0 when logged out, 1 for a positive balance, and 2 for zero, negative or NaN
     * balances. The result is matched against coins_status_check.
     */
    fun coinStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val balance = walletCoinBalance.coin.balance
        return when {
            !isLoggedIn -> 0
            balance > 0 -> 1
            else -> 2
        }
    }

    /**
     * Once the user is logged in, a null count gives 2, the same as zero.
     */
    fun voucherStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val voucherCount = walletCoinBalance.voucher.count
        return when {
            !isLoggedIn -> 0
            voucherCount != null && voucherCount > 0 -> 1
            else -> 2
        }
    }

    /**
     * Logged-in users are split on activation only; the balance plays no part.
     */
    fun walletStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val isActivated = walletCoinBalance.wallet.isActivated
        return when {
            !isLoggedIn -> 0
            isActivated -> 1
            else -> 2
        }
    }

    /**
     * Missing sections become default objects. A missing balance reads as NaN from optDouble, and
     * count stays null when the key is absent, so it can be told apart from 0.
     */
    fun parseWalletCoinBalance(data: JSONObject): WalletCoinBalance {
        val walletData = data.optJSONObject("wallet")
        val wallet = if (walletData != null) {
            WalletCoinBalance.Wallet(
                isActivated = walletData.optBoolean("is_activated"),
                balance = walletData.optDouble("balance"),
                canUseWallet = walletData.optBoolean("can_use_wallet"),
                hideWalletBalance = walletData.optBoolean("hide_wallet_balance"),
            )
        } else {
            WalletCoinBalance.Wallet()
        }

        val coinData = data.optJSONObject("coin")
        val coin = if (coinData != null) {
            WalletCoinBalance.Coin(
                balance = coinData.optDouble("balance"),
            )
        } else {
            WalletCoinBalance.Coin()
        }
        val voucherData = data.optJSONObject("voucher")
        val voucher = if (voucherData != null) {
            WalletCoinBalance.Voucher(
                count = if(voucherData.has("count")) voucherData.optInt("count") else null,
                maxVoucherCount = voucherData.optInt("max_voucher_count"),
                latestDispatchTime = voucherData.optLong("latest_dispatch_time"),
                enable = voucherData.optBoolean("enable"),
            )
        } else {
            WalletCoinBalance.Voucher()
        }

        return WalletCoinBalance(
            wallet = wallet,
            coin = coin,
            voucher = voucher
        )
    }

    /**
     * Unlike parseBarInfo, items here ignore start and end: the first one matching status and
     * mobile display gives banner_image. Otherwise default_icon is used, and an empty result falls
     * back to localImgUrl.
     */
    fun resolveImageUrl(model: JSONObject, walletBarComponent:WalletBarPresenter.BalanceType): String {
        var imgUrl: String = ""
        if (model.has("customImg")) {

            val customImgStr: String? = model.optString("customImg")
            // customImg must hold a JSON object string; otherwise this constructor throws
            // JSONException, which is not caught here.
            val customImgJsonData = JSONObject(customImgStr)
            val customImgs = customImgJsonData.optJSONArray("items")
            if (customImgs != null) {
                val status = when(walletBarComponent){
                    WalletBarPresenter.BalanceType.Wallet -> walletStatus()
                    WalletBarPresenter.BalanceType.Coin -> coinStatus()
                    else -> voucherStatus()
                }

                val currentTimestamp = System.currentTimeMillis() / 1000

                var matched = false
                for (i in 0 until customImgs.length()) {
                    val item: JSONObject = customImgs.optJSONObject(i)
                    val start = item.optLong("start")
                    val end = item.optLong("end")
                    val statusCheck = when(walletBarComponent){
                        WalletBarPresenter.BalanceType.Wallet -> item.optInt("wallet_status_check")
                        WalletBarPresenter.BalanceType.Coin -> item.optInt("coins_status_check")
                        else -> item.optInt("voucher_status_check")
                    }
                    val mobileDisplay = item.optJSONObject("display")?.optBoolean("mobile") ?: false
                    if ((statusCheck == status || statusCheck == 0) && mobileDisplay) {
                        imgUrl = item.optString("banner_image")
                        matched = true
                        break
                    }
                }
                if (!matched) {
                    imgUrl = customImgJsonData.optString("default_icon")
                }
            } else {
                imgUrl = customImgJsonData.optString("default_icon")
            }
            if (imgUrl.isEmpty()) {
                imgUrl = model.optString(LOCAL_IMAGE_URL)
            }
        } else {
            imgUrl = model.optString(LOCAL_IMAGE_URL)
        }
        return imgUrl
    }

    /**
     * Writes only to the preferences for the current user key, so voucherSeen keeps its old value
     * until the next updateVoucherState.
     */
    fun setVoucherSeen(seen: Boolean) {
        ShopeeApplication.getPrefs(voucherPrefsKey())?.edit()?.putBoolean(SEEN_VOUCHER, seen)?.apply()
    }

    companion object {
        private const val VOUCHER_KEY = "_home_wallet_voucher"
        private const val SEEN_VOUCHER = "seen_voucher"
        private const val LOCAL_IMAGE_URL = "localImgUrl"
        private const val LATEST_DISPATCH_TIME = "latest_dispatch_time"
        private const val PREV_LATEST_DISPATCH_TIME = "previous_latest_dispatch_time"
        /**
         * Fraction digits per two-letter code. walletText looks up "ES", which is not listed.
         */
        @JvmField val currencyDecimals: Map<String, Int> = mapOf(
            "SG" to 2,
            "ID" to 0,
            "MY" to 2,
            "PH" to 2,
            "TW" to 0,
            "TH" to 2,
            "VN" to 0,
            "BR" to 2
        )
    }
}

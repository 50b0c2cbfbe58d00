package com.dalveren.app.data.viewmodel

/**
 * The wallet, coin and voucher state the home wallet bar shows, as the server sends it.
 */
data class WalletCoinBalance(
    val wallet: Wallet = Wallet(),
    val coin: Coin = Coin(),
    val voucher: Voucher = Voucher()
) {
    data class Wallet(
        val isActivated: Boolean = false,
        val balance: Double = 0.0,
        val canUseWallet: Boolean = false,
        val hideWalletBalance: Boolean = false
    )

    data class Coin(
        val balance: Double = 0.0
    )

    /** count is null when the server sent none, so it can be told apart from 0. */
    data class Voucher(
        val count: Int? = null,
        val maxVoucherCount: Int = 0,
        val latestDispatchTime: Long = 0L,
        val enable: Boolean = false
    )
}

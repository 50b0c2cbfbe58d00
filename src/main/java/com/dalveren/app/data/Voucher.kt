package com.dalveren.app.data

/** A voucher as its info dialog shows it: name, the amount it is worth and the discount it gives. */
data class Voucher(
    val name: String?,
    val amount: Long,
    val discount: Long
)

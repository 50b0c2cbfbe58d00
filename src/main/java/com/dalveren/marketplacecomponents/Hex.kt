package com.dalveren.marketplacecomponents

/** Lowercase hex digits of the bytes, two per byte. */
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

package com.dalveren.marketplacecomponents.utils

/** How feature components write a byte as text; unset, bytes are written in decimal. */
object MarketplaceHexUtils {
    @JvmStatic
    var hexTransform: ((Byte) -> String)? = null
}

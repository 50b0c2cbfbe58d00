package com.dalveren.android.pluginchat.ui.product

import java.util.Collections

/** The item ids whose details were already fetched in this product-picker session. */
class ProductSessionCache {
    val itemIds: MutableSet<Long> = Collections.synchronizedSet(HashSet())
}

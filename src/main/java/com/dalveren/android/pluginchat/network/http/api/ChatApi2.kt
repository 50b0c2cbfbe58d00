package com.dalveren.android.pluginchat.network.http.api

import com.dalveren.android.pluginchat.helper.network.NetworkRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailRequest
import com.dalveren.android.pluginchat.network.http.data.item.ItemDetailResponse
import com.dalveren.android.pluginchat.network.http.data.item.ProductListRequest
import com.dalveren.android.pluginchat.network.http.data.item.ProductListResponse
import com.dalveren.android.pluginchat.network.http.data.item.RecentProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.RecentProductsResponse
import com.dalveren.android.pluginchat.network.http.data.item.ShopProductsRequest
import com.dalveren.android.pluginchat.network.http.data.item.ShopProductsResponse

/** The product APIs the product picker pages and caches with. */
interface ChatApi2 {
    fun queryForPagination(request: ProductListRequest): NetworkRequest<ProductListResponse>

    fun queryAlternative(request: ItemDetailRequest): NetworkRequest<ItemDetailResponse>

    fun addToCart(request: RecentProductsRequest): NetworkRequest<RecentProductsResponse>

    fun queryShopItems(request: ShopProductsRequest): NetworkRequest<ShopProductsResponse>
}

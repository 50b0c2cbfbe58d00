package com.dalveren.android.pluginchat.network.http.data.item

import com.dalveren.android.pluginchat.network.http.data.HttpResponse
import com.google.gson.annotations.SerializedName

class ProductListResponse(
    @SerializedName("data") val organiserSlotsBody: OrganiserSlots? = null
) : HttpResponse()

class OrganiserSlots(
    @SerializedName("slots") val organiserSlots: List<SlotItem>? = null
)

class ItemDetailResponse(
    @SerializedName("data") val detailBody: ItemDetails? = null
) : HttpResponse()

class ItemDetails(
    @SerializedName("items") val itemDetails: List<ProductItem>? = null
)

class RecentProductsResponse(
    @SerializedName("data") val carts: CartItems? = null
) : HttpResponse()

class CartItems(
    @SerializedName("slots") val cartItems: List<SlotItem>? = null
)

class ShopProductsResponse(
    @SerializedName("data") val shopItemsBody: ShopItems? = null
) : HttpResponse()

class ShopItems(
    @SerializedName("slots") val shopItems: List<SlotItem>? = null
)

class ItemListResponse(
    @SerializedName("data") val data: ItemList? = null
) : HttpResponse()

class ItemList(
    @SerializedName("items") val items: List<ProductItem>? = null
)

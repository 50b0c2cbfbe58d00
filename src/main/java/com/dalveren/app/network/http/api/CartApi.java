package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.chat.AddToCartRequest;
import com.dalveren.app.network.http.data.chat.AddToCartResponse;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersRequest;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersResponse;
import com.dalveren.app.network.http.data.chat.GetCartCountResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Api interface for the shopping cart: adding an item, the cart's orders and its item count.
 */
public interface CartApi {

	@POST("/api/v4/cart/add_to_cart")
	Call<AddToCartResponse> addToCart(@Body AddToCartRequest request);

	@POST("/api/v4/cart/get")
	Call<GetAllCartOrdersResponse> getAllCartOrders(@Body GetAllCartOrdersRequest request);

	@GET("/api/v4/cart/get_item_count")
	Call<GetCartCountResponse> getCartCount();
}

package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.coin.CoinResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Api interface for the user's coins.
 */
public interface CoinApi {

	@GET("/api/v4/coin/get_user_coins")
	Call<CoinResponse> getCoin();
}

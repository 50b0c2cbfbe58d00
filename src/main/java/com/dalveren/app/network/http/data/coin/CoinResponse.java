package com.dalveren.app.network.http.data.coin;

import com.dalveren.app.network.http.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The user's coin balance.
 */
public class CoinResponse extends BaseResponse {

	@SerializedName("data")
	private CoinData coinData;

	public CoinData getCoinData() {
		return coinData;
	}

	public static class CoinData {
		@SerializedName("available_amount")
		private Long availableAmount;

		public Long getAvailableAmount() {
			return availableAmount;
		}
	}
}

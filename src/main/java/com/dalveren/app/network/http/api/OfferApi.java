/*
 * Retrofit interface for offers. make, reply and cancel all return OfferActionResponse, while
 * getOffer by ids and getOfferList both return OfferListResponse; getOfferCount has its own types.
 * Every call POSTs its request object as the body.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.offer.GetOfferByIdsRequest;
import com.dalveren.app.network.http.data.offer.GetOfferCountRequest;
import com.dalveren.app.network.http.data.offer.GetOfferCountResponse;
import com.dalveren.app.network.http.data.offer.GetOfferListRequest;
import com.dalveren.app.network.http.data.offer.MakeOfferRequest;
import com.dalveren.app.network.http.data.offer.OfferActionResponse;
import com.dalveren.app.network.http.data.offer.OfferCancelRequest;
import com.dalveren.app.network.http.data.offer.OfferListResponse;
import com.dalveren.app.network.http.data.offer.OfferReplyRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api interface for offer related requests
 */
public interface OfferApi {
	/**
	 * The leading slashes make each path absolute from the host root, so any path in the base URL
	 * is ignored.
	 */
	@POST("/api/v4/offer/make_offer")
	Call<OfferActionResponse> makeOffer(@Body MakeOfferRequest request);

	@POST("/api/v4/offer/get_offer_count")
	Call<GetOfferCountResponse> getOfferCount(@Body GetOfferCountRequest request);

	/**
	 * Fetches specific offers by id and returns the same list shape as getOfferList.
	 */
	@POST("/api/v4/offer/get_offer")
	Call<OfferListResponse> getOffer(@Body GetOfferByIdsRequest request);

	@POST("/api/v4/offer/offer_cancel")
	Call<OfferActionResponse> cancelOffer(@Body OfferCancelRequest request);

	@POST("/api/v4/offer/get_offer_list")
	Call<OfferListResponse> getOfferList(@Body GetOfferListRequest request);

	@POST("/api/v4/offer/offer_reply")
	Call<OfferActionResponse> replyOffer(@Body OfferReplyRequest request);
}

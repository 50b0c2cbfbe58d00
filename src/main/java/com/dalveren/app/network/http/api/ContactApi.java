package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.contact.GetUpdatedContactListResponse;
import com.dalveren.app.network.http.data.contact.GetUserContactBriefListResponse;

import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.network.http.data.contact.UpdateContactRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api interface for the user's synced contacts (phone book, Facebook, email) on the server.
 */
public interface ContactApi {
	/**
	 * One page of the contacts of one list type, with the users they belong to.
	 */
	@GET("api/v4/contact/get_user_contact_brief_list")
	Call<GetUserContactBriefListResponse> getUserContactBriefList(@Query("offset") Integer offset,
			@Query("limit") Integer limit, @Query("list_type") Integer listType);

	/**
	 * The contacts of one list type that changed since lastSyncTime.
	 */
	@GET("api/v4/contact/get_updated_contact_list")
	Call<GetUpdatedContactListResponse> getUpdatedContactList(@Query("last_sync_time") Integer lastSyncTime,
			@Query("list_type") Integer listType);

	/**
	 * Adds and removes the user's synced contacts, or clears them all.
	 */
	@POST("api/v4/contact/update_contact")
	Call<BaseResponse> updateContact(@Body UpdateContactRequest request);
}

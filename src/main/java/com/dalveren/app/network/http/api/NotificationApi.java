/*
 * Retrofit interface for notification data. It has six POST calls, and each sends its body object
 * and returns a parsed V4 response wrapped in a Call. The request runs only when the Call is
 * executed or enqueued.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.ActionGetFolderPreview;
import com.dalveren.app.network.http.data.GetActivityListData;
import com.dalveren.app.network.http.data.noti.ResponseActionContentListV4;
import com.dalveren.app.network.http.data.noti.ResponseActionGetFolderPreviewV4;
import com.dalveren.app.network.http.data.noti.ResponseActionIdListV4;
import com.dalveren.app.network.http.data.noti.ResponseActivityListV4;
import com.dalveren.app.network.http.data.noti.ResponseCommonV4;
import com.dalveren.protocol.action.ActionGetContent;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.RemoveActivity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api interface for notification related HTTP requests.
 */
public interface NotificationApi {
	@POST("api/v4/notification/get_activity_list")
	Call<ResponseActivityListV4> getActivityList(@Body GetActivityListData data);

	/**
	 * removeAction and removeActivity take the same body type, RemoveActivity, and return the same
	 * ResponseCommonV4, so only their paths differ.
	 */
	@POST("api/v4/notification/remove_action")
	Call<ResponseCommonV4> removeAction(@Body RemoveActivity data);

	@POST("api/v4/notification/get_action_content_list")
	Call<ResponseActionContentListV4> getActionContentList(@Body ActionGetContent data);

	/**
	 * Mirrors getActionContentList with a different body and response type, so these two calls are
	 * easy to mix up.
	 */
	@POST("api/v4/notification/get_action_id_list")
	Call<ResponseActionIdListV4> getActionIdList(@Body ActionGetIdList data);

	@POST("api/v4/notification/get_action_folder_preview")
	Call<ResponseActionGetFolderPreviewV4> getActionFolderPreview(@Body ActionGetFolderPreview data);

	@POST("api/v4/notification/remove_activity")
	Call<ResponseCommonV4> removeActivity(@Body RemoveActivity data);
}

package com.dalveren.app.marketplacecomponents.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** Where a feature component's definition zip is, asked from the app's server. */
interface ComponentApi {
    @GET("api/v4/feature_component/get_zip_info")
    fun getZipInfo(@Query("component_id") componentId: String): Call<ComponentResponse>
}

/*
 * Declares one Retrofit GET search whose inputs all travel as query parameters.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.user.SearchMyCustomerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CustomerSearchApi {
    /**
     * The path is relative, so it resolves under the base URL's path. The primitive offset, limit
     * and official_only always appear in the query, but a null keyword is left out.
     */
    @GET("api/v4/search/search_my_customer")
    Call<SearchMyCustomerResponse> searchMyCustomer(@Query("keyword") String keyword,
                                                    @Query("offset") int offset,
                                                    @Query("limit") int limit,
                                                    @Query("official_only") boolean official_only);
}

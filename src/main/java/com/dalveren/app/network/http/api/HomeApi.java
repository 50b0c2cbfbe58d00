/*
 * Retrofit interface whose calls return RxJava Observables: the homepage payload as a raw body, a
 * division lookup by coordinates, and a GET or POST to any URL the caller gives. No request is
 * sent until the returned Observable is subscribed to.
 */
package com.dalveren.app.network.http.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeApi {
    /**
     * Every argument becomes a query parameter: the float and the booleans are sent as text, and
     * any string left null is omitted from the URL.
     */
    @GET("api/v4/native/homepage")
    io.reactivex.Observable<ResponseBody> getHomepage(
            @Query("pixel_ratio") float pixelRatio,
            @Query("landing_page_banners_version") String landingPageBannersVersion,
            @Query("skinny_banners_version") String skinnyBannersVersion,
            @Query("home_squares_version") String homeSquaresVersion,
            @Query("home_squares_background_version") String homeSquaresBackgroundVersion,
            @Query("dp_carousel_version") String dpCarouselVersion,
            @Query("dp_scrolling_version") String dpScrollingVersion,
            @Query("location") String location,
            @Query("lat") String lat,
            @Query("lon") String lon,
            @Query("fs_need_personalize") boolean fsNeedPersonalize,
            @Query("fs_sort_soldout") boolean fsSortSoldout,
            @Query("fs_with_mega_sale_items") boolean fsWithMegaSaleItems,
            @Query("ft_dp_quick_buy") boolean ftDpQuickBuy,
            @Query("home_carousel_space_key") String homeCarouselSpaceKey,
            @Query("skinny_space_key") String skinnySpaceKey,
            @Query("fs_with_shopee_food_items") boolean fsWithShopeeFoodItems
    );

    /**
     * The administrative divisions at a coordinate; source names the asking feature.
     */
    @GET("api/v4/location/get_division_hierarchy")
    io.reactivex.Observable<com.dalveren.app.network.http.data.GeoAddressResponse> getGeoAddress(
            @Query("latitude") float latitude,
            @Query("longitude") float longitude,
            @Query("source") String source
    );

    @GET
    io.reactivex.Observable<ResponseBody> getByUrl(
            @Url String url
    );

    /**
     * Sends the given RequestBody unchanged, with its own media type, to the URL the caller
     * supplies.
     */
    @POST
    io.reactivex.Observable<ResponseBody> postByUrl(
            @Url String url,
            @Body RequestBody requestBody
    );
}

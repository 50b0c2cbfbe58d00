/*
 * Retrofit interface for the four workbench endpoints that the chat tasks call. Each task creates
 * its own implementation from ChatNetworkUtils.getRetrofit() and runs the returned Call through
 * ChatNetworkUtils.executeRequest. Every method takes the Authorization, User-Id and Is-ToB
 * headers as arguments, so callers supply the bearer token, user id and flag on each call.
 */
package com.dalveren.sz.sellersupport.chat.network.service;

import com.dalveren.sz.sellersupport.chat.data.entity.GetVoucherResponseEntity;
import com.dalveren.sz.chatbot.entity.NullEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WorkbenchApiService {

  /**
   * Reads one voucher: voucherId fills the {id} path segment, and the shop id and code go as query
   * parameters.
   */
  @GET("api/workbenchapi/v1.2/app/voucher/{id}")
  Call<GetVoucherResponseEntity> getVoucher(
      @Path("id") long voucherId, @Query("shop_id") long shopId,
      @Query("voucher_code") String voucherCode,
      @Header("Authorization") String authorization,
      @Header("User-Id") long userId, @Header("Is-ToB") boolean isToB
  );

  /**
   * Claims a voucher at the same path as getVoucher but with PUT; the caller supplies the already
   * serialized body along with its Content-Type header.
   */
  @PUT("api/workbenchapi/v1.2/app/voucher/{id}")
  Call<NullEntity> claimVoucher(
      @Path("id") long voucherId,
      @Body RequestBody params,
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("User-Id") long userId,
      @Header("Is-ToB") boolean isToB);

  /**
   * Looks up one order by the shop_id and order_id query parameters; a Content-Type header is sent
   * even though the GET has no body.
   */
  @GET("api/workbenchapi/v1.2/app/orders/order_by_order_id")
  Call<OrderInfoEntity> getOrderInfo(
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("User-Id") long userId,
      @Header("Is-ToB") boolean isToB,
      @Query("shop_id") long shop_id,
      @Query("order_id") long order_id);

  /**
   * Posts a caller-built JSON body, and the response is read as a List of ProductItemEntity.
   */
  @POST("api/workbenchapi/v1.2/app/items/get")
  Call<List<ProductItemEntity>> getItems(
      @Header("Content-Type") String contentType,
      @Header("Authorization") String authorization,
      @Header("User-Id") long user_id,
      @Header("Is-ToB") boolean isToB,
      @Body
      RequestBody data);
}

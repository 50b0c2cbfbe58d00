package com.dalveren.plugins.chatinterface.product.api;

/**
 * Search terms within one shop, paged by limit and offset.
 */
public interface ProductRequest {
  String getRequestId();

  String getKeyword();

  String getShopId();

  int getLimit();

  int getOffset();
}

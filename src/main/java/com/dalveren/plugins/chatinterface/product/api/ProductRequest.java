package com.dalveren.plugins.chatinterface.product.api;

/**
 * Search terms plus sort order, paged by limit and offset.
 */
public interface ProductRequest {
  String getRequestId();

  String getKeyword();

  String getSortBy();

  int getLimit();

  int getOffset();
}

/*
 * Read-only view of product filter settings: three flags and four int values, among them type,
 * limit and offset.
 */
package com.dalveren.plugins.chatinterface.product.api;

public interface ProductFilter {
	boolean isFree();
	boolean isValid();
	boolean isEnabled();
	int getType();
	int getLimit();
	int getOffset();
	int getCount();
}

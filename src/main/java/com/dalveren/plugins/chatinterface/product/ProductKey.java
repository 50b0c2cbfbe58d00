/*
 * Holds a product type and an id in final fields.
 */
package com.dalveren.plugins.chatinterface.product;

public final class ProductKey {
	public final int type;
	public final long id;

	public ProductKey(int type, int parse, long id) {
		this.type = type;
		this.id = id;
	}
}

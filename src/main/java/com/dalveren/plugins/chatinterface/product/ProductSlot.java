/*
 * Places an item id at an index within a product type, all held in final fields.
 */
package com.dalveren.plugins.chatinterface.product;

public final class ProductSlot {
	public final int type;
	public final long itemId;
	public final int index;

	public ProductSlot(int type, long itemId, int index) {
		this.type = type;
		this.itemId = itemId;
		this.index = index;
	}

	// bit 4 of defaultsMask replaces index with its default
	public ProductSlot(int type, long itemId, int index, int defaultsMask) {
		this(type, itemId, (defaultsMask & 4) != 0 ? 0 : index);
	}
}

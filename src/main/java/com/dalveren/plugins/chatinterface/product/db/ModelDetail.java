/*
 * Maps one model of an item to a row of cpl_model_detail through OrmLite. The row is keyed by
 * model_id and is tied to its item through the indexed item_id column. Getters and setters are
 * plain and do no checking.
 */
package com.dalveren.plugins.chatinterface.product.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cpl_model_detail")
public class ModelDetail {
	/**
	 * index = true makes OrmLite create a database index on item_id, which speeds up queries that
	 * filter by item.
	 */
	@DatabaseField(columnName = "item_id", index = true) private long itemId;
	/**
	 * model_id alone is the primary key, so one model id cannot appear under two different items.
	 */
	@DatabaseField(columnName = "model_id", id = true) private long modelId;
	@DatabaseField(columnName = "name") private String name;
	@DatabaseField(columnName = "currency") private String currency;
	@DatabaseField(columnName = "price") private long price;
	/**
	 * Unlike price_before_discount in cpl_item_detail, this column name is camel case, so the two
	 * tables spell the same idea differently.
	 */
	@DatabaseField(columnName = "priceBeforeDiscount") private long priceBeforeDiscount;
	@DatabaseField(columnName = "stock") private int stock;
	/**
	 * Tier indexes are kept as one text column, and this class does not parse them.
	 */
	@DatabaseField(columnName = "tierIndexes") private String tierIndexes;
	
	public String getCurrency() {
		return currency;
	}
	
	public long getModelId() {
		return modelId;
	}
	
	public String getName() {
		return name;
	}
	
	public long getPrice() {
		return price;
	}
	
	public final long getPriceBeforeDiscount() {
		return priceBeforeDiscount;
	}
	
	public int getStock() {
		return stock;
	}
	
	public String getTierIndexes() {
		return tierIndexes;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	
	public void setModelId(long modelId) {
		this.modelId = modelId;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setPrice(long price) {
		this.price = price;
	}
	
	public void setPriceBeforeDiscount(long priceBeforeDiscount) {
		this.priceBeforeDiscount = priceBeforeDiscount;
	}
	
	public void setStock(int stock) {
		this.stock = stock;
	}
	
	public void setTierIndexes(String tierIndexes) {
		this.tierIndexes = tierIndexes;
	}
}

/*
 * Maps one product item to a row of the cpl_item_detail table through OrmLite annotations, keyed
 * by item_id. The setters and getters read and write the columns directly, with no checks. OrmLite
 * builds instances through the implicit no-argument constructor. create builds a minimal row by
 * setting private fields directly.
 */
package com.dalveren.plugins.chatinterface.product.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cpl_item_detail")
public class ItemDetail {
	/**
	 * id = true makes item_id the primary key, so no two rows in the table share an id.
	 */
	@DatabaseField(columnName = "item_id", id = true) private long id;
	/**
	 * This column name keeps camel case, unlike item_id, price_before_discount and size_chart, so
	 * any raw query must match each spelling exactly.
	 */
	@DatabaseField(columnName = "shopId") private int shopId;
	@DatabaseField(columnName = "name") private String name;
	@DatabaseField(columnName = "brand") private String brand;
	/**
	 * Images, like size_chart, variations and wholesale_tiers, is kept as one text column, and any
	 * structure inside the string is not parsed by this class.
	 */
	@DatabaseField(columnName = "images") private String images;
	@DatabaseField(columnName = "country") private String country;
	@DatabaseField(columnName = "currency") private String currency;
	/**
	 * Prices are whole numbers held in a long, with no decimal part.
	 */
	@DatabaseField(columnName = "price") private long price;
	@DatabaseField(columnName = "flag") private int flag;
	@DatabaseField(columnName = "price_before_discount") private long priceBeforeDiscount;
	@DatabaseField(columnName = "size_chart") private String sizeChart;
	/**
	 * defaultValue "1" is the column default in the table that OrmLite creates, while create
	 * stores -228 explicitly.
	 */
	@DatabaseField(columnName = "status", defaultValue = "1") private int status;
	@DatabaseField(columnName = "stock") private int stock;
	@DatabaseField(columnName = "variations") private String variations;
	@DatabaseField(columnName = "wholesale_tiers") private String wholesaleTiers;
	/**
	 * cTime and mTime are plain ints, so any time value stored here must fit in 32 bits.
	 */
	@DatabaseField(columnName = "cTime") private int cTime;
	@DatabaseField(columnName = "mTime") private int mTime;
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setStock(int stock) {
		this.stock = stock;
	}
	
	public void setVariations(String variations) {
		this.variations = variations;
	}
	
	public void setWholesaleTiers(String wholesaleTiers) {
		this.wholesaleTiers = wholesaleTiers;
	}
	
	public void setCTime(int cTime) {
		this.cTime = cTime;
	}
	
	public void setMTime(int mTime) {
		this.mTime = mTime;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public int getFlag() {
		return flag;
	}
	
	public long getId() {
		return id;
	}
	
	public String getImages() {
		return images;
	}
	
	public String getName() {
		return name;
	}
	
	public long getPrice() {
		return price;
	}
	
	public long getPriceBeforeDiscount() {
		return priceBeforeDiscount;
	}
	
	public int getShopId() {
		return shopId;
	}
	
	public String getSizeChart() {
		return sizeChart;
	}
	
	public int getStatus() {
		return status;
	}
	
	public int getStock() {
		return stock;
	}
	
	public String getVariations() {
		return variations;
	}
	
	public String getWholesaleTiers() {
		return wholesaleTiers;
	}
	
	public int getMTime() {
		return mTime;
	}
	
	public void setBrand(String brand) {
		this.brand = brand;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setImages(String images) {
		this.images = images;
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
	
	public void setShopId(int shopId) {
		this.shopId = shopId;
	}
	
	public void setSizeChart(String sizeChart) {
		this.sizeChart = sizeChart;
	}

	/**
	 * Only shop id, id, name, images and status are set, so price, stock and flag stay 0, and
	 * brand, country, currency and the other text fields stay null. emptyName is a string resource
	 * id that ResourceHelper.getString resolves when create is called.
	 */
	public static ItemDetail create(int shopId, long vId, int emptyName) {
		ItemDetail item = new ItemDetail();
		item.shopId = shopId;
		item.id = vId;
		item.name = com.ixtefen.android.appkit.tools.ResourceHelper.getString(emptyName);
		item.images = "";
		// This status differs from the column default of 1, so rows built here can be picked out
		// by status.
		item.status = -228;
		return item;
	}
}

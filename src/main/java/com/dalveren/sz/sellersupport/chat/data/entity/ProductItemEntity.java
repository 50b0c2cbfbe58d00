/*
 * Plain serializable bean for one product item, with getters, setters and a validity rule derived
 * from stock and status.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import com.dalveren.sdk.bean.BaseBean;

import java.io.Serializable;

public class ProductItemEntity extends BaseBean implements Serializable {

    private String image;
    private long item_id;
    private String name;
    private String price;
    private long shop_id;
    private int status;
    private long stock;

    public ProductItemEntity() {
    }

    public String getImage() {
        return image;
    }

    public long getItem_id() {
        return item_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public long getShop_id() {
        return shop_id;
    }

    public int getStatus() {
        return status;
    }

    public long getStock() {
        return stock;
    }

    /**
     * Status 0 is never invalid, status 1 is invalid only when stock is 0 or below, and any other
     * status is always invalid. For example, status 1 with stock 0 gives true, status 0 with stock
     * 0 gives false, and status 2 with stock 5 gives true.
     */
    public boolean isInvalid() {
        if ((getStock() <= 0 && getStatus() != 0) || (getStatus() != 1 && getStatus() != 0)) {
            return true;
        }
        return false;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItem_id(long item_id) {
        this.item_id = item_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Takes an int and widens it into the long field, so values beyond int range cannot be set
     * here; setStock does the same.
     */
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}

package com.dalveren.app.database.orm.bean;

/**
 * A stored model (variant) of an item, whether of the item itself (DBModel) or of a snapshot of it
 * (DBModelSnapshot); the mappers fill either through this.
 */
public interface IModelDetail {
    long getModelId();

    long getPrice();

    long getPriceBeforeDiscount();

    void setModelId(long modelId);

    void setItemId(long itemId);

    void setName(String name);

    void setCurrency(String currency);

    void setPrice(long price);

    void setPriceBeforeDiscount(long priceBeforeDiscount);

    void setNormalPrice(long normalPrice);

    void setPriceRuleId(long priceRuleId);

    void setPriceRebate(long priceRebate);

    void setStock(int stock);

    void setStatus(int status);

    void setSold(int sold);

    void setExtInfo(byte[] extInfo);
}

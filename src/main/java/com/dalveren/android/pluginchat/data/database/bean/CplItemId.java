/*
 * Maps one row of the cpl_item_id table through ORMLite annotations. A row holds an item id, a
 * shop id, an int time value and an indexed tag, next to a generated key.
 */
package com.dalveren.android.pluginchat.data.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(
   tableName = "cpl_item_id"
)
public class CplItemId {
   /**
    * ORMLite fills this key on insert, so an instance built with the four-argument constructor
    * keeps zero here until it is saved.
    */
   @DatabaseField(
      columnName = "id",
      generatedId = true
   )
   private long id;
   @DatabaseField(
      columnName = "item_id"
   )
   private long itemId;
   @DatabaseField(
      columnName = "shop_id"
   )
   private int shopId;
   @DatabaseField(
      columnName = "m_time"
   )
   private int mTime;
   @DatabaseField(
      columnName = "tag",
      index = true
   )
   private String tag;

   public long getItemId() {
      return this.itemId;
   }

   public int getShopId() {
      return this.shopId;
   }

   public int getMTime() {
      return this.mTime;
   }

   /**
    * ORMLite needs a no-argument constructor to build instances when it reads rows.
    */
   public CplItemId() {
   }

   public CplItemId(long itemId, int shopId, int mTime, String tag) {
      this.itemId = itemId;
      this.shopId = shopId;
      this.mTime = mTime;
      this.tag = tag;
   }
}

/*
 * Sends an UpdateShop message for shop as command 7 with post_to_feed always false.
 */
package com.dalveren.app.network.request;

import com.beetalklib.network.tcp.TcpPacket;
import com.dalveren.protocol.action.UpdateShop;
import com.dalveren.protocol.shop.Shop;

public class UpdateShopRequest extends ProtocolRequest {

  public Shop shop;

  @Override
  public TcpPacket createPacket() {
    UpdateShop.Builder builder = new UpdateShop.Builder();
    builder.requestid(requestId.asString()).shop(this.shop).post_to_feed(false);
    return new TcpPacket(
        7, builder.build().toByteArray());
  }

  /**
   * Stores the shop, runs prepare and sends at once.
   */
  public void setShop(Shop shop) {
    this.shop = shop;
    prepare();
    send();
  }
}

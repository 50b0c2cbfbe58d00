/*
 * Exposes the OrderXFactory through one getter, which AppUserComponent inherits.
 */
package com.dalveren.app.appuser;

public interface OrderFactoryComponent {
    com.dalveren.app.domain.data.order.xfactory.OrderXFactory getOrderItemFactory();
}

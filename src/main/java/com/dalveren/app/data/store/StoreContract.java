/*
 * Marker interface with no methods; AbTestStore implements it.
 */
package com.dalveren.app.data.store;

public interface StoreContract {
}

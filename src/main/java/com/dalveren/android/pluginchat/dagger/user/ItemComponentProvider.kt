/*
 * Passes get straight through to the wrapped ProductDataComponent provider with no caching, so
 * each call gets whatever that provider returns.
 */
package com.dalveren.android.pluginchat.dagger.user

import com.dalveren.android.pluginchat.data.component.ProductDataComponent
import javax.inject.Provider

class ItemComponentProvider(
    @JvmField val userComponent: UserModule,
    @JvmField val itemComponentProvider: Provider<ProductDataComponent>)
    : Provider<ProductDataComponent> {
  override fun get(): ProductDataComponent {
    return itemComponentProvider.get()
  }
}

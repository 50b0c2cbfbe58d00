package com.dalveren.sz.sellersupport

import android.app.Application
import com.dalveren.base.PluginBase
import com.dalveren.sdk.modules.chat.ChatSdkManager
// import com.dalveren.sz.sellersupport.chat.ChatImageFeature (in no file)
// import com.dalveren.sz.sellersupport.chat.ChatOrderFeature (in no file)
// import com.dalveren.sz.sellersupport.chat.ChatProductFeature (in no file)
// import com.dalveren.sz.sellersupport.chat.ChatTextFeature (in no file)
// import com.dalveren.sz.sellersupport.chat.ChatVoucherFeature (in no file)
import com.dalveren.sz.sellersupport.chat.VoucherMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageHandler
// import com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleFeature (in no file)

/**
 * Plugin entry point. init adds this module's chat message handlers and features to the shared
 * ChatSdkManager registry.
 */
class SellerSupportFeatureProvider : PluginBase() {
    override fun init(app: Application) {
        // Each handler and feature below is a fresh instance on the same registry. A message type
        // left out of this list is not wired up by this plugin.
        ChatSdkManager.getInstance().registry.register(VoucherMessageHandler())

        // Left out: ChatTextFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(ChatTextFeature())

        // Left out: ChatImageFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(ChatImageFeature())

        // Left out: ChatProductFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(ChatProductFeature())

        // Left out: ChatOrderFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(ChatOrderFeature())

        // Left out: ChatVoucherFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(ChatVoucherFeature())

        ChatSdkManager.getInstance().registry.register(BundleDealMessageHandler())

        // Left out: FlashSaleFeature is in no file, and nothing tells its message type id.
        // ChatSdkManager.getInstance().registry.register(FlashSaleFeature())

        ChatSdkManager.getInstance().registry.register(AddOnDealMessageHandler())
    }
}

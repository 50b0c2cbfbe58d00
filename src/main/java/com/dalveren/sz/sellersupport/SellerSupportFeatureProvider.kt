/*
 * Registers the seller-support chat message handlers and features with the chat SDK's shared
 * registry when this plugin is initialized. Each of the nine objects is created fresh and passed
 * to one register call. The application passed in is not read.
 */
package com.dalveren.sz.sellersupport

import android.app.Application
import com.dalveren.base.PluginBase
import com.dalveren.sdk.modules.chat.ChatSdkManager
import com.dalveren.sz.sellersupport.chat.ChatImageFeature
import com.dalveren.sz.sellersupport.chat.ChatOrderFeature
import com.dalveren.sz.sellersupport.chat.ChatProductFeature
import com.dalveren.sz.sellersupport.chat.ChatTextFeature
import com.dalveren.sz.sellersupport.chat.ChatVoucherFeature
import com.dalveren.sz.sellersupport.chat.VoucherMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.addondeal.AddOnDealMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.BundleDealMessageHandler
import com.dalveren.sz.sellersupport.chat.feature.flashsale.FlashSaleFeature

class SellerSupportFeatureProvider : PluginBase() {
    /**
     * Each line looks up the SDK singleton again and registers one new instance, in this fixed
     * order: voucher handler, text, image, product, order, voucher feature, bundle deal, flash
     * sale, add-on deal.
     */
    override fun init(app: Application) {
        ChatSdkManager.getInstance().registry.register(VoucherMessageHandler())

        ChatSdkManager.getInstance().registry.register(ChatTextFeature())

        ChatSdkManager.getInstance().registry.register(ChatImageFeature())

        ChatSdkManager.getInstance().registry.register(ChatProductFeature())

        ChatSdkManager.getInstance().registry.register(ChatOrderFeature())

        ChatSdkManager.getInstance().registry.register(ChatVoucherFeature())

        ChatSdkManager.getInstance().registry.register(BundleDealMessageHandler())

        ChatSdkManager.getInstance().registry.register(FlashSaleFeature())

        ChatSdkManager.getInstance().registry.register(AddOnDealMessageHandler())
    }
}

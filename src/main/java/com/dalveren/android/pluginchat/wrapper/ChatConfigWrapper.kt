/*
 * Reads chat settings from a ConfigStore looked up through the service router; the shortcut count
 * is 5 whenever the store is missing or returns null.
 */
package com.dalveren.android.pluginchat.wrapper

import com.dalveren.android.pluginchat.ChatFeatureProvider
import com.dalveren.commonbase.data.store.ConfigStore
import com.dalveren.core.servicerouter.ServiceRouter

class ChatConfigWrapper {
    val configStore = ServiceRouter.instance.getService(ChatFeatureProvider.getPluginContext(), ConfigStore::class.java)

    fun getChatShortcutCount() = configStore?.getConfig(
        Int::class.java,
        "chatShortcutCount",
        5
    ) ?: 5
}

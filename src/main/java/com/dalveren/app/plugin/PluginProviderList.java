/*
 * Declares, as one static list, thirteen PluginConfig entries built from constant values in a
 * fixed order. Each entry gives a short key and a provider class-name string, then two string
 * lists, two optional strings, two more lists and an optional DynamicFeatureConfig. Every list is
 * built from constants with emptyList, listOf or asList, and every absent value is null, so the
 * list comes out the same on each run. Most entries leave all optional parts null or empty; the
 * few that differ are noted on the list.
 */
package com.dalveren.app.plugin;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Holds only static data. Nothing is computed beyond building the list when the class is first
 * loaded.
 */
public final class PluginProviderList {

    /**
     * Set to null, so code that reads INSTANCE, such as the local providerList in
     * EnabledPluginsTask, gets null. The entries are reached through the static providers field.
     */
    public final static PluginProviderList INSTANCE = null;

    /**
     * List order follows the array: networkmonitor first, account last. Only the shangtang entry
     * carries a DynamicFeatureConfig, with module name dfpluginshangtang and second argument 0.
     * Three entries set the sixth argument to a module-style name: chatbot, mediabridge and
     * seller_support. The fourth list is non-empty only for chatbot, with one name, and
     * mediabridge, with eight media call names. seller_support alone has a non-empty third list,
     * holding CHAT. Every entry passes all nine arguments positionally, so a new entry must keep
     * this argument order.
     */
    public final static List<PluginConfig> providers = ArraysKt.asList(new PluginConfig[]{
            new PluginConfig(
                    "networkmonitor",
                    "com.dalveren.sz.networkmonitor.NetworkMonitorProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "shangtang",
                    "com.dalveren.pluginshangtang.ShangtangProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    new DynamicFeatureConfig("dfpluginshangtang", 0)
            ),

            new PluginConfig(
                    "rating",
                    "com.dalveren.feeds.mediapick.RatingFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "mms",
                    "com.dalveren.sz.mmsplayer.MMSFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "mediasdk",
                    "com.dalveren.sz.mediasdk.bridge.SSZMediaSDKBridgeProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "chatbot",
                    "com.dalveren.sz.chatbot.provider.ChaBotProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.listOf("sendDataToFloatingChatBubble"),
                    null,
                    "dfpluginshopee12",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "forbiddenzone",
                    "com.dalveren.pluginforbiddenzone.ForbiddenZoneFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "pfb",
                    "com.dalveren.forbiddenzone.PfbProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "friends",
                    "com.dalveren.friends.FriendsModuleFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "mediabridge",
                    "com.dalveren.pluginmediabridge.MediaBridgeFeatureProvider",
                    CollectionsKt.emptyList(),
                    ArraysKt.asList(new String[]{
                            "mediaSelect",
                            "mediaGetStatusWithId",
                            "mediaStartUploadWithId",
                            "mediaCancelUploadWithIds",
                            "mediaCleanUpWithTimestamp",
                            "mediaDeleteWithIds",
                            "mediaStartListeningForUploadProgress",
                            "mediaStopListeningForUploadProgress"
                    }),
                    null,
                    "dfpluginshopee14",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "chat",
                    "com.dalveren.android.pluginchat.ChatFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "seller_support",
                    "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider",
                    CollectionsKt.listOf("CHAT"),
                    CollectionsKt.emptyList(),
                    null,
                    "dfpluginshopee15",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            ),

            new PluginConfig(
                    "account",
                    "com.dalveren.pluginaccount.AccountFeatureProvider",
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null,
                    null,
                    CollectionsKt.emptyList(),
                    CollectionsKt.emptyList(),
                    null
            )
    });
}

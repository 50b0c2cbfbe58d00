package com.dalveren.app.plugin;

import java.util.List;

import kotlin.collections.m;

/**
 * Static list of plugin entries. Each entry has a short key, then the provider's fully qualified
 * class name. The class name is a plain string, so moving or renaming a provider class is not
 * caught at compile time here, and the string must be kept in step by hand.
 */
public final class PluginProviderList {

    public final static PluginProviderList INSTANCE = null;

    /**
     * Only the shangtang entry has a DynamicFeatureConfig, with module dfpluginshangtang.
     * EnabledPluginsTask can select an entry only when this last argument is non-null with trigger
     * 1. So every other entry here is never picked by it. Three entries put a name in the sixth
     * position: chatbot (dfpluginshopee12), mediabridge (dfpluginshopee14) and seller_support
     * (dfpluginshopee15). chatbot, mediabridge and seller_support also pass non-empty lists in the
     * third or fourth position.
     */
    public final static List<PluginConfig> providers = kotlin.collections.h.z(new PluginConfig[]{
            new PluginConfig(
                    "networkmonitor",
                    "com.dalveren.sz.networkmonitor.NetworkMonitorProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "shangtang",
                    "com.dalveren.pluginshangtang.ShangtangProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    new DynamicFeatureConfig("dfpluginshangtang", 0, null, false, 8)
            ),

            new PluginConfig(
                    "rating",
                    "com.dalveren.feeds.mediapick.RatingFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "mms",
                    "com.dalveren.sz.mmsplayer.MMSFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "chatbot",
                    "com.dalveren.sz.chatbot.provider.ChaBotProvider",
                    m.a_4,
                    io.reactivex.plugins.a.A("sendDataToFloatingChatBubble"),
                    null,
                    "dfpluginshopee12",
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "forbiddenzone",
                    "com.dalveren.pluginforbiddenzone.ForbiddenZoneFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "pfb",
                    "com.dalveren.forbiddenzone.PfbProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "friends",
                    "com.dalveren.friends.FriendsModuleFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "mediabridge",
                    "com.dalveren.pluginmediabridge.MediaBridgeFeatureProvider",
                    m.a_4,
                    kotlin.collections.h.z(new String[]{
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
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "chat",
                    "com.dalveren.android.pluginchat.ChatFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "seller_support",
                    "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider",
                    io.reactivex.plugins.a.A("CHAT"),
                    m.a_4,
                    null,
                    "dfpluginshopee15",
                    m.a_4,
                    m.a_4,
                    null
            ),

            new PluginConfig(
                    "account",
                    "com.dalveren.pluginaccount.AccountFeatureProvider",
                    m.a_4,
                    m.a_4,
                    null,
                    null,
                    m.a_4,
                    m.a_4,
                    null
            )
    });
}

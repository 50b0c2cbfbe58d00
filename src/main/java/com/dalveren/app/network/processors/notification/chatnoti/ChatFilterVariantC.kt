/*
 * Holds an unreplied chat cache, an event bus and a feature toggle manager, and adds nothing to
 * the inherited parsing.
 */
package com.dalveren.app.network.processors.notification.chatnoti

import com.dalveren.app.data.store.UnrepliedChatCache
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager

class ChatFilterVariantC(
    val unRepliedChatStore: UnrepliedChatCache,
    val eventBus: EventBus,
    val featureToggleManager: FeatureToggleManager,
) : ChatFilterNotificationProcessorBase() {}

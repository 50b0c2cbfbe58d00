/*
 * Handles responses to command 238 for attribute matching. onPacket decodes a
 * ResponseMatchAttribute with Wire and drops its request id from the packet registry. On a
 * non-zero error code it posts "CMD_MATCH_ATTRIBUTE_ERROR" with that code on the network bus. A
 * text message on the same command always posts that error with -100 instead, and Dependencies are
 * fetched from the application component on each call rather than held by the processor.
 */
package com.dalveren.app.network.processors;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AttributeCacheHolder;
import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.util.OrderNavigator;
import com.dalveren.protocol.action.ResponseMatchAttribute;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.Objects;

public class MatchAttributeProcessor extends BaseProcessor {
    /**
     * Bundle supplied by the application component. This processor reads only errorNotifier, whose
     * null check must pass before any error is posted.
     */
    public static class Dependencies {
        public final AttributeCacheHolder dataStore;
        public com.dalveren.app.util.EventBus errorNotifier;
        public final OrderNavigator settings;

        public Dependencies(com.dalveren.app.util.EventBus errorNotifier, OrderNavigator settings, AttributeCacheHolder dataStore) {
            this.errorNotifier = errorNotifier;
            this.settings = settings;
            this.dataStore = dataStore;
        }
    }

    @Override
    public int cmdId() {
        return 238;
    }

    @Override
    public void onPacket(byte[] bArr, int i) throws IOException {
        Wire wire = NetworkCodec.wire;
        boolean succeeded = false;
        // Only the first i bytes are parsed. A decode failure throws out to dispatch before
        // cancelRequest runs, so the pending entry stays.
        ResponseMatchAttribute response = wire.parseFrom(bArr, 0, i, ResponseMatchAttribute.class);
        cancelRequest(response.requestid);
        Dependencies dependencies = ShopeeApplication.get().component.matchAttributeDependencies();
        Objects.requireNonNull(dependencies);
        // The error path leaves the request in NetworkRequestManager; only a zero code removes it
        // there.
        if (AppTools.toInt(response.errcode) == 0) {
            succeeded = true;
        } else {
            com.dalveren.app.util.EventBus errorNotifier = dependencies.errorNotifier;
            EventBusMessage message = new EventBusMessage(response.errcode);
            Objects.requireNonNull(errorNotifier);
            EventBus.post("CMD_MATCH_ATTRIBUTE_ERROR", message, EventBus.Bus.NETWORK_BUS);
        }
        // An accepted match releases its pending request; the answer carries no more than its code.
        if (succeeded) {
            NetworkRequestManager.getInstance().removeRequest(response.requestid);
        }
    }

    @Override
    public void onMessage(String str) {
        com.dalveren.app.util.EventBus errorNotifier = ShopeeApplication.get().component.matchAttributeDependencies().errorNotifier;
        // The text body is ignored, and the fixed code -100 is posted every time.
        EventBusMessage message = new EventBusMessage(Integer.valueOf(-100));
        Objects.requireNonNull(errorNotifier);
        EventBus.post("CMD_MATCH_ATTRIBUTE_ERROR", message, EventBus.Bus.NETWORK_BUS);
    }
}

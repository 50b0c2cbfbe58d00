/*
 * Records a new follow or timeline red dot. When the region config does not hide Timeline, it
 * passes the notification time to FollowCounter and fires followRedDot. TimelineRedDotProcessor
 * overrides getRedDotCode to return 28, so one body serves codes 14 and 28.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.util.EventBus;
import com.dalveren.arch.network.tcp.processor.BaseProcessor.NotificationHandler;
import com.dalveren.protocol.action.Notification;

public class FollowRedDotProcessor implements NotificationHandler {

    public static class Dependencies {

        public final FollowCounter followCounter;
        public final RegionConfigStore regionConfigStore;
        public final EventBus util;

        public Dependencies(FollowCounter followCounter, RegionConfigStore regionConfigStore, EventBus util) {
            this.followCounter = followCounter;
            this.regionConfigStore = regionConfigStore;
            this.util = util;
        }
    }

    /**
     * Returns the code this handler is registered under; subclasses override it to reuse
     * onNotification.
     */
    public int getRedDotCode() {
        return 14;
    }

    @Override
    public void onNotification(Notification notification) {

        Dependencies deps = ShopeeApplication.get().component.getFollowRedDotDependencies();
        // For both values in use, 14 here and 28 in the subclass, the code test passes, so only
        // hideTimeline decides; a subclass returning any other code would never update the
        // counter.
        final int redDotCode = getRedDotCode();

        // The follow (14) and timeline (28) codes are handled, only where the Timeline feature is
        // shown
        if (!deps.regionConfigStore.getRegionConfig().hideTimeline() && (redDotCode == 14 || redDotCode == 28)) {
            deps.followCounter.onReceiveNewRedDot(AppTools.toInt(notification.notification_time));
            deps.util.events().followRedDot.fire();
        }
    }
}

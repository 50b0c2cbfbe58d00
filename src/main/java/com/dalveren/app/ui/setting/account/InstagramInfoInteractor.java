/*
 * Looks up the Instagram username for the stored access token and posts it on the shared
 * instagramInfoEvent. Each path through execute posts that event exactly once. On success it
 * carries the username. When the token is missing or the profile fetch throws IOException, it
 * carries null, so listeners must handle null data.
 */
package com.dalveren.app.ui.setting.account;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.io.IOException;

public class InstagramInfoInteractor extends BaseInteractor {
    public InstagramClient instagramClient;
    public final EventBus appContext;

    public InstagramInfoInteractor(EventBus context) {
        super(context);
        this.appContext = context;
    }

    @Override
    public void execute() {
        try {
            String accessToken = this.instagramClient.authManager().getAccessToken();
            if (accessToken != null) {
                // The profile is returned directly by this call, so execute waits for the network
                // fetch before posting.
                InstagramAPI.Profile profile = this.instagramClient.api().getProfileSync(accessToken);
                EventBusEvent profileEvent = this.appContext.getEvents().instagramInfoEvent;
                // The same event object is shared, so data is overwritten before each post.
                profileEvent.data = profile.getUsername();
                profileEvent.post();
                // Returns early so the null-data post below runs only when no token exists.
                return;
            }
            AppLogger.error("onExecute: Access token is null.");
            EventBusEvent emptyEvent = this.appContext.getEvents().instagramInfoEvent;
            emptyEvent.data = null;
            emptyEvent.post();
        } catch (IOException e) {
            AppLogger.error("onExecute: Exception while fetching instagram profile.", e);
            EventBusEvent failedEvent = this.appContext.getEvents().instagramInfoEvent;
            failedEvent.data = null;
            failedEvent.post();
        }
    }

    @Override
    public String getName() {
        return "GetInstagramInfoInteractor";
    }
}

/*
 * Turns the Instagram client's cached media into InstagramImageItem entries and posts them on
 * instagramImagesEvent. When loadMore is set, it first fetches more media synchronously with the
 * stored access token. If that fetch fails, it posts null instead of a list and stops. Images and
 * carousel albums contribute their media URL, videos their thumbnail URL, and media of any other
 * type are left out.
 */
package com.dalveren.app.domain.interactor;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.instagram.InstagramImageItem;
import com.dalveren.app.util.EventBus;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.instagram.api.InstagramAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Interactor for loading instagram photos.
 * Supports loading more photos before the cached ones are posted.
 */
public class LoadInstagramImageInteractor extends BaseInteractor {

    public final InstagramClient instagramClient;
    public final EventBus appContext;

    /**
     * Set by the caller before execute. When false, the network call is skipped and only what is
     * already cached gets posted.
     */
    public boolean loadMore;

    public LoadInstagramImageInteractor(EventBus eventBus,
            InstagramClient instagramClient) {
        super(eventBus);
        this.appContext = eventBus;
        this.instagramClient = instagramClient;
    }

    @Override
    public void execute() {

        List<InstagramImageItem> list;
        if (loadMore) {
            try {
                // Passes 25 as the count. The return value is ignored here; the list posted below
                // is read afterwards from getCachedMedia.
                instagramClient.api()
                        .getMoreMediaSync(instagramClient.authManager().getAccessToken(), 25);
            } catch (IOException e) {
                AppLogger.error("onExecute: Exception while fetching images.", e);
                EventBusEvent eventBusEvent = appContext.getBus().instagramImagesEvent;
                // Null data marks a failed fetch, as opposed to an empty list when the cache
                // simply holds no usable media.
                eventBusEvent.data = null;
                eventBusEvent.post();
                return;
            }
        }

        EventBusEvent eventBusEvent = appContext.getBus().instagramImagesEvent;
        list = new ArrayList<>();
        List<InstagramAPI.Media> cached = instagramClient.api().getCachedMedia();
        // For example, a cache of one image, one video and one item of another type yields a
        // posted list of two items.
        for (InstagramAPI.Media media : cached) {
            String mediaUrl = null;
            if (media.getMediaType() == InstagramAPI.MediaType.IMAGE
                    || media.getMediaType() == InstagramAPI.MediaType.CAROUSEL_ALBUM) {
                mediaUrl = media.getMediaUrl();
            }
            if (media.getMediaType() == InstagramAPI.MediaType.VIDEO) {
                mediaUrl = media.getThumbnailUrl();
            }

            // add this entry to instagram ArrayList
            if (mediaUrl != null) {
                InstagramImageItem instagramImageItem = new InstagramImageItem(mediaUrl);
                media.getId();
                media.getCaption();
                list.add(instagramImageItem);
            } else {
                media.toString();
            }
        }
        eventBusEvent.data = list;
        eventBusEvent.post();
    }

    @Override
    public String getName() {
        return "LoadInstagramImageInteractor";
    }
}

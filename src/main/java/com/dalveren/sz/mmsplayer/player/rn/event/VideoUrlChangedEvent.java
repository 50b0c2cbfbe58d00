/*
 * A React Native UI event named onVideoUrlChanged that reports a UrlResult to the view with the
 * given tag. dispatch copies the result's fields into a nested map, which is placed under the key
 * format of the event payload.
 */
package com.dalveren.sz.mmsplayer.player.rn.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class VideoUrlChangedEvent extends Event<VideoUrlChangedEvent> {

    /**
     * Final and set only by the constructor; it may be null, which dispatch handles.
     */
    public final UrlResult urlResult;


    public VideoUrlChangedEvent(int viewTag, UrlResult urlResult) {
        super(viewTag);
        this.urlResult = urlResult;
    }

    @Override
    public String getEventName() {
        return "onVideoUrlChanged";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        int viewTag = getViewTag();
        WritableMap event = Arguments.createMap();

        WritableMap format = Arguments.createMap();
        // A null urlResult still sends a format key holding an empty map, so listeners always find
        // event.format, only without fields.
        if (urlResult != null) {
            // Strings go out with putString and numbers with putInt, each under the same name as
            // the UrlResult field it comes from.
            format.putString("codecName", urlResult.codecName);
            format.putString("url", urlResult.url);
            format.putInt("format", urlResult.format);
            format.putInt("width", urlResult.width);
            format.putInt("height", urlResult.height);
            format.putInt("bitrate", urlResult.bitrate);
            format.putInt("abitrate", urlResult.abitrate);
            format.putString("defn", urlResult.defn);
            format.putString("vid", urlResult.vid);
            format.putString("profile", urlResult.profile);
            format.putString("path", urlResult.path);
        }
        event.putMap("format", format);

        rctEventEmitter.receiveEvent(viewTag, getEventName(), event);
    }

}

/*
 * Reports the end of a video play. The "video_end" entry is parsed from VideoInfo.operation and
 * looked up by a key built from its data. If videoStartTimes holds a positive start time for that
 * key, the elapsed time and a loop count are added to the data and sent through
 * OperationTracker.trackOperation. The entry is then removed. Start times are only read and
 * removed here.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import android.util.LruCache;

import com.dalveren.leego.vaf.virtualview.view.video.VideoInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoEndTracker {
    public static final VideoEndTracker INSTANCE = new VideoEndTracker();
    /**
     * Holds at most 30 start times; when the limit is reached, the least recently used entry is
     * evicted.
     */
    public static final LruCache<String, Long> videoStartTimes = new LruCache<>(30);

    /**
     * Returns null when operation is null or blank; otherwise it parses the whole string again on
     * each call and returns the object under eventName, or null if that key is absent.
     */
    public final JSONObject getOperationData(String eventName, VideoInfo info) {
        try {
            boolean isBlank;
            String str = info.operation;
            if (str != null) {
                isBlank = kotlin.text.StringsKt.isBlank(str);
            } else {
                isBlank = true;
            }
            if (isBlank) {
                return null;
            }
            return new JSONObject(info.operation).optJSONObject(eventName);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * synchronized so the get, report and remove on the shared cache happen as one step for
     * concurrent calls.
     */
    public final synchronized void trackVideoEnd(VideoInfo info) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            JSONObject operation = getOperationData("video_end", info);
            if (operation == null) {
                return;
            }
            JSONObject data = operation.optJSONObject("data");
            if (data == null) {
                return;
            }
            // The key joins the hash string and the item id. For example, "ab12" and 99 give
            // "ab1299", and missing fields give "" plus 0, so the key is "0".
            String key = data.optString("highlight_video_hash_code") + data.optLong("itemid");
            Long startTime = videoStartTimes.get(key);
            long start = startTime != null ? startTime : 0L;
            if (start > 0L) {
                // For example, a start of 10000 and a current time of 25000 give a video_duration
                // of 15000 ms.
                long playDuration = currentTimeMillis - start;
                data.put("video_duration", playDuration);
                // The default -1 means a missing duration skips the loop count. Otherwise the
                // count uses integer division: 15000 / 6000 gives 2.
                long videoDuration = operation.optLong("duration", -1L);
                if (videoDuration > 0L) {
                    data.put("highlight_video_playback_loop", playDuration / videoDuration);
                }
                operation.put("data", data);
                OperationTracker.trackOperation(operation);
                // Removing the key means a second end event for the same video finds no start time
                // and reports nothing.
                videoStartTimes.remove(key);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

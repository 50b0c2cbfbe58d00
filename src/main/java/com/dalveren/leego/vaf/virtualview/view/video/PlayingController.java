/*
 * Auto-plays videos found inside a RecyclerView. It starts up to four videos that are on screen
 * while Wi-Fi is up, and stops the rest. Scroll callbacks from the list and from the nearest
 * enclosing RecyclerView, plus connectivity broadcasts, each trigger a refresh. A refresh stops
 * ineligible videos at once but waits until scrolling has been quiet for 500 ms before starting
 * any. Each scan makes the controller every video's status listener, so player events are reposted
 * on the handler to the supplied listener. Call applyRules to begin and release to detach and
 * destroy the players.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.impression.util.ImpressionViewUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayingController extends RecyclerView.OnScrollListener implements StatusListener {

    /**
     * The list whose descendant views are scanned for videos; its scroll events, and those of
     * outerLevelRecyclerView, drive refreshes.
     */
    private final RecyclerView parent;
    /**
     * Nearest RecyclerView ancestor of parent, found once in the constructor, so the hierarchy at
     * construction time decides it; null when parent is not nested in another list.
     */
    private final RecyclerView outerLevelRecyclerView;
    /**
     * Created with the constructing thread's Looper, so the deferred start checks and the listener
     * callbacks run on that thread.
     */
    private final Handler handler;
    private final NetReceiver netReceiver;

    /**
     * Written only by NetReceiver and false at first, so no video is picked to start until a
     * broadcast reports Wi-Fi.
     */
    private boolean networkAvailable = false;

    /**
     * Wall-clock time in ms of the latest scroll callback, 0 before any scroll; the deferred start
     * check compares against it.
     */
    private long lastScrollEvent = 0;

    private final StatusListener statusListener;

    public PlayingController(RecyclerView parent, StatusListener listener) {
        this.parent = parent;
        outerLevelRecyclerView = getOuterLevelRecyclerView();
        handler = new Handler();
        netReceiver = new NetReceiver();
        statusListener = listener;
    }

    private void addListener2OuterLeverRecyclerView() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.addOnScrollListener(this);
        }
    }

    private void addScrollEventListeners() {
        parent.addOnScrollListener(this);
        addListener2OuterLeverRecyclerView();
    }

    private void delay2Start() {
        // Posted with this as the token, so release can cancel pending start checks with
        // removeCallbacksAndMessages(this).
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Every scroll posts another check, so only a check running 500 ms after the last
                // scroll gets past this. For example, scrolls at 0 and 300 ms make the check at
                // 500 return (gap 200) and let the check at 800 start videos (gap 500).
                if ((System.currentTimeMillis() - lastScrollEvent) < 500) {
                    return;
                }

                // Recomputed when the check runs, not when it was posted, so it reflects where the
                // list settled.
                List<NVideoImpl> videos2Start = getVideosToStart();
                for (NVideoImpl nVideoImpl : videos2Start) {
                    nVideoImpl.start();
                }
            }
        }, this, SystemClock.uptimeMillis() + 500);
    }

    private List<NVideoImpl> getAllNVideoChildren(RecyclerView recyclerView) {
        List<NVideoImpl> recursiveChildren = new ArrayList<>();
        traverseAndFindAllNVideoImpl(recursiveChildren, recyclerView);
        return recursiveChildren;
    }

    /**
     * Climbs ancestors until one is a RecyclerView; if the top is reached, the cast of null
     * returns null.
     */
    private RecyclerView getOuterLevelRecyclerView() {
        ViewParent currParent = parent.getParent();
        while (currParent != null && !(currParent instanceof RecyclerView)) {
            currParent = currParent.getParent();
        }
        return (RecyclerView) currParent;
    }

    private List<NVideoImpl> getVideosToStart() {
        List<NVideoImpl> videos2Start = new ArrayList<>();
        // Passed as null, so findOutVideos fills a local stop list that is dropped and only the
        // start set comes back.
        List<NVideoImpl> videos2Stop = null;
        findOutVideos(videos2Start, videos2Stop);
        return videos2Start;
    }

    private List<NVideoImpl> getVideosToStop() {
        List<NVideoImpl> videos2stop = new ArrayList<>();
        List<NVideoImpl> videos2start = null;
        findOutVideos(videos2start, videos2stop);
        return videos2stop;
    }

    /**
     * Used when Wi-Fi is lost; the scan also re-registers this controller as each video's status
     * listener.
     */
    private void pauseAllVideos() {
        List<NVideoImpl> all = getAllNVideoChildrenAndUpdateListener(parent);
        for (NVideoImpl nVideoImpl : all) {
            nVideoImpl.stop();
        }
    }

    /**
     * Stopping is immediate while starting waits in delay2Start, so videos that scroll out of view
     * stop without lag.
     */
    private void refreshPlaying() {
        List<NVideoImpl> videos2Stop = getVideosToStop();
        for (NVideoImpl nVideoImpl : videos2Stop) {
            nVideoImpl.stop();
        }
        delay2Start();
    }

    private void registerNetwork() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(netReceiver, filter);
    }

    private void removeOuterLevelListener() {
        if (outerLevelRecyclerView != null) {
            outerLevelRecyclerView.removeOnScrollListener(this);
        }
    }

    private void removeScrollEventListeners() {
        parent.removeOnScrollListener(this);
        removeOuterLevelListener();
    }

    private void setStatusListener(List<NVideoImpl> videos) {
        for (NVideoImpl nVideoImpl : videos) {
            nVideoImpl.setStatusListener(this);
        }
    }

    /**
     * Searches depth-first in child order, which sets the priority for the four-video cap. A match
     * is not searched further, so a video nested inside another NVideoImpl is not found.
     */
    private void traverseAndFindAllNVideoImpl(List<NVideoImpl> result, ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = parent.getChildAt(index);
            if (child instanceof NVideoImpl) {
                result.add((NVideoImpl) child);
            } else if (child instanceof ViewGroup) {
                traverseAndFindAllNVideoImpl(result, (ViewGroup) child);
            }
        }
    }

    private void unregisterNetwork() {
        try {
            getContext().unregisterReceiver(netReceiver);
        } catch (Exception e) {
            // receiver was not registered
        }
    }

    /**
     * Pair with release; listeners and the receiver are added before the first refresh so that
     * later scroll and network changes are seen.
     */
    public void applyRules() {
        if (parent != null) {
            addScrollEventListeners();
            registerNetwork();
            refreshPlaying();
        }
    }

    public boolean canBeAutoPlayed(NVideoImpl view) {
        return view.canBeAutoPlayed();
    }

    /**
     * Puts every found video into exactly one of the two lists. A null argument is replaced by a
     * local list, so the caller gets back only the other result.
     */
    public void findOutVideos(
        List<NVideoImpl> videos2Start,
        List<NVideoImpl> videos2Stop
    ) {
        if (videos2Start == null) {
            videos2Start = new ArrayList<>();
        }
        if (videos2Stop == null) {
            videos2Stop = new ArrayList<>();
        }

        // Remaining start slots. Eligible videos past the cap go to the stop list; for example,
        // six eligible videos give four to start and two to stop.
        int playingTimes = getPlayingVideosLimit();

        boolean isNetUsable = isNetworkAvailable();

        List<NVideoImpl> all = getAllNVideoChildrenAndUpdateListener(parent);
        for (int index = 0; index < all.size(); index++) {
            NVideoImpl nVideoImpl = all.get(index);
            // Because of the short-circuit order, with no Wi-Fi every video goes to stop and
            // visibility is never measured.
            if (isNetUsable
                && canBeAutoPlayed(nVideoImpl)
                && isAvailableForPlaying(nVideoImpl)
                && (playingTimes > 0)
            ) {
                videos2Start.add(nVideoImpl);
                playingTimes--;

            } else {
                videos2Stop.add(nVideoImpl);
            }
        }
    }

    /**
     * Also makes this controller each video's status listener, so their events reach
     * statusListener through onStart, onPause, onRelease and onComplete.
     */
    public List<NVideoImpl> getAllNVideoChildrenAndUpdateListener(RecyclerView recyclerView) {
        List<NVideoImpl> childVideos = getAllNVideoChildren(recyclerView);
        setStatusListener(childVideos);
        return childVideos;
    }

    // The card root is the video's third ancestor; null if the hierarchy is shallower.
    public View getCardRoot(NVideoImpl view) {
        try {
            // An ancestor that is null, or not a View such as a window root, throws here and ends
            // in the catch.
            View root = (View) view.getParent().getParent().getParent();
            return root;
        } catch (Exception e) {
            return null;
        }
    }

    public Context getContext() {
        // Uses the application context, so registerReceiver and unregisterReceiver act on the same
        // context object.
        return parent.getContext().getApplicationContext();
    }

    /**
     * Public and overridable cap on how many videos one refresh may start.
     */
    public int getPlayingVideosLimit() {
        return 4;
    }

    public boolean isAvailableForPlaying(NVideoImpl view) {
        View root = getCardRoot(view);
        if (root != null) {
            // Visibility is measured on the card root, not on the video view, with 75 as the
            // minimum percent.
            return ImpressionViewUtils.isVisibleWithMinPercent(root, 75);
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    @Override
    public void onComplete(final VideoInfo info) {
        // Reposted without a token, so release's removeCallbacksAndMessages(this) does not drop
        // these callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusListener.onComplete(info);
            }
        });
    }

    @Override
    public void onPause(final VideoInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusListener.onPause(info);
            }
        });
    }

    @Override
    public void onRelease(final VideoInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusListener.onRelease(info);
            }
        });
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Stamps the time before refreshing, so any start check queued by earlier scrolls sees
        // this event and backs off.
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        lastScrollEvent = System.currentTimeMillis();
        refreshPlaying();
    }

    @Override
    public void onStart(final VideoInfo info) {
        // Posted like the others, so statusListener receives events in the order reported.
        handler.post(new Runnable() {
            @Override
            public void run() {
                statusListener.onStart(info);
            }
        });
    }

    /**
     * Scroll listeners and the receiver are removed first so no new refresh begins while pending
     * starts are cancelled and players destroyed.
     */
    public void release() {
        if (parent != null) {
            removeScrollEventListeners();
            unregisterNetwork();
            handler.removeCallbacksAndMessages(this);
            List<NVideoImpl> all = getAllNVideoChildrenAndUpdateListener(parent);
            for (NVideoImpl nVideoImpl : all) {
                nVideoImpl.destroyVideoPlayer();
            }
        }
    }

    /**
     * An inner class, so it writes the enclosing controller's networkAvailable and calls its
     * refresh or pause.
     */
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, and that case is
            // treated as unavailable.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Autoplay is only allowed on Wi-Fi.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                networkAvailable = true;
                refreshPlaying();
            } else {
                networkAvailable = false;
                pauseAllVideos();
            }
        }
    }

}

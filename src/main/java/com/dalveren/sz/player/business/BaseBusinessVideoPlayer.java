package com.dalveren.sz.player.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalveren.sz.player.bean.DataSource;
import com.dalveren.sz.player.business.listeners.PlayerListener;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.controller.Player;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.player.controller.PlayerWrapper;
import com.dalveren.sz.player.singlton.PlayerHolder;
import com.dalveren.sz.player.singlton.PlayerReleaseTask;
import com.dalveren.sz.player.singlton.SingletonPlayerListener;
import com.dalveren.sz.player.singlton.SingletonPlayerManager;
import com.dalveren.sz.sszplayer.PlayerOptions;
import com.dalveren.sz.sszplayer.listeners.ExtendedPlayEventListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * One shared player serves all instances with the same key, and only the instance that is its
 * current listener drives it. Every call on playerHandle.player is guarded by isListener(this). A
 * replaced instance still updates its own fields (dataSource, config, paused), and onResume
 * reapplies them when it takes the player back.
 */
public abstract class BaseBusinessVideoPlayer<T extends PlayerConfig> implements SingletonPlayerListener, Player, LifecycleObserver {
    // player config
   public T config = (T) new PlayerOptions();

    // listeners
    // business-level callbacks
    public PlayerListener businessListener;
    // raw event stream of the player
    public ExtendedPlayEventListener stateListener;
    // container that manages the player components
    public PlayerComponentContainer controller;

    // android views
    public final Context context;
    public FrameLayout container;

    // player state
    // stored position used when re-playing video (RESTORE_POSITION strategy)
    public long savedPosition = -1;
    public int playState = 0;
    /**
     * User-requested pause, kept across resume: onResume calls pause() or resumePlayback() based
     * on it.
     */
    public boolean paused = false;
    /**
     * onResume neither takes the player nor runs pending tasks while hidden or not visible to the
     * user.
     */
    public boolean hidden = false;
    public boolean visibleToUser = true;
    // whether prepare() lets playback start once the source is ready
    public boolean autoPlay = true;

    // data source of the video
    public String dataSource;

    // shared player holder for the player key
    public final PlayerHolder playerHandle;

    // strategy to resume video
    public PlayerResumeStrategy resumeStrategy = PlayerResumeStrategy.RESTART;

    // handlers
    public final PendingTaskQueue pendingTasks = new PendingTaskQueue(this);
    /**
     * The handler binds to the constructing thread's Looper, so construct on a looper thread.
     */
    public final SeekThrottle seekThrottle = new SeekThrottle(this);
    public final LifecycleDispatcher<?> lifecycleDispatcher = new LifecycleDispatcher<>(this);

    // create instance from a view component
    public BaseBusinessVideoPlayer(Context ctx, String playerKey) {
        this.context = ctx;
        // create or obtain the player instance for `playerKey`
        this.playerHandle = SingletonPlayerManager.acquirePlayer(this.context.getApplicationContext(), playerKey, this);
    }

    // create instance from a fragment
    public BaseBusinessVideoPlayer(Fragment frg, String playerKey) {
        // A fragment that is not attached has no context; fail before acquiring the shared player.
        this.context = frg.getContext();
        if (this.context == null) {
            throw new RuntimeException("SSZBusinessVideoPlayer  context cannot be null!");
        }
        // create or obtain the player instance for `playerKey`
        this.playerHandle = SingletonPlayerManager.acquirePlayer(this.context.getApplicationContext(), playerKey, this);
        // Visibility is read once here and only changes through these fields.
        this.visibleToUser = frg.getUserVisibleHint();
        this.hidden = frg.isHidden();
    }

    /**
     * Pause video play.
     */
    public void pausePlayback() {
        // A null result ends here. A false result also clears autoPlay, but only while this
        // instance still holds the player.
        Boolean autoPlay = playerHandle.pausePlayer(this);

        if (autoPlay == null) {
            return;
        }

        if (!autoPlay) {
            if (playerHandle.isListener(this)) {
                playerHandle.player.setAutoPlay(false);
            }
        }
    }

    /**
     * actual pause logic of the player
     */
    @Override
    public void pause() {
        // The player is paused first, then the new flag is broadcast to components and listeners.
        pausePlayback();
        setPausedState(true);
    }

    /**
     * set pause state of the player
     */
    public void setPausedState(boolean value) {
        this.paused = value;
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HANDLE_PAUSE_STATE", this.paused);
        // Event 3910 carries the pause flag under KEY_HANDLE_PAUSE_STATE.
        this.onPlayEvent(3910, bundle);
    }

    public void resumePlayback() {
        // null when the player is not held by this instance
        Boolean autoPlay = playerHandle.isListener(this) ? playerHandle.player.resume() : null;

        if (autoPlay == null) {
            return;
        }

        // A false result turns autoPlay back on.
        if (!autoPlay) {
            if (playerHandle.isListener(this)) {
                playerHandle.player.setAutoPlay(true);
            }
        }
    }

    /**
     * Cancel pending seeks and stop the video
     */
    public void stopPlayback() {
        // Drop any throttled seek so its position cannot land on the next source; -1 means nothing
        // pending.
        seekThrottle.handler.removeCallbacks(seekThrottle);
        seekThrottle.busy = false;
        seekThrottle.pendingPosition = -1L;

        // stop video
        if (playerHandle.isListener(this)) {
            playerHandle.player.stop();
        }
    }

    /**
     * Seek operation
     */
    public void seekPlayer(long pos) {
        // seek to specified position
        if (playerHandle.isListener(this)) {
            playerHandle.player.seekTo(pos);
        }
    }

    /**
     * Change data source
     *
     * @param url video url
     */
    public void applyDataSource(String url) {
        // Stored even when not the holder, so onResume can apply it after retaking the player.
        dataSource = url;
        if (playerHandle.isListener(this)) {
            playerHandle.player.setDataSource(url);
        }
    }

    /**
     * Passes the auto play choice to the shared player when this instance holds it.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (playerHandle.isListener(this)) {
            playerHandle.player.setAutoPlay(autoPlay);
        }
    }

    /**
     * Prepares the data source; playback starts once it is ready only when autoPlay is set.
     */
    public void prepare() {
        if (playerHandle.isListener(this)) {
            playerHandle.player.startPlay(dataSource);
            playerHandle.player.setAutoPlay(autoPlay);
        }
    }

    /**
     * Whether to loop playback
     *
     * @param singleEnable
     */
    public void setLooping(boolean singleEnable) {
        config.autoPlay = singleEnable;
        if (playerHandle.isListener(this)) {
            playerHandle.player.setLooping(singleEnable);
        }
    }

    /**
     * Set the container for displaying video, e.g. FrameLayout.
     */
    public void setContainer(FrameLayout frameLayout) {
        // Only the holder moves the render view. It must leave its old parent first, because
        // addView rejects a view that already has a parent.
        if (playerHandle.isListener(this)) {
            View view = playerHandle.player;
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // move the video render view to here.
            if (frameLayout != null) {
                // Index 0 keeps the video beneath the controller overlay.
                frameLayout.addView(playerHandle.player, 0,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        // The controller is reattached whether or not this instance holds the player.
        container = frameLayout;
        removeFromParent(controller);
        if (container != null && controller != null) {
            container.addView(controller, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Update audio track volume
     */
    public void setVolume(String trackType, float volume) {
        // Kept in config so setupConfiguration reapplies it on resume.
        config.trackVolumes.put(trackType, volume);
        // update to player instance
        if (playerHandle.isListener(this)) {
            playerHandle.player.setVolume(trackType, volume);
        }
    }

    /**
     * play video using data source
     */
    public int play(String url) {
        // The source is set and playback stopped before the check, so an empty url leaves the
        // player stopped and returns -1. Otherwise it starts and returns 0.
        applyDataSource(url);
        stopPlayback();
        if(TextUtils.isEmpty(url))
        {
            return -1;
        }
        start();
        return 0;
    }

    @Override
    public final void seekTo(long pos) {
        // Keys starting with "SSP/" seek on every call; other keys, including a null key, get at
        // most one seek per throttle window.
        boolean seekAccurate = playerHandle.key != null && playerHandle.key.startsWith("SSP/");
        if (seekAccurate) {
            // seek to specified position
            seekPlayer(pos);
        } else {
            // seek to a specified position in a throttled manner.
            seekThrottle.seekThrottled(pos);
        }
    }

    @Override
    public Bitmap captureFrame() {
        // null when this instance does not hold the player.
        return playerHandle.isListener(this) ? playerHandle.player.snapshot() : null;
    }

    @Override
    public void setBufferDuration(long time) {
        config.startPosition = time;
    }

    /**
     * Delegate player event for components to handle
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Fan-out order is components, then stateListener, then the business listener.
        if (controller != null) {
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onPlayEvent(event, bundle);
            }
        }
        // external callbacks
        if (stateListener != null) {
            stateListener.onPlayEvent(event, bundle);
        }
        // business callbacks
        PlayerListener listener = lifecycleDispatcher.player.businessListener;
        if (listener != null) {
            if (event == 2005) {
                // Position and duration read 0 when this instance is not the holder.
                listener.onProgressChanged(lifecycleDispatcher.player.getCurrentPosition(), lifecycleDispatcher.player.getDuration());
            } else if (event == 2016) {
                listener.onPrepared();
            } else if (event == 3912) {
                // Missing size keys report 0.
                listener.onVideoSizeChanged(bundle.getInt("KEY_WIDTH", 0), bundle.getInt("KEY_HEIGHT", 0),
                        bundle.getInt("KEY_ROTATION", 0));
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if (stateListener != null) {
            stateListener.onNetStatus(bundle);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Cached so a controller set later can be synced to it.
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        if (stateListener != null) {
            // delegate the state to the outside component if any
            stateListener.onStateChanged(playState);
        }
    }

    @Override
    public void onReplaced() {
        // delegate to child components
        if (controller != null) {
            // Components are notified before command 11, which is sent only if this instance still
            // holds the player.
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onPlayerReplaced();
            }
        }
        if (playerHandle.isListener(this)) {
            playerHandle.player.exeCommand(11, new Object[0]);
        }
    }

    /**
     * Load custom controller
     */
    public void setController(PlayerComponentContainer controllerComponent) {
        // Detaches the old controller from the view tree; its components stay bound to their old
        // wrapper.
        if (controller != null) {
            removeFromParent(controller);
        }

        controller = controllerComponent;
        if (controller == null) {
            return;
        }

        // Each controller gets a fresh wrapper, and components are bound before the state is
        // synced.
        PlayerWrapper wrapper = controller.controller = new PlayerWrapper(this);
        for (int i = 0; i < controller.components.size(); i++) {
            controller.components.get(i).attachController(wrapper);
        }

        // sync the current play state
        controller.setPlayState(playState);

        // Without a container, setContainer attaches the controller later.
        if (container != null) {
            container.addView(controller, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void start() {
        // autoPlay is enabled before start().
        if (playerHandle.isListener(this)) {
            playerHandle.player.setAutoPlay(true);
        }
        if (playerHandle.isListener(this)) {
            playerHandle.player.start();
        }

        // Cleared and broadcast even when not the holder, so the next onResume resumes instead of
        // re-pausing.
        paused = false;

        // notify the pause state
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_HANDLE_PAUSE_STATE", this.paused);
        this.onPlayEvent(3910, bundle);
    }

    @Override
    public boolean isPlaying() {
        return playerHandle.isListener(this) && playerHandle.player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return playerHandle.isListener(this) ? playerHandle.player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return playerHandle.isListener(this) ? playerHandle.player.getDuration() : 0;
    }

    /**
     * Order: notify components, pause, detach both player callbacks, drop this and any cleared
     * references from the listeners, then post the actual release to the main handler.
     */
    public void release() {
        if (controller != null) {
            for (int i = 0; i < controller.components.size(); i++) {
                controller.components.get(i).onPlayerRelease();
            }
        }

        playerHandle.pausePlayer(this);

        if (playerHandle.isListener(this)) {
            playerHandle.player.setPlayerEventListener(null);
        }
        if (playerHandle.isListener(this)) {
            playerHandle.player.setStateChangeListener(null);
        }

        // remove this instance from the listeners list
        // TODO: check if this is redundant
        // The list is changed under the manager's class lock, as acquirePlayer and the release
        // task change it.
        synchronized (SingletonPlayerManager.class) {
        for (Iterator<WeakReference<SingletonPlayerListener>> it = playerHandle.listeners.iterator(); it.hasNext(); ) {

            WeakReference<SingletonPlayerListener> l = it.next();
            // Null and cleared references are pruned as well, not only this instance.
            if (l == null) {
                it.remove();
                continue;
            }
            SingletonPlayerListener rawListener = l.get();
            if (rawListener == null) {
                it.remove();
                continue;
            }
            if (rawListener == this) {
                it.remove();
            }
        }
        }

        // post the release of the shared player
        Context applicationContext = this.context != null ? this.context.getApplicationContext() : null;
        // A null context is passed through when none is set.
        SingletonPlayerManager.mainHandler.post(new PlayerReleaseTask(playerHandle, applicationContext));
    }

    /**
     * fragment life cycle
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The lifecycle event is dispatched before the visibility check, so business listeners see
        // it even while hidden.
        this.lifecycleDispatcher.dispatch(Lifecycle.Event.ON_RESUME);
        // the fragment is hidden or not visible to the user
        if (this.hidden || !this.visibleToUser) {
            return;
        }

        // obtain player instance
        if (!this.playerHandle.isListener(this)) {
            // take possession of the shared player instance
            this.playerHandle.setListener(this);

            // Throttle state from before this instance lost the player is discarded.
            this.seekThrottle.handler.removeCallbacks(this.seekThrottle);
            this.seekThrottle.busy = false;
            this.seekThrottle.pendingPosition = -1L;

            // set the state change listener on the underlying VideoPlayer
            if (playerHandle.isListener(this)) {
                playerHandle.player.setStateChangeListener(this);
            }
            // set the event listener on the underlying VideoPlayer
            if (playerHandle.isListener(this)) {
                playerHandle.player.setPlayerEventListener(this);
            }

            // Captured before stop and applyDataSource overwrite the player's source.
            DataSource dataSource = new DataSource(playerHandle.player.getDataSource());
            resumeStrategy.stop(this);

            // ensure that the player occupies this container
            setContainer(container);
            // set data source
            applyDataSource(this.dataSource);
            // set the configuration when the video resumes
            if (playerHandle.isListener(this)) {
                // Configuration is applied after the source and before the strategy plays.
                playerHandle.player.setupConfiguration(config);
            }

            // delegate the resume operation to the strategy.
            resumeStrategy.restore(this, dataSource);
        }

        // call back to notify the player to be active
        if (playerHandle.isListener(this)) {
            playerHandle.player.notifyOnResume();
        }

        // run the pending work, and remove it once it is finished
        for (Iterator<PendingTaskQueue.PendingTask> iterator = pendingTasks.tasks.iterator(); iterator.hasNext(); ) {
            PendingTaskQueue.PendingTask task = iterator.next();
            try {
                // Each task runs on every visible resume. An exception is logged and does not stop
                // later tasks, and a task stays queued until isFinished returns true.
                task.execute(pendingTasks.player);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (task.isFinished()) {
                iterator.remove();
            }
        }

        // Re-pausing also re-broadcasts the pause flag.
        if (this.paused) {
            pause();
        } else {
            resumePlayback();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        this.lifecycleDispatcher.dispatch(Lifecycle.Event.ON_PAUSE);
        if (this.playerHandle.isListener(this)) {
            this.playerHandle.player.notifyOnPause();
        }

        // When the activity is finishing, release the player instead of pausing it; savedPosition
        // is left unchanged.
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            // the activity is finishing, so the player is no longer in use.
            this.release();
        } else {
            this.pausePlayback();
            // Stores 0 when not the holder, so RESTORE_POSITION would seek to 0.
            this.savedPosition = this.playerHandle.isListener(this) ? this.playerHandle.player.getCurrentPosition() : 0;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        // Pauses without dispatching a lifecycle event.
        this.pausePlayback();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.lifecycleDispatcher.dispatch(Lifecycle.Event.ON_DESTROY);
        this.release();
        // Detaches the render view and controller from the container after releasing.
        this.setContainer(null);
    }

    public final void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the media page's fragments: work off and on the main thread while the fragment is
 * alive, a deferred callback once the fragment has been shown for a moment (for work that should
 * not slow its first frame), and a release of its resources when it goes away.
 */
public abstract class BaseMediaFragment extends Fragment {

    private static final long DELAY_MS = 300;
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The page the user came from, for tracking (argument "pre_sub_page_name"). */
    public String preSubPageName = "";
    private final Runnable delayedCallback = this::onDelayedCallback;
    private boolean released;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            preSubPageName = args.getString("pre_sub_page_name", "");
        }
    }

    /** Runs once the fragment has been resumed for a moment. */
    public void onDelayedCallback() {
    }

    /**
     * Frees the fragment's camera, players and native parts; navigatePreviewPage tells whether
     * the page goes on to a preview. Returns whether anything was released.
     */
    public boolean releaseResource(boolean navigatePreviewPage) {
        return false;
    }

    public void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /** Runs on the main thread (at once when already there) while the fragment is attached. */
    public void runOnMainThread(final Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (isAdded()) {
                runnable.run();
            }
            return;
        }
        mainHandler.post(() -> {
            if (isAdded()) {
                runnable.run();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mainHandler.removeCallbacks(delayedCallback);
        mainHandler.postDelayed(delayedCallback, DELAY_MS);
    }

    @Override
    public void onPause() {
        mainHandler.removeCallbacks(delayedCallback);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        if (!released) {
            released = true;
            FeatureToggle2.logInfo("BaseMediaFragment", "release " + getClass().getSimpleName());
            releaseResource(false);
        }
        super.onDestroy();
    }
}

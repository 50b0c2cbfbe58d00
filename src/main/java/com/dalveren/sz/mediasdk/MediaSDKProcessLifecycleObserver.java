package com.dalveren.sz.mediasdk;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the SDK's downloaders and players when the app goes to the background and comes back. It
 * watches the process lifecycle from its first use on.
 */
public class MediaSDKProcessLifecycleObserver implements DefaultLifecycleObserver {

    public interface AppStateListener {
        void onAppChangeToForeground();

        void onAppChangeToBackground();
    }

    public static final class Holder {
        public static final MediaSDKProcessLifecycleObserver INSTANCE = new MediaSDKProcessLifecycleObserver();
    }

    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSDKProcessLifecycleObserver() {
        Runnable register = () -> ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            register.run();
        } else {
            new Handler(Looper.getMainLooper()).post(register);
        }
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onAppChangeToForeground();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onAppChangeToBackground();
        }
    }
}

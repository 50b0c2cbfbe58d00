package com.dalveren.app.react.modules.app.bundle;

import android.text.TextUtils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.reactpush.ReactPush;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.protocol.BundleLoadRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts a bundle load and blocks whichever thread runs it for up to 15 seconds while waiting for
 * the result.
 */
public final class BundleLoadTimeoutTask implements Runnable {
    public final BundleManagerModule bundleManager;
    public final List bundleNames;
    public final PromiseResolver callback;
    public final BundleLoadRequest request;

    @Override
    public final void run() {
        BundleManagerModule bundleManagerModule = this.bundleManager;
        List list = this.bundleNames;
        PromiseResolver promiseResolver = this.callback;
        BundleLoadRequest bundleLoadRequest = this.request;
        // Fails fast with NullPointerException if bundleManager is null, before any logging or
        // loading.
        Objects.requireNonNull(bundleManagerModule);
        ReactPush.logger.info("GABundleManager - Requested: " + TextUtils.join(", ", list));
        // Shared with the listener, which clears it on success or failure; the timeout path below
        // checks it afterwards.
        AtomicReference atomicReference = new AtomicReference(promiseResolver);
        // A count of 1 lets either listener callback end the wait early.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        ReactApplication.getInstance().component.getBundleLoader().load(new BundleLoadListener(bundleManagerModule, atomicReference, bundleLoadRequest, list, countDownLatch), list);
        try {
            // The boolean result of await is ignored; a timeout is detected by the resolver still
            // being present.
            countDownLatch.await(15, TimeUnit.SECONDS);
            // whoever takes the resolver first answers; a resolver still here means the load never finished
            PromiseResolver promiseResolver2 = (PromiseResolver) atomicReference.getAndSet(null);
            if (promiseResolver2 != null) {
                ReactPush.logger.info("GABundleManager - Timeout: " + TextUtils.join(", ", list));
                promiseResolver2.resolve(DataResponse.error("Bundle loading timed out after 15 seconds"));
            }
        } catch (InterruptedException e) {
            AppLogger.d(e);
            Thread.currentThread().interrupt();
            PromiseResolver promiseResolver3 = (PromiseResolver) atomicReference.getAndSet(null);
            if (promiseResolver3 != null) {
                promiseResolver3.resolve(DataResponse.error("Bundle loading was interrupted"));
            }
        }
    }

    public BundleLoadTimeoutTask(BundleManagerModule bundleManagerModule, List list, PromiseResolver promiseResolver, BundleLoadRequest bundleLoadRequest) {
        this.bundleManager = bundleManagerModule;
        this.bundleNames = list;
        this.callback = promiseResolver;
        this.request = bundleLoadRequest;
    }
}

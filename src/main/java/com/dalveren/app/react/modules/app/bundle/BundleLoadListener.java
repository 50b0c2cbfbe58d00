package com.dalveren.app.react.modules.app.bundle;

import android.text.TextUtils;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.sync.LruDiskCache;
import com.ixtefen.reactpush.v4.download.PluginDownloader;
import com.dalveren.app.react.protocol.BundleLoadRequest;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Load callbacks for one BundleLoadTimeoutTask; success and failure each answer the shared promise
 * and release its latch.
 */
public class BundleLoadListener implements LruDiskCache {
    public final List bundleNames;
    public final CountDownLatch latch;
    public final AtomicReference reference;
    public final BundleLoadRequest request;

    public BundleLoadListener(BundleManagerModule bundleManagerModule, AtomicReference atomicReference, BundleLoadRequest bundleLoadRequest, List list, CountDownLatch countDownLatch) {
        this.reference = atomicReference;
        this.request = bundleLoadRequest;
        this.bundleNames = list;
        this.latch = countDownLatch;
    }

    @Override
    public void onStart(List<String> list, PluginDownloader.Request request, boolean z) {
        ReactPush.logger.info("Begin loading plugins: " + TextUtils.join(", ", list));
    }

    @Override
    public void onSuccess() {
        // Clearing in the same atomic step as reading keeps the timeout path from answering this
        // promise a second time.
        PromiseResolver promiseResolver = (PromiseResolver) this.reference.getAndSet(null);
        if (promiseResolver != null) {
            promiseResolver.resolve(DataResponse.success(this.request));
        }
        ReactPush.logger.info("GABundleManager - Success: " + TextUtils.join(", ", this.bundleNames));
        // Counting down after resolving lets the waiting task wake and find the reference already
        // empty.
        this.latch.countDown();
    }

    /**
     * Manifest, pause, resume, progress and cancel are ignored; since onCancel releases neither
     * promise nor latch, a cancel ends at the 15 second timeout.
     */
    @Override
    public void onManifest(Manifest manifest) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailure() {
        // The same take-and-clear as onSuccess; failure reaches JavaScript as an error response,
        // not as an exception.
        PromiseResolver promiseResolver = (PromiseResolver) this.reference.getAndSet(null);
        if (promiseResolver != null) {
            promiseResolver.resolve(DataResponse.error("Failed to load bundles"));
        }
        ReactPush.logger.info("GABundleManager - Failure: " + TextUtils.join(", ", this.bundleNames));
        this.latch.countDown();
    }
}

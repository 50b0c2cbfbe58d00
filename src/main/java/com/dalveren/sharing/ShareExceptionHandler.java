/*
 * Coroutine context element that catches exceptions uncaught in a coroutine and reports each one
 * to the stored ShareListener as a ShareResult error. The key is supplied by the caller.
 */
package com.dalveren.sharing;

import com.dalveren.sharing.model.ShareResult;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ShareExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {

    public final ShareListener shareCallback;

    public ShareExceptionHandler(CoroutineContext.Key<?> key, ShareListener shareCallback) {
        super(key);
        this.shareCallback = shareCallback;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Only the message is forwarded, and it may be null; the stack trace is dropped.
        shareCallback.onResult(ShareResult.Companion.error(exception.getMessage()));
    }
}

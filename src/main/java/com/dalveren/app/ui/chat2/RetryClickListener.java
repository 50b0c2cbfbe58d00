/*
 * Callback that receives the position of the chat item to retry.
 */
package com.dalveren.app.ui.chat2;

public interface RetryClickListener {
    void onRetry(int position);
}

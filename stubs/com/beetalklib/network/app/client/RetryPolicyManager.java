// Stand-in for the private TCP library com.beetalklib (no registry serves it): its reconnection
// policy, which the app's network client asks for the wait before each new connection attempt.
package com.beetalklib.network.app.client;

import com.dalveren.arch.network.factory.FetchCallable;

/**
 * Waits one second before the first new attempt and twice as long before each next one, up to
 * thirty seconds.
 */
public class RetryPolicyManager implements FetchCallable.RetryPolicy {
    private static final int FIRST_DELAY_MS = 1000;
    private static final int MAX_DELAY_MS = 30000;

    @Override
    public int delayMillis(int attempt) {
        int delay = FIRST_DELAY_MS;
        for (int i = 1; i < attempt && delay < MAX_DELAY_MS; i++) {
            delay *= 2;
        }
        return Math.min(delay, MAX_DELAY_MS);
    }
}

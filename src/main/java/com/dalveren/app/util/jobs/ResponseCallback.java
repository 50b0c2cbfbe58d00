/*
 * Callback for one reply: onResponse carries result data, onSuccess carries none.
 */
package com.dalveren.app.util.jobs;

import com.dalveren.app.network.processors.data.AuthResultData;

public interface ResponseCallback {

    void onResponse(AuthResultData response);

    void onSuccess();
}

/*
 * Receives the outcome of a queued call: a response or an exception.
 */
package com.dalveren.spspdt.net.core.request;

import com.dalveren.spspdt.net.core.HttpResponse;

public interface Callback2 {

    void onResponse(HttpResponse response);

    void onFailure(Exception e);
}

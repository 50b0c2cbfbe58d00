/*
 * Declares a write and a read of a cached GetCachedLocationResponse.
 */
package com.dalveren.addon.location;

import com.dalveren.addon.location.proto.GetCachedLocationResponse;

public interface LocationCache {

    void cacheLocation(GetCachedLocationResponse location);

    GetCachedLocationResponse getCachedLocation();
}

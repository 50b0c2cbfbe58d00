/*
 * Captures NetworkResponse<SSZResourceConfig> as a Gson TypeToken subclass, so the full generic
 * type survives erasure for deserialization.
 */
package com.dalveren.sz.mediasdk.resource;

import com.google.gson.reflect.TypeToken;
import com.dalveren.sz.mediasdk.network.NetworkResponse;
import com.dalveren.sz.mediasdk.resource.bean.SSZResourceConfig;

public final class ResourceConfigType extends TypeToken<NetworkResponse<SSZResourceConfig>> {

}

package com.dalveren.addon.layoutinspector.proto;

import com.dalveren.addon.common.DataResponse;

/**
 * Receives a layout capture outcome as a DataResponse with an untyped payload.
 */
public interface LayoutInspectorResponseCallback {

    void onResponse(DataResponse<Object> response);
}

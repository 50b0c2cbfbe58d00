package com.dalveren.addon.layoutinspector.proto;

import com.dalveren.addon.common.DataResponse2;

public interface LayoutInspectorResponseCallback {

    /**
     * The response payload is typed as Object, so receivers must check its type themselves.
     */
    void onResponse(DataResponse2<Object> response);
}

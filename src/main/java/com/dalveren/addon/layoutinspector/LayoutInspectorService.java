/*
 * Declares a layout capture whose result arrives through a callback rather than a return value.
 */
package com.dalveren.addon.layoutinspector;

import com.dalveren.addon.layoutinspector.proto.LayoutInspectorResponseCallback;

public interface LayoutInspectorService {

    void captureLayout(String fileName, boolean shouldReturnLayoutResult, LayoutInspectorResponseCallback responseCallback);
}

/*
 * Carries one public enabled flag for a tool configuration, set at construction.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.bean;

public class ToolConfig {

    public boolean enabled;

    public ToolConfig(boolean reserved, boolean enabled, boolean visible) {
        this.enabled = enabled;
    }
}

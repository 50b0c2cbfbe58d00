package com.dalveren.app.ui.bizchat.uihelper;

/**
 * The name a business chat shows for its driver before the driver is known.
 */
public interface DriverPlaceholder {
    String getPlaceholder();
}

/*
 * Builds a driver placeholder as '@' followed by a localized string resource, looked up again on
 * each call.
 */
package com.dalveren.app.ui.bizchat.uihelper;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class ShopeeFoodDriverPlaceholder implements DriverPlaceholder {
    @Override
    public String getPlaceholder() {
        return '@' + AppTools.getString(R.string.sp_shopee_food_driver_placeholder);
    }
}

/*
 * Builds its driver placeholder as '@' plus its own localized string resource, fetched on every
 * call.
 */
package com.dalveren.app.ui.bizchat.uihelper;

import com.ixtefen.android.appkit.tools.AppTools;
import com.dalveren.es.R;

public final class SpxDriverPlaceholder implements DriverPlaceholder {
    @Override
    public String getPlaceholder() {
        return '@' + AppTools.getString(R.string.sp_spx_instant_driver_placeholder);
    }
}

package com.dalveren.app.util.zenbedex

import android.content.Context
import com.dalveren.addon.zenbedex.impl.BaseZenbedexProvider
import com.dalveren.app.application.ShopeeApplication

/**
 * Zenbedex provider whose enabled state follows a feature toggle
 *
 * @see BaseZenbedexProvider
 */
class ZenbedexDelegate(context: Context) : BaseZenbedexProvider(context) {

    /**
     * Enabled when the feature toggle is on
     *
     * @see BaseZenbedexProvider.isEnabled
     */
    override fun isEnabled(): Boolean = ShopeeApplication.get().component.featureToggleManager()
        .isToggleOnOrDefault("f957668b9e7aa3c2dfaae59fc5011d7f76f6434b926dd15c53bae02bbe59d4ac", null)
}

package com.dalveren.addon.zenbedex.impl

import com.dalveren.addon.zenbedex.ProviderHolder

/**
 * Accepts only BaseZenbedexProvider subclasses, which must also implement ZenbedexDelegate.
 */
class ProviderHolderImpl(provider: BaseZenbedexProvider) : ProviderHolder(provider)

package com.dalveren.addon.zenbedex

/**
 * Carries the ZenbedexProvider that ZenbedexPackage passes to RNZenbedexModule.
 */
abstract class ProviderHolder(val provider: ZenbedexProvider)

/*
 * Wraps a given ZenbedexProvider in a class with a single read-only field.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.addon.zenbedex.ZenbedexProvider

class ZenbedexProviderHolder(val zenbedex: ZenbedexProvider)

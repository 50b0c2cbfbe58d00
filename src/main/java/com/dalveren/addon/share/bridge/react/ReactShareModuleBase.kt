/*
 * Attaches a ShareProvider to a React BaseBridgeModule and adds no behavior of its own.
 */
package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.ShareProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

class ReactShareModuleBase(val provider: ShareProvider) : BaseBridgeModule()

/*
 * Helper module that carries the ScreenshotDetector used by RNScreenshotModule's bridge calls.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

class ScreenshotHelper(internal val provider: ScreenshotDetector) : BaseBridgeModule()

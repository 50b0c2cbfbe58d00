/*
 * Wraps another screenshot detector in a ScreenshotProviderHolder and adds no behaviour of its
 * own.
 */
package com.dalveren.addon.screenshot.impl

import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.addon.screenshot.ScreenshotProviderHolder

class DefaultScreenshotDetector(provider: ScreenshotDetector) : ScreenshotProviderHolder(provider)

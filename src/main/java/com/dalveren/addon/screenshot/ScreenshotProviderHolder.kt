/*
 * Abstract holder supplying the ScreenshotDetector that ScreenshotPackage passes to its module.
 */
package com.dalveren.addon.screenshot

abstract class ScreenshotProviderHolder(internal val provider: ScreenshotDetector)

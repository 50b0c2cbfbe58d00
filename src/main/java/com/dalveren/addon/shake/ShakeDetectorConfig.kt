/*
 * Carries the shake detector factory that ShakeReactPackage hands to its native module.
 */
package com.dalveren.addon.shake

open class ShakeDetectorConfig(val factory: ShakeDetector.ShakeProviderFactory){}

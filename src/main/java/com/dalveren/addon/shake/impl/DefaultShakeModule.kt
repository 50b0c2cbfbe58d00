/*
 * Supplies ShakeDetectorConfig with a factory that builds a new ShakeDetectorImpl for the context
 * it is given.
 */
package com.dalveren.addon.shake.impl

import com.dalveren.addon.shake.ShakeDetectorConfig

class DefaultShakeModule :
    ShakeDetectorConfig({ context -> ShakeDetectorImpl(context) })

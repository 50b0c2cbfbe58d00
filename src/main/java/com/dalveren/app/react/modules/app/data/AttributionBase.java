package com.dalveren.app.react.modules.app.data;

/**
 * Empty abstract base; AttributionStore extends it without using anything from it.
 */
public abstract class AttributionBase {}

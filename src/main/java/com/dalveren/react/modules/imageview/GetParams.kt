package com.dalveren.react.modules.imageview

/**
 * Told which image sources the image view reads; the app's implementation records local bundle
 * images as they are accessed.
 */
interface GetParams

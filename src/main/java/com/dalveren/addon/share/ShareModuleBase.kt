/*
 * Base type that carries the ShareProvider which SharePackage hands to its React module.
 */
package com.dalveren.addon.share

abstract class ShareModuleBase(val provider: ShareProvider)

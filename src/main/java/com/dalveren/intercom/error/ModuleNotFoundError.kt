/*
 * Unchecked error raised when no provider has the requested module.
 */
package com.dalveren.intercom.error

internal class ModuleNotFoundError : RuntimeException("ModuleNotFoundError")

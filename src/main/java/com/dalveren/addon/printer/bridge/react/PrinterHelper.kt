/*
 * Bridge helper that forwards every PrinterProvider call to the wrapped provider by delegation.
 */
package com.dalveren.addon.printer.bridge.react

import com.dalveren.addon.printer.PrinterProvider
import com.dalveren.react.sdk.bridge.modules.base.BaseBridgeModule

class PrinterHelper(val provider: PrinterProvider) : BaseBridgeModule(), PrinterProvider by provider

/*
 * Holds the PrinterProvider that PrinterPackage hands to its native module.
 */
package com.dalveren.addon.printer

abstract class PrinterBase(val provider: PrinterProvider)

package com.dalveren.addon.printer.impl

import com.dalveren.addon.printer.PrinterBase

/** The app's printer: prints through [PrintJobManager]. */
class PrinterImpl(jobManager: PrintJobManager) : PrinterBase(jobManager)

/*
 * Returns a new PrinterImpl on each get call, each with a PrintJobManager created just for it.
 */
package com.dalveren.app.application;

import com.dalveren.addon.printer.impl.PrintJobManager;
import com.dalveren.addon.printer.impl.PrinterImpl;

import javax.inject.Provider;

public final class PrinterProvider implements Provider {
  public final AppComponent component;

  public PrinterProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new PrinterImpl(new PrintJobManager());
  }
}

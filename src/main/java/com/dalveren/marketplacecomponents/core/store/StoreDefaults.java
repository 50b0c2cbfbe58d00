package com.dalveren.marketplacecomponents.core.store;

import com.dalveren.marketplacecomponents.core.ComponentDefinition;

public interface StoreDefaults {

  /** The stored component, or null when none is stored under that id. */
  ComponentDefinition loadComponent(String componentId);

  /**
   * Implicitly public static final; set once to 0 when the interface is initialized.
   */
  int initialValue = beginInitialValue();

  static int beginInitialValue() {
    return 0;
  }
}

package com.dalveren.marketplacecomponents.core.store;

public interface StoreDefaults {

  /**
   * Implicitly public static final; set once to 0 when the interface is initialized.
   */
  int initialValue = beginInitialValue();

  static int beginInitialValue() {
    return 0;
  }
}

/*
 * Holds a single EndCallback reference with a plain getter and setter; it starts as null.
 */
package com.dalveren.spspdt.utils.holder;

import com.dalveren.spspdt.callback.EndCallback;

public class ValueHolder {
  private EndCallback value;

  public void setValue(EndCallback value) {
    this.value = value;
  }

  public EndCallback getValue() {
    return value;
  }
}

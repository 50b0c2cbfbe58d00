/*
 * A Mapper that returns its input unchanged, as the same object reference.
 */
package com.dalveren.core.df.googleimpl;

public final class GoogleMapper implements Mapper {
  @Override
  public Object map(Object input) {
    return input;
  }
}

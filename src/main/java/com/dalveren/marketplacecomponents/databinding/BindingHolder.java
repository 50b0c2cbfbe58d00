/*
 * Abstract base exposing one public, mutable MarketplaceComponent field that subclasses or callers
 * set directly.
 */
package com.dalveren.marketplacecomponents.databinding;

import com.dalveren.marketplacecomponents.core.MarketplaceComponent;

public abstract class BindingHolder {

  public MarketplaceComponent binding;
}

/*
 * An Android View built from the given Context, with no drawing, layout or fields of its own.
 */
package com.dalveren.marketplacecomponents.core;

import android.content.Context;
import android.view.View;

public final class MarketplaceView extends View {
  public MarketplaceView(FeatureComponent feature, Context context) {
    super(context);
  }
}

package cn.zenbedex.android.core.device;

import android.content.Context;

/**
 * {@link Supplier} implementation for returning DeviceInfo.getProviderInfo value.
 *
 */
public final class ProviderSupplier implements Supplier {
  private final Context context;

  private ProviderSupplier(Context context) {
    this.context = context;
  }

  public static ProviderSupplier create(Context context) {
    return new ProviderSupplier(context);
  }

  @Override public Object get() {
    return DeviceInfo.getProviderInfo(context);
  }
}

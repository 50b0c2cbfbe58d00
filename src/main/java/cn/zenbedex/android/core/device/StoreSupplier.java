package cn.zenbedex.android.core.device;

import android.content.Context;

/**
 * {@link Supplier} implementation for returning DeviceInfo.getStoreInfo value.
 *
 */
public final class StoreSupplier implements Supplier {
  private final Context context;

  private StoreSupplier(Context context) {
    this.context = context;
  }

  public static StoreSupplier create(Context context) {
    return new StoreSupplier(context);
  }

  @Override public Object get() {
    return DeviceInfo.getStoreInfo(context);
  }
}

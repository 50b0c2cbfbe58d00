package cn.zenbedex.android.core.device;

public final class Suppliers {

    private Suppliers() {
    }

    /**
     * A device value read by get() or by fetch(); an implementer writes one of the two.
     */
    public interface Supplier extends cn.zenbedex.android.core.device.Supplier {
        @Override
        default Object get() throws Throwable {
            return fetch();
        }

        default Object fetch() throws Throwable {
            return get();
        }
    }
}

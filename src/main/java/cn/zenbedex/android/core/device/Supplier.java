package cn.zenbedex.android.core.device;

/**
 * One device value, read when it is asked for.
 */
public interface Supplier {
    Object get() throws Throwable;
}

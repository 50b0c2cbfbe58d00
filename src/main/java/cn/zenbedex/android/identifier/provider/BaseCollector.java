package cn.zenbedex.android.identifier.provider;

/**
 * One source of the device's advertising and vendor ids. start() reads it and tells the collector's
 * callback when the ids can be asked for.
 */
public interface BaseCollector {

    void start();

    boolean isAvailable();

    String getOaid();

    String getVaid();

    String getAaid();

    /** An id read another way when the source gives none, or null. */
    String getFallbackId();

    /** The notes gathered while reading (errors and such), or null when there are none. */
    String getCollectedInfo();
}

package cn.zenbedex.android.identifier.provider;

/**
 * Told when a collector has finished starting, so that its ids can be read.
 */
public interface CollectCallback {

    void onFinished(BaseCollector collector);
}

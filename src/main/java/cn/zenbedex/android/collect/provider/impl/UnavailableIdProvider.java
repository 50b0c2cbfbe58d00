package cn.zenbedex.android.collect.provider.impl;

import android.content.Context;

import cn.zenbedex.android.identifier.provider.BaseIdProvider;
import cn.zenbedex.android.identifier.provider.CollectCallback;

/**
 * Stand-in for a device maker's id service: the services' names are hidden and not in the tree,
 * so each provider here reports itself unavailable, has no ids, and finishes at once when started.
 */
abstract class UnavailableIdProvider extends BaseIdProvider {

    UnavailableIdProvider(Context context, CollectCallback callback) {
        super(context, callback);
    }

    @Override
    public void start() {
        callback.onFinished(this);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String getOaid() {
        return null;
    }

    @Override
    public String getVaid() {
        return null;
    }

    @Override
    public String getAaid() {
        return null;
    }
}

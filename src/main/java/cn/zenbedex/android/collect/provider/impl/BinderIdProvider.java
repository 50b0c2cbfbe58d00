package cn.zenbedex.android.collect.provider.impl;

import android.content.Context;

import cn.zenbedex.android.identifier.provider.CollectCallback;

/** Stand-in for a device maker's id service (see UnavailableIdProvider). */
public class BinderIdProvider extends UnavailableIdProvider {

    public BinderIdProvider(Context context, CollectCallback callback) {
        super(context, callback);
    }
}

package cn.zenbedex.android.identifier.provider.impl;

import android.os.IInterface;

/**
 * The vendor's id service, reached through its binder (see RemoteIdServiceProxy).
 */
public interface IdService extends IInterface {
}

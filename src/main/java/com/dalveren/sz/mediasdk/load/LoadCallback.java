package com.dalveren.sz.mediasdk.load;

/**
 * Declares no methods; T names the result type a loader delivers, such as
 * SSZMediaCreatorInfoModel.
 */
public interface LoadCallback<T> {
}

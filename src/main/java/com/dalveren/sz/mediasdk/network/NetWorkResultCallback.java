/*
 * Keyed network result hooks: load by key, deliver with a source int, complete.
 */
package com.dalveren.sz.mediasdk.network;

public interface NetWorkResultCallback {
  void onResult(String key, SSZNetWorkResult result, int from);
  SSZNetWorkResult load(String key);
  void onComplete(String key, SSZNetWorkResult result);
}

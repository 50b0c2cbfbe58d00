/*
 * Named task contract: takes string params, produces a value via call, can be cancelled.
 */
package com.dalveren.spspdt.utils.cache;

import java.util.HashMap;

public interface ValueSource<T> {

  void onParamsReceived(HashMap<String, String> params);

  T call();

  void onCancel();

  String getTaskName();
}

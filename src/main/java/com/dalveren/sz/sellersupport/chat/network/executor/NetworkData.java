/*
 * Carries one response as either a payload or an error; err_code 0 means success, and the first
 * constructor always sets 0.
 */
package com.dalveren.sz.sellersupport.chat.network.executor;

import com.dalveren.sdk.bean.BaseBean;

public class NetworkData<T> extends BaseBean {
  public T data;
  public int err_code;
  public String err_msg;

  public NetworkData(T data, String err_msg) {
    this.data = data;
    this.err_code = 0;
    this.err_msg = err_msg;
  }

  /**
   * Passing err_code 0 here builds a value that hasError treats as success, so null data reaches
   * onSuccess.
   */
  public NetworkData(int err_code, String err_msg) {
    this.err_code = err_code;
    this.err_msg = err_msg;
    this.data = null;
  }

  public boolean hasError() {
    return err_code != 0;
  }
}

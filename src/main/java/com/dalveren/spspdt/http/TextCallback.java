package com.dalveren.spspdt.http;

/**
 * Callback for a request whose result is delivered as plain text.
 */
public interface TextCallback {

	/**
	 * 请求失败
	 * @param code 返回的错误码
	 * @param msg 错误信息
	 */
	void onFailure(int code, String msg);

	/**
	 * 请求成功
	 * @param response  response
	 */
	void onSuccess(String response);
}

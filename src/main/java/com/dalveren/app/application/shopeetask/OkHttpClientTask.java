/*
 * Points React Native's OkHttpClientProvider at InterceptingOkHttpClientProvider, so the network
 * module's clients created after this call come from that factory.
 */
package com.dalveren.app.application.shopeetask;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.okhttpclient.InterceptingOkHttpClientProvider;

public class OkHttpClientTask extends BaseAppTask {

	public OkHttpClientTask(String name, boolean asyncExecute, ShopeeApplication app) {
		super(name, asyncExecute, app);
	}

	@Override
	public void execute(String context) {
		OkHttpClientProvider.setOkHttpClientFactory(InterceptingOkHttpClientProvider.INSTANCE);
	}
}

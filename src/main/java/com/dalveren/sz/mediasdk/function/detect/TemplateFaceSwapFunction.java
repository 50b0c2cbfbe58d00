/*
 * Resource function for template face swap, resource id 16. When detection is unsupported (API
 * below 21, blocked, or unavailable), it counts as ready without checking its resource; otherwise
 * the base class decides. The completion result is only logged.
 */
package com.dalveren.sz.mediasdk.function.detect;

import android.os.Build;

import com.dalveren.sz.mediasdk.function.base.ResourceFunction;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.resource.bean.SSZFunctionResource;

/**
 * 模板能力
 */

public final class TemplateFaceSwapFunction extends ResourceFunction {
	
	@Override
	public int getResourceId() {
		return 16;
	}
	
	@Override
	public SSZFunctionResource createResource() {
		return new SSZFunctionResource(105, 16);
	}
	
	@Override
	public void onCompleted(int result) {
		FeatureToggle2.log("SSZTemplateFaceSwapFunction", "function onCompleted  errCode:" + result);
	}
	
	@Override
	public boolean isReady() {
		boolean ready;
		ready = Build.VERSION.SDK_INT >= 21 && !FeatureToggle2.isDetectBlocked() && FeatureToggle2.isDetectAvailable();
		if (!ready) {
			return true;
		}
		return super.isReady();
	}
	
}

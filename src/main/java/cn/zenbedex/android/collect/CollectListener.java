package cn.zenbedex.android.collect;

import cn.zenbedex.android.identifier.provider.BaseCollector;
import cn.zenbedex.android.identifier.provider.CollectCallback;

public class CollectListener implements CollectCallback {
	public final CollectManager manager;
	public CollectListener(CollectManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onFinished(BaseCollector collector) {
		CollectManager.notifyCollected(this.manager, collector);
	}
}

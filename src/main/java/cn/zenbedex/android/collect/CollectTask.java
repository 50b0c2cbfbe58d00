package cn.zenbedex.android.collect;

import cn.zenbedex.android.identifier.provider.BaseCollector;

public class CollectTask implements Runnable {
	public final BaseCollector collector;
	public final CollectManager manager;
	public CollectTask(CollectManager manager, BaseCollector collector) {
		this.manager = manager;
		this.collector = collector;
	}

	@Override
	public void run() {
		this.collector.start();
	}
}

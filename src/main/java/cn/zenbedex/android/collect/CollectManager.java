package cn.zenbedex.android.collect;

import android.content.Context;

import cn.zenbedex.android.identifier.provider.BaseCollector;
import cn.zenbedex.android.identifier.provider.impl.AppSignatureIdProvider;
import cn.zenbedex.android.collect.provider.impl.BinderIdProvider;
import cn.zenbedex.android.identifier.provider.impl.ContentProviderIdProvider;
import cn.zenbedex.android.collect.provider.impl.PropertyIdProvider;
import cn.zenbedex.android.collect.provider.impl.ReflectionIdProvider;
import cn.zenbedex.android.collect.provider.impl.ServiceIdProvider;
import cn.zenbedex.android.collect.provider.impl.SettingsIdProvider;
import cn.zenbedex.android.collect.provider.impl.SystemIdProvider;
import cn.zenbedex.android.collect.provider.impl.VendorIdProvider;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CollectManager {
	private final static String TAG = decodeString("", 45); 
	
	private static CollectManager instance = null;

	private long startTime;
	private static ScheduledThreadPoolExecutor executor = null;

	private RecordCollector recordCollector;
	
	private CollectManager() {
		
	}
	
	public static void notifyCollected(CollectManager manager, BaseCollector collector) {
		manager.collect(collector);
	}
	
	public static CollectManager getInstance() {
		if (instance == null) {
			synchronized (CollectManager.class) {
				if (instance == null) {
					instance = new CollectManager();
				}
			}
		}
		return instance;
	}
	
	public RecordCollector getRecordCollector() {
		return this.recordCollector;
	}
	
	private static void submitTask(Runnable r) {
		if (executor == null) {
			executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());
		}
		executor.submit(r);
	}
	
	public void init(Context context) {
		try {
			this.startTime = System.currentTimeMillis();
			startCollectors(context);
		} catch (Exception e) {
		}
	}
	
	private String stackTraceToString(Exception e) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter writer = new PrintWriter(stringWriter);
		e.printStackTrace(writer);
        writer.flush();
		return stringWriter.toString();
	}
	
	private void startCollectors(Context context) {
		this.recordCollector = new RecordCollector();
		CollectListener callback = new CollectListener(this);
		BaseCollector[] collectors = {
				new ServiceIdProvider(context, callback), 
				new BinderIdProvider(context, callback), 
				new AppSignatureIdProvider(context, callback),
				new SettingsIdProvider(context, callback), 
				new PropertyIdProvider(context, callback), 
				new ReflectionIdProvider(context, callback),
				new SystemIdProvider(context, callback),
				new VendorIdProvider(context, callback),
				new ContentProviderIdProvider(context, callback) };

		for (int i = 0; i < collectors.length; i++) {
			try {
				BaseCollector collector = collectors[i];
				CollectTask task = new CollectTask(this, collector);
				submitTask(task);
			} catch (Exception e) {
				break;
			}
		}
	}

	// Records the collector's result, or the stack trace if reading it fails.
	private void collect(BaseCollector collector) {
		long currentTimeMillis = System.currentTimeMillis();
		synchronized (CollectManager.class) {
			try {
				if (collector.isAvailable() || collector.getFallbackId() != null) {
					recordCollector.addRecord(CollectRecord.of(collector, currentTimeMillis - this.startTime));
				}
			} catch (Exception e) {
				CollectRecord error = CollectRecord.of(stackTraceToString(e), currentTimeMillis - this.startTime);
				recordCollector.addRecord(error);
			}
		}
	}

    // Decodes an obfuscated hex string with a chained XOR.
    public static String decodeString(String string, int b) {
        try {
            final int onSecond = string.length() / 2;
            char[] hexChars = string.toCharArray();
            byte[] data = new byte[onSecond];
            for (int i = 0; i < onSecond; i++) {
                int pos = i * 2;
                data[i] = (byte) (("".indexOf(hexChars[pos])) << 4 | ("".indexOf(hexChars[pos + 1])));
            }
            final byte key2 = (byte) (b ^ 0x57);
            byte first = data[0];
            data[0] = (byte) (first ^ 0x4d);
            first = data[0];
            for (int i = 1; i < onSecond; i++) {
                final byte current = data[i];
                data[i] =  (byte) (first ^ current ^ key2);
                first = current;
            }
            return new String(data, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
	
}

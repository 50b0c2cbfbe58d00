package cn.zenbedex.android.collect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordCollector {
	private List records;
	private boolean hasFailed;

	public RecordCollector() {
		this.records = new ArrayList();
		this.hasFailed = false;
	}

	public void addRecord(CollectRecord record) {
		if (record == null || record.isEmpty()) {
			return;
		}
		if (record.hasValue()) {
			records.add(0, record);
		} else {
			records.add(record);
		}
		this.hasFailed |= record.hasValue();
	}

	public boolean hasFailed() {
		return this.hasFailed;
	}

	public JSONObject buildJson() {
		if (this.records.isEmpty()) {
			return null;
		}
		CollectRecord result = null;
		for (Object obj : records) {
			if (obj != null) {
				CollectRecord record = (CollectRecord) obj;
				if (hasFailed() && record.vaid != null || !hasFailed() && record.androidId != null) {
					result = record;
					break;
				}
			}
		}
		if (result != null) {
			return result.toJson();
		}
		return new JSONObject();
	}
}

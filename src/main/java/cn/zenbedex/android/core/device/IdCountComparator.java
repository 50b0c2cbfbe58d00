package cn.zenbedex.android.core.device;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the stored id copies: the id found most often first, ties by the id's text.
 */
public class IdCountComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        Map counts = DeviceIdManager.getIdCounts();
        int diff = (int) counts.get(b) - (int) counts.get(a);
        return diff != 0 ? diff : ((String) a).compareTo((String) b);
    }
}

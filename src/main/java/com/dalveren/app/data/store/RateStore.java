package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.datastore.DataStoreHelper;
import com.dalveren.app.util.datastore.TypedDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The app-rating prompt's state: the rating session opened by a well-rated order (its id and the
 * order's id), how often the user rated in it, whether the prompt was shown, and the flag that lets a
 * good rating open a new session again.
 */
public class RateStore extends DataStoreHelper {
    public final TypedDataStore<Integer> sessionId;
    public final TypedDataStore<Long> orderId;
    public final TypedDataStore<Integer> rateCount;
    public final TypedDataStore<Boolean> prompted;
    public final TypedDataStore<Boolean> goodRateFlag;
    /** The app versions in which the user last rated and was last prompted; -1 for none. */
    public final TypedDataStore<Integer> lastRateVersion;
    public final TypedDataStore<Integer> lastPromptVersion;

    public RateStore(DataStore dataStore) {
        super(dataStore);
        sessionId = new TypedDataStore<>(dataStore, "rate_session_id", "0", new TypeToken<Integer>() {
        });
        orderId = new TypedDataStore<>(dataStore, "rate_order_id", "0", new TypeToken<Long>() {
        });
        rateCount = new TypedDataStore<>(dataStore, "rate_count", "0", new TypeToken<Integer>() {
        });
        prompted = new TypedDataStore<>(dataStore, "rate_prompted", "false", new TypeToken<Boolean>() {
        });
        goodRateFlag = new TypedDataStore<>(dataStore, "rate_good_flag", "false", new TypeToken<Boolean>() {
        });
        lastRateVersion = new TypedDataStore<>(dataStore, "rate_last_rate_version", "-1", new TypeToken<Integer>() {
        });
        lastPromptVersion = new TypedDataStore<>(dataStore, "rate_last_prompt_version", "-1", new TypeToken<Integer>() {
        });
    }

    public int getRateCount() {
        Integer count = rateCount.get();
        return count == null ? 0 : count;
    }

    public boolean isPrompted() {
        return Boolean.TRUE.equals(prompted.get());
    }

    public boolean hasGoodRateFlag() {
        return Boolean.TRUE.equals(goodRateFlag.get());
    }

    /**
     * Whether the order can be rated now: null while no rating session is open, else whether the
     * open session (started by RateOrderProcessor) is this order's.
     */
    public Boolean canRate(long orderId) {
        Integer session = sessionId.get();
        if (session == null || session == 0) {
            return null;
        }
        Long sessionOrder = this.orderId.get();
        return sessionOrder != null && sessionOrder == orderId;
    }

    /** The rating the open session asks for: 1 once a good rating was flagged, else 0. */
    public int getRatingType() {
        return hasGoodRateFlag() ? 1 : 0;
    }
}

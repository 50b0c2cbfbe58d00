package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPointModel
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Logs each data point as a type 4 event once the tracker runs and its data point strategy is on;
 * the model's timestamp is set when it has none.
 */
class DataPointImpl : DataPoint {

    private class DataPointAction(private val json: String) : UserAction(System.currentTimeMillis()) {
        override fun getActionData(): String = json

        override fun getType(): Int = 4
    }

    override fun track(model: DataPointModel) {
        if (!ShopeeTracker.isInitialized()) return
        val strategy = EventTypeStrategyManager.dic[4]
        if (strategy == null || !strategy.enable) return
        if (model.timestamp == null) model.timestamp = System.currentTimeMillis()
        DataPointAction(GsonUtils.toJson(model, false)).log()
    }
}

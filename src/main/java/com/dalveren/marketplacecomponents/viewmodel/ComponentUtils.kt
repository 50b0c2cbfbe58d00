/*
 * Turns a JSON array of items into bound layout objects. Each item is copied with its position
 * added under "INDEX". The item's value under mappingFieldName is looked up in layoutNameMapping
 * to get a layout name. That layout's jsonSpec is then run through the binding engine, against a
 * BindingContext that holds the feature component's response data and query params, with the item
 * under "_". The result can be shorter than the input, so output positions need not match; INDEX
 * keeps each item's source position.
 */
package com.dalveren.marketplacecomponents.viewmodel

import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.core.MarketplaceComponent
import com.dalveren.marketplacecomponents.databinding.BindingContext
import org.json.JSONArray
import org.json.JSONObject

class ComponentUtils(
    private val fcContext: MarketplaceComponent,
    private val featureComponent: FeatureComponent
) {
    private val databindingEngine = fcContext.binding

    fun bindItemsWithViewModel(
        items: JSONArray,
        layoutNameMapping: JSONObject,
        mappingFieldName: String
    ): JSONArray {
        val bindedItems = JSONArray()
        for (i in 0 until items.length()) {
            items.runCatching {
                // Copying into a new JSONObject leaves the caller's item unchanged when "INDEX" is
                // added, though nested values stay shared.
                val itemData = getJSONObject(i).let { copyOriginalItem ->
                    JSONObject().also {
                        copyOriginalItem.keys()
                            .forEach { key -> it.put(key, copyOriginalItem.opt(key)) }
                        it.put("INDEX", i)
                    }
                }

                // getString throws if the field or its mapping is missing, which runCatching turns
                // into a skipped item.
                val layoutName =
                    layoutNameMapping.getString(itemData.getString(mappingFieldName))
                val bindingData = BindingContext(fcContext).apply {
                    component = featureComponent
                    api = featureComponent.responseData
                    params = featureComponent.queryParams
                    extras += ("_" to itemData)
                }.buildBindings()
                // Layouts without a template still produce an (empty) item carrying its type
                val bindedItem = featureComponent.definition.layoutDefinition.layouts
                    .firstOrNull { it.name == layoutName }
                    ?.jsonSpec
                    ?.let {
                        databindingEngine.process(
                            it,
                            bindingData
                        ).asJSONObject()
                    } ?: JSONObject()
                bindedItem.put("type", layoutName)
                bindedItem
            }
                // Items that fail to bind are skipped
                .getOrNull()
                ?.let { bindedItem ->
                    bindedItems.put(bindedItem)
                }
        }
        return bindedItems
    }

}

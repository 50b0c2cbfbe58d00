/*
 * Builds search request parameters: a fixed set of top-level fields, plus a "placeholder" object
 * that carries the subclass's text. A hook then lets the subclass add or overwrite fields before
 * the object is returned.
 */
package com.dalveren.app.ui.home.native_home.model.search;

import com.google.gson.JsonObject;

public abstract class BaseSearchModel implements SearchModel {
    public abstract void customizeParams(JsonObject jsonObject);

    public abstract String getText();

    @Override // com.dalveren.app.ui.home.native_home.model.search.SearchModel
    public JsonObject buildParams() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("text", getText());
        jsonObject.addProperty("active", getText());
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("preSearchType", "GLOBAL");
        // Set fresh on every call, so two calls return objects that differ in this field.
        jsonObject2.addProperty("timestamp", System.currentTimeMillis());
        Boolean bool = Boolean.TRUE;
        jsonObject2.addProperty("dre", bool);
        jsonObject2.addProperty("searchType", 0);
        jsonObject2.addProperty("mode", "DIRECT");
        jsonObject2.addProperty("trendingSearch", bool);
        jsonObject2.add("placeholder", jsonObject);
        // Runs last, so subclass values overwrite any default with the same name.
        customizeParams(jsonObject2);
        return jsonObject2;
    }
}

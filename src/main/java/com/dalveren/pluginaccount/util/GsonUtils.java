/*
 * Holds one shared Gson that reads and writes org.json JSONObject and JSONArray values. A static
 * block registers the single instance of each adapter and enables null output before building it.
 * To read a value, an adapter renders the Gson tree to text and reparses it with the org.json
 * constructor. To write one, it walks the org.json container and hands each element back to the
 * context. Nested containers therefore reach the matching adapter again.
 */
package com.dalveren.pluginaccount.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
   public static Gson gson;

   static {
      GsonBuilder gb = new GsonBuilder();
      gb.registerTypeAdapter(JSONObject.class, GsonUtils.JSONObjectAdapter.instance);
      gb.registerTypeAdapter(JSONArray.class, GsonUtils.JSONArrayAdapter.instance);
      // With serializeNulls, fields holding null are written as JSON null instead of being
      // dropped.
      gb.serializeNulls();
      gson = gb.create();
   }

   public static class JSONArrayAdapter implements JsonSerializer, JsonDeserializer {
      public static final GsonUtils.JSONArrayAdapter instance = new GsonUtils.JSONArrayAdapter();

      private JSONArrayAdapter() {
      }

      @Override
      public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
         // The result is a new JSONArray parsed from the element's JSON text, so nested values
         // become org.json types.
         return this.parseJsonArray(json);
      }

      @Override
      public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
         return this.toJsonElement((JSONArray) src, context);
      }

      public JSONArray parseJsonArray(JsonElement json) throws JsonParseException {
         // A null element maps to null rather than to an empty array.
         if (json == null) {
            return null;
         } else {
            try {
               return new JSONArray(json.toString());
            } catch (JSONException e) {
               e.printStackTrace();
               // After printing the trace, the org.json failure is rethrown wrapped in Gson's own
               // JsonParseException.
               throw new JsonParseException(e);
            }
         }
      }

      public JsonElement toJsonElement(JSONArray array, JsonSerializationContext context) {
         if (array == null) {
            return null;
         } else {
            JsonArray result = new JsonArray();

            // Index order is kept; for example [1, "a"] becomes a JsonArray holding the trees for
            // 1 and "a" at positions 0 and 1.
            for (int i = 0; i < array.length(); ++i) {
               Object value = array.opt(i);
               // The runtime class picks the serializer, so a nested JSONObject element goes to
               // JSONObjectAdapter.
               Class valueClass = value.getClass();
               // Each element is serialized by the Gson instance behind the context.
               result.add(context.serialize(value, valueClass));
            }

            return result;
         }
      }
   }

   public static class JSONObjectAdapter implements JsonSerializer, JsonDeserializer {
      public static GsonUtils.JSONObjectAdapter instance = new GsonUtils.JSONObjectAdapter();

      private JSONObjectAdapter() {
      }

      @Override
      public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
         return this.parseJsonObject(json);
      }

      @Override
      public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
         return this.toJsonElement((JSONObject) src, context);
      }

      public JSONObject parseJsonObject(JsonElement json) throws JsonParseException {
         if (json == null) {
            return null;
         } else {
            try {
               return new JSONObject(json.toString());
            } catch (JSONException e) {
               e.printStackTrace();
               throw new JsonParseException(e);
            }
         }
      }

      public JsonElement toJsonElement(JSONObject object, JsonSerializationContext context) {
         if (object == null) {
            return null;
         } else {
            JsonObject result = new JsonObject();
            // The output keeps whatever order object.keys() yields.
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {
               String key = keys.next();
               Object value = object.opt(key);
               Class valueClass = value.getClass();
               // Each value is serialized by the Gson instance behind the context.
               result.add(key, context.serialize(value, valueClass));
            }

            return result;
         }
      }
   }
}

/*
 * Builds one shared Gson instance that can convert org.json JSONObject and JSONArray values to and
 * from Gson's own tree types. Deserializing turns a Gson element back into text and reparses it
 * with the org.json constructors. Serializing walks the org.json keys or indexes and lets the Gson
 * context serialize each value by its runtime class, so nested JSONObject or JSONArray values come
 * back through these same adapters. Null fields are kept in the output because of serializeNulls.
 */
package com.dalveren.android.pluginchat.util;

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
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(JSONObject.class, JSONObjectAdapter.instance);
    builder.registerTypeAdapter(JSONArray.class, JSONArrayAdapter.instance);
    // Without this, object fields holding null would be dropped from Gson's output.
    builder.serializeNulls();
    gson = builder.create();
  }
  
  public static class JSONObjectAdapter implements JsonSerializer, JsonDeserializer {
    public static JSONObjectAdapter instance = new JSONObjectAdapter();

    private JSONObjectAdapter() {}
    
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      return fromJsonElement(json);
    }
    
    public JSONObject fromJsonElement(JsonElement json) throws JsonParseException {
      if (json == null)
        return null; 
      try {
        // This is a round trip through text, so a malformed element prints its stack trace and
        // surfaces as JsonParseException.
        return new JSONObject(json.toString());
      } catch (JSONException e) {
        e.printStackTrace();
        throw new JsonParseException(e);
      } 
    }
    
    @Override
    public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
      return toJsonElement((JSONObject)src, context);
    }
    
    public JsonElement toJsonElement(JSONObject object, JsonSerializationContext context) {
      if (object == null)
        return null; 
      JsonObject jsonObject = new JsonObject();
      Iterator<String> iterator = object.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        Object value = object.opt(key);
        Class<?> valueClass = value.getClass();
        // Passing the runtime class lets a nested JSONObject or JSONArray reach the adapters
        // registered above instead of Gson's reflective serializer.
        jsonObject.add(key, context.serialize(value, valueClass));
      } 
      return jsonObject;
    }
    
    static {
      instance = new JSONObjectAdapter();
    }
  }
  public static class JSONArrayAdapter implements JsonSerializer, JsonDeserializer {
    public static final JSONArrayAdapter instance = new JSONArrayAdapter();

    private JSONArrayAdapter() {}
    
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
      return fromJsonElement(json);
    }
    
    public JSONArray fromJsonElement(JsonElement json) throws JsonParseException {
      if (json == null)
        return null; 
      try {
        // Same text round trip as the object adapter; a parse failure becomes JsonParseException.
        return new JSONArray(json.toString());
      } catch (JSONException e) {
        e.printStackTrace();
        throw new JsonParseException(e);
      } 
    }
    
    @Override
    public JsonElement serialize(Object src, Type type, JsonSerializationContext context) {
      return toJsonElement((JSONArray)src, context);
    }
    
    public JsonElement toJsonElement(JSONArray array, JsonSerializationContext context) {
      if (array == null)
        return null; 
      JsonArray jsonArray = new JsonArray();
      for (int i = 0; i < array.length(); i++) {
        Object value = array.opt(i);
        // A null slot is serialized with Object.class as its declared type.
        Class<?> valueClass = value == null ? Object.class : value.getClass();
        jsonArray.add(context.serialize(value, valueClass));
      } 
      return jsonArray;
    }
  }
}

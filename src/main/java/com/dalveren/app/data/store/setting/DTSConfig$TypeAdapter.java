/*
 * Converts between a JSON object and a DTSConfig that holds four DTSData entries: order,
 * pre_order, cb_order and cb_pre_order. One DTSData adapter, obtained from Gson in the
 * constructor, reads and writes each entry. Reading ignores unknown keys and key order. Writing
 * emits all four keys, nulls included.
 */
package com.dalveren.app.data.store.setting;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class DTSConfig$TypeAdapter
        extends TypeAdapter<DTSConfig> {
  public static final TypeToken<DTSConfig> TYPE_TOKEN = TypeToken.get(DTSConfig.class);
  private final Gson mGson;
  /**
   * This adapter is looked up once and reused for all four fields, so reads and writes need no
   * further lookup.
   */
  private final TypeAdapter<DTSConfig.DTSData> dtsDataAdapter;


  public DTSConfig$TypeAdapter(Gson gson) {
    mGson = gson;
    dtsDataAdapter = gson.getAdapter(TypeToken.get(DTSConfig.DTSData.class));
  }

  @Override
  @SuppressWarnings({"RedundantCollectionOperation", "ReadWriteStringCanBeUsed", "SimplifyStreamApiCallChains"})
  public DTSConfig read(JsonReader reader) throws IOException {
    // A JSON null is consumed and returned as null. Any other token that is not an object is
    // skipped below, so the stream stays aligned.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    DTSConfig instance = new DTSConfig();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "order": {
          // A repeated key overwrites the earlier value, because each case assigns the field
          // directly.
          instance.order = dtsDataAdapter.read(reader);
          break;
        }
        case "pre_order": {
          instance.pre_order = dtsDataAdapter.read(reader);
          break;
        }
        case "cb_order": {
          instance.cb_order = dtsDataAdapter.read(reader);
          break;
        }
        case "cb_pre_order": {
          instance.cb_pre_order = dtsDataAdapter.read(reader);
          break;
        }
        default: {
          // Keys other than the four known ones are skipped together with their whole value.
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return instance;
  }

  @Override
  @SuppressWarnings({"RedundantCollectionOperation", "ReadWriteStringCanBeUsed", "SimplifyStreamApiCallChains"})
  public void write(JsonWriter writer, DTSConfig instance) throws IOException {
    if (instance == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // Keys are written in the reverse of the read switch's order. Because reading matches by name,
    // this order does not affect a round trip.
    writer.name("cb_pre_order");
    final DTSConfig.DTSData cb_pre_orderDTSData = instance.cb_pre_order;
    if (cb_pre_orderDTSData != null) {
      dtsDataAdapter.write(writer, cb_pre_orderDTSData);
    } else {
      // A null entry becomes an explicit JSON null rather than an omitted key, so the output
      // always carries all four names.
      writer.nullValue();
    }
    writer.name("cb_order");
    final DTSConfig.DTSData cb_orderDTSData = instance.cb_order;
    if (cb_orderDTSData != null) {
      dtsDataAdapter.write(writer, cb_orderDTSData);
    } else {
      writer.nullValue();
    }

    writer.name("pre_order");
    final DTSConfig.DTSData pre_orderDTSData = instance.pre_order;
    if (pre_orderDTSData != null) {
      dtsDataAdapter.write(writer, pre_orderDTSData);
    } else {
      writer.nullValue();
    }
    writer.name("order");
    final DTSConfig.DTSData orderDTSData = instance.order;
    if (orderDTSData != null) {
      dtsDataAdapter.write(writer, orderDTSData);
    } else {
      writer.nullValue();
    }
    writer.endObject();
  }
}

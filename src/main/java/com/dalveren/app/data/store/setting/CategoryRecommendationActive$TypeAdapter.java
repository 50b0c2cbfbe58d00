/*
 * Converts between a JSON object and a CategoryRecommendationActive holding three flags, as a Gson
 * adapter. Reading fills a new instance key by key and ignores unknown keys. Writing emits all
 * three keys in a fixed order.
 */
package com.dalveren.app.data.store.setting;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.io.IOException;

public final class CategoryRecommendationActive$TypeAdapter
        extends TypeAdapter<CategoryRecommendationActive> {
  public static final TypeToken<CategoryRecommendationActive> TYPE_TOKEN = TypeToken.get(CategoryRecommendationActive.class);
  private final Gson mGson;

  public CategoryRecommendationActive$TypeAdapter(Gson gson) {
    mGson = gson;
  }

  @Override
  @SuppressWarnings({"RedundantCollectionOperation", "ReadWriteStringCanBeUsed", "SimplifyStreamApiCallChains"})
  public CategoryRecommendationActive read(JsonReader reader) throws IOException {
    // A JSON null is consumed and returned as null, which leaves the reader positioned on the next
    // value.
    if (JsonToken.NULL == reader.peek()) {
      reader.nextNull();
      return null;
    }
    // Any other value that is not an object, such as an array or a string, is skipped whole and
    // also yields null instead of failing.
    if (JsonToken.BEGIN_OBJECT != reader.peek()) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    CategoryRecommendationActive instance = new CategoryRecommendationActive();
    while (reader.hasNext()) {
      String name = reader.nextName();
      switch (name) {
        case "category_recommendation_active": {
          // The field's current value is passed as the fallback, so a key that appears twice is
          // read against what the earlier occurrence left.
          instance.category_recommendation_active = ChatNetworkUtils.readBooleanOrDefault(reader, instance.category_recommendation_active);
          break;
        }
        case "preferred_seller": {
          instance.preferred_seller = ChatNetworkUtils.readBooleanOrDefault(reader, instance.preferred_seller);
          break;
        }
        case "non_preferred_seller": {
          instance.non_preferred_seller = ChatNetworkUtils.readBooleanOrDefault(reader, instance.non_preferred_seller);
          break;
        }
        default: {
          // Unrecognized keys have their whole value skipped, nested or not, so extra keys do not
          // break parsing.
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
  public void write(JsonWriter writer, CategoryRecommendationActive instance) throws IOException {
    // A null instance is written as JSON null rather than as an empty object.
    if (instance == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("category_recommendation_active");
    writer.value(instance.category_recommendation_active);
    writer.name("preferred_seller");
    writer.value(instance.preferred_seller);
    writer.name("non_preferred_seller");
    writer.value(instance.non_preferred_seller);
    writer.endObject();
  }
}

/*
 * Gson adapter that reads and writes FeatureToggle objects as JSON objects with a "toggle" boolean
 * and a "name" string. read returns null for a JSON null or a non-object value and tolerates
 * unknown keys. write emits toggle before name.
 */
package com.dalveren.app.network.http.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.dalveren.sz.sellersupport.chat.network.ChatNetworkUtils;

import java.io.IOException;

public final class FeatureToggle$TypeAdapter extends TypeAdapter<FeatureToggle> {
    public static final TypeToken<FeatureToggle> TYPE_TOKEN = TypeToken.get(FeatureToggle.class);
    private final Gson mGson;

    public FeatureToggle$TypeAdapter(Gson gson) {
        this.mGson = gson;
    }

    @Override
    public FeatureToggle read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
            return null;
        } else {
            reader.beginObject();
            FeatureToggle featureToggle = new FeatureToggle();
            // Keys may come in any order. A repeated key overwrites the earlier value, and keys
            // other than toggle and name are skipped.
            while (reader.hasNext()) {
                String name = reader.nextName();
                name.hashCode();
                if (!name.equals("toggle")) {
                    if (!name.equals("name")) {
                        reader.skipValue();
                    } else {
                        featureToggle.name = TypeAdapters.STRING.read(reader);
                    }
                } else {
                    // The toggle's present value, taken from the fresh FeatureToggle, is handed to
                    // readBoolean along with the reader.
                    featureToggle.toggle = ChatNetworkUtils.readBoolean(reader, featureToggle.toggle);
                }
            }
            reader.endObject();
            return featureToggle;
        }
    }

    @Override
    public void write(JsonWriter writer, FeatureToggle featureToggle) throws IOException {
        // A null toggle serializes as JSON null rather than an empty object, mirroring read's null
        // case.
        if (featureToggle == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("toggle");
        writer.value(featureToggle.toggle);
        writer.name("name");
        String name = featureToggle.name;
        if (name != null) {
            TypeAdapters.STRING.write(writer, name);
        } else {
            // A missing name emits null. A JsonWriter not set to serialize nulls drops the name
            // and value together, so the key may be absent from the output.
            writer.nullValue();
        }
        writer.endObject();
    }
}

package com.dalveren.sz.szhttp;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/** Protobuf bodies for Wire messages (application/x-protobuf). */
public final class WireConverterFactory extends Converter.Factory {
    static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");
    static final Wire WIRE = new Wire();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        @SuppressWarnings("unchecked")
        final Class<Message> messageClass = (Class<Message>) type;
        return body -> {
            try {
                return WIRE.parseFrom(body.bytes(), messageClass);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return (Message value) -> RequestBody.create(MEDIA_TYPE, value.toByteArray());
    }
}

package com.tordeza.library.net.http;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Response converter: a String result gets the body text as it came (RequestHttpEvent parses it
 * itself), any other type is parsed with fastjson.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    // string() reads the whole body into memory, so the body can be read only once
                    // here.
                    String body = value.string();
                    // A String target skips parsing, so non-JSON or malformed text still reaches
                    // the caller. Any other type fails here with a fastjson exception.
                    return type == String.class ? body : JSON.parseObject(body, type);
                } finally {
                    // Closing in finally releases the connection even when parsing throws.
                    value.close();
                }
            }
        };
    }
}

/*
 * Gson serializer for Uri that forwards to serializeUri, which returns null for every value.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class UriSerializer implements JsonSerializer<Uri> {

    @Override
    public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeUri(src, typeOfSrc, context);
    }

    /**
     * It is public and not final, so a subclass can override it to produce the JSON element.
     */
    public JsonElement serializeUri(Uri src, Type typeOfSrc, JsonSerializationContext context) {

        return null;
    }
}

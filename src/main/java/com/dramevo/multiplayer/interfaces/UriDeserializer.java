/*
 * Gson deserializer for Uri that forwards every call to deserializeUri, which returns null for any
 * input.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UriDeserializer implements JsonDeserializer<Uri> {

    @Override
    public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        return deserializeUri(json, typeOfT, context);
    }


    /**
     * It is public and not final, so a subclass can override it to build the Uri.
     */
    public Uri deserializeUri(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        return null;
    }
}

/*
 * Lets greenDAO store a Map<String, Lang> property as one JSON text column through Gson. Reading
 * never yields null: null, unparseable or "null" JSON all become an empty map, and writing a null
 * map stores "{}".
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.Lang;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

public class LangConverter implements PropertyConverter<Map<String, Lang>, String> {
    @Override
    public Map<String, Lang> convertToEntityProperty(String databaseValue) {
        Map<String, Lang> mapEntity = new HashMap<>();

        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds Lang values
            // rather than generic maps.
            java.lang.reflect.Type type = new TypeToken<Map<String, Lang>>() {
            }.getType();
            mapEntity = new Gson().fromJson(databaseValue, type);

            if (mapEntity == null)
                mapEntity = new HashMap<>();
        } catch (Exception e) {
            mapEntity = new HashMap<>();
        }

        return mapEntity;
    }

    @Override
    public String convertToDatabaseValue(Map<String, Lang> entityProperty) {
        if (entityProperty == null)
            entityProperty = new HashMap<>();

        return new Gson().toJson(entityProperty);
    }
}

/*
 * Lets greenDAO store a List<PropsItem> property as one JSON text column through Gson; a null list
 * is written as "[]".
 */
package com.dramevo.multiplayer.data.sqlite;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PropsItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class PropsConverter implements PropertyConverter<List<PropsItem>, String> {
    @Override
    public List<PropsItem> convertToEntityProperty(String databaseValue) {
        List<PropsItem> itemList;

        try {
            java.lang.reflect.Type type = new TypeToken<List<PropsItem>>() {
            }.getType();
            // Gson returns null rather than throwing for null input or the text "null", so those
            // come back as null; only JSON that fails to parse falls back to an empty list.
            itemList = new Gson().fromJson(databaseValue, type);
        } catch (Exception e) {
            itemList = new ArrayList<PropsItem>();
        }

        return itemList;
    }

    @Override
    public String convertToDatabaseValue(List<PropsItem> entityProperty) {
        if (entityProperty == null) {
            return new Gson().toJson(new ArrayList<PropsItem>());
        }

        return new Gson().toJson(entityProperty);
    }
}

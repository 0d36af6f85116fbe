/*
 * Turns an entity into one JSON text with a single shared Gson and back again, and can also pour a
 * stored copy into an existing object field by field through reflection.
 */
package com.dramevo.multiplayer.data.sqlite;

import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Keeps an entity whole as Gson JSON in one column, for the DAOs of entities that are parsed from
 * the server and have no setters for most of their fields (RealmsDao, PropsItemDao,
 * MailMessageDao, FriendDao). The entity comes back with every field it had when it was stored.
 */
final class EntityJson {
    private static final Gson GSON = new Gson();

    private EntityJson() {
    }

    static String toJson(Object entity) {
        return GSON.toJson(entity);
    }

    static <T> T read(Cursor cursor, int index, Class<T> type) {
        // A SQL NULL column yields null instead of a Gson parse.
        return cursor.isNull(index) ? null : GSON.fromJson(cursor.getString(index), type);
    }

    /**
     * Fills an entity in place from the stored JSON (greenDAO's refresh): every instance field is
     * copied over from a freshly read copy.
     */
    static <T> void fill(Cursor cursor, int index, T entity) {
        Object stored = read(cursor, index, entity.getClass());
        // A NULL column leaves the entity as it was instead of clearing its fields.
        if (stored == null) {
            return;
        }
        try {
            // Walks up to, but not including, Object so that superclass fields are copied too;
            // both objects share entity.getClass(), so every field exists in both.
            for (Class<?> c = entity.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(entity, field.get(stored));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

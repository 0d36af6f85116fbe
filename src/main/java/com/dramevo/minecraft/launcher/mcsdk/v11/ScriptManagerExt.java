/*
 * Extends the older script manager with long entity ids and keeps a random UUID for each live
 * entity. It also turns a script's shapeless recipe array into ints and copies override textures
 * into the game's private folder. The entity callbacks take long ids, so they sit beside the
 * inherited int versions rather than replacing them. Enabled and loaded scripts are the base
 * class's shared static collections.
 */
package com.dramevo.minecraft.launcher.mcsdk.v11;

import android.content.Context;

import com.mojang.minecraftpe.MainActivity;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Mod scripts for game versions 0.11 to 0.13: as for the older versions, with long entity ids,
 * entity UUIDs, shapeless recipes and texture overrides.
 */
public class ScriptManagerExt extends com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt {
    /**
     * Maps each entity id to the UUID made when the entity was added. Entries leave when the
     * entity is removed.
     */
    private static final Map<Long, String> entityUUIDs = new HashMap<Long, String>();

    public static void entityAddedCallback(long entityId) {
        // The UUID is stored before the hook runs, so scripts can ask for it from entityAddedHook.
        entityUUIDs.put(entityId, UUID.randomUUID().toString());
        callHook("entityAddedHook", entityId);
    }

    public static void entityRemovedCallback(long entityId) {
        // The hook runs before removal, so scripts can still read the UUID in entityRemovedHook.
        callHook("entityRemovedHook", entityId);
        entityUUIDs.remove(entityId);
    }

    public static String getEntityUUID(long entityId) {
        return entityUUIDs.get(entityId);
    }

    /**
     * A script's [id, count, damage, id, count, damage, ...] array as ints.
     */
    public static int[] expandShapelessRecipe(Scriptable recipeArray) {
        // The length comes from the script array's own property. A missing or non-numeric value
        // fails at this cast.
        int length = ((Number) ScriptableObject.getProperty(recipeArray, "length")).intValue();
        // Entries are triples, so a length of 6 holds two items. A length of 7 is rejected.
        if (length % 3 != 0) {
            throw new IllegalArgumentException("A shapeless recipe is [itemId, count, damage, ...]: length " + length);
        }
        int[] recipe = new int[length];
        for (int i = 0; i < length; i++) {
            recipe[i] = ((Number) ScriptableObject.getProperty(recipeArray, i)).intValue();
        }
        return recipe;
    }

    /**
     * Puts the image file newTexture in the game's texture overrides under the original texture's
     * name.
     */
    public static void overrideTexture(String originalTexture, String newTexture) {
        File target = new File(MainActivity.mInstance.getDir("texture_overrides", Context.MODE_PRIVATE), originalTexture);
        // Creates the folders for a nested texture name before writing.
        target.getParentFile().mkdirs();
        try {
            InputStream in = new FileInputStream(newTexture);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read returns -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // A failed copy is logged with no script named, so it shows as "?". Streams already
            // open are not closed on this path.
            reportScriptError(null, e);
        }
    }
}

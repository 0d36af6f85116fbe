/*
 * Loads item and animal catalogues from bundled JSON raw resources and keeps them in static caches
 * for the float window. setContext must be called first, because every read goes through the
 * stored Context's resources. getItemList loads all seven item files together on its first call,
 * then builds the icon lookup from them. getIcon only has data once getItemList has run at least
 * once.
 */
package com.dramevo.minecraft.mcfloat.entity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class McEntityList {
    private static List<Animal> animalList;
    private static HashMap<Integer, ArrayList<PackItem>> itemMap = new HashMap<>();
    private static HashMap<String, String> iconMap = new HashMap<>();
    private static Context mContent;

    public static void setContext(Context content) {
        mContent = content;
    }

    /**
     * Reads the raw resource as UTF-8 in 1024-char chunks into a StringWriter. On an IOException
     * it logs the error and returns whatever was read before the failure, which may be an empty
     * string.
     */
    public static String readJsonFile(int fileId) {
        char[] mo;
        StringWriter stringWriter = new StringWriter();
        try {
            InputStream open = mContent.getResources().openRawResource(fileId);
            Reader bufferedReader = new BufferedReader(new InputStreamReader(open, "UTF-8"));
            mo = new char[1024];
            while (true) {
                int nextFree = bufferedReader.read(mo);
                if (nextFree == -1) {
                    break;
                }
                stringWriter.write(mo, 0, nextFree);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringWriter.toString();
    }

    /**
     * Lazily parses the animal list once. Later calls return the same cached list object, so
     * callers share and can mutate it.
     */
    public static List<Animal> getAnimalList() throws IOException {
        if (animalList != null) {
            return animalList;
        }
        String readJsonFile = readJsonFile(R.raw.mc_animal_list);
        Gson gson = new Gson();
        Type type = new TypeToken<List<Animal>>() {}.getType();
        animalList = (List) gson.fromJson(readJsonFile, type);
        return animalList;
    }

    /**
     * Keys in itemMap are the raw resource ids themselves, so listType must be one of the
     * R.raw.mc_item_* ids. Any other value returns null. The lazy load only runs while the map is
     * empty.
     */
    public static ArrayList<PackItem> getItemList(int listType) throws IOException {

        if (itemMap.keySet().size() == 0) {
            loadItemList(R.raw.mc_item_blocks);
            loadItemList(R.raw.mc_item_ore);
            loadItemList(R.raw.mc_item_tool);
            loadItemList(R.raw.mc_item_food);
            loadItemList(R.raw.mc_item_plant);
            loadItemList(R.raw.mc_item_dye);
            loadItemList(R.raw.mc_item_others);
            loadIcon();
        }
        // Returns a per-item clone, so callers may edit the items without changing the cached
        // catalogue.
        return itemMap.containsKey(listType) ? cloneItemList(itemMap.get(listType)) : null;
    }

    private static void loadItemList(int fileId) {
        ArrayList<PackItem> list;

        String readJsonFile = readJsonFile(fileId);

        Gson gson = new Gson();
        Type type = new TypeToken<List<PackItem>>() {
        }.getType();
        // The parsed list is stored under its own resource id, which is the lookup key getItemList
        // uses.
        list = (ArrayList) gson.fromJson(readJsonFile, type);

        itemMap.put(fileId, list);
    }

    private static void loadIcon() {
        for (List<PackItem> list : itemMap.values()) {
            for (PackItem i : list) {
                // Key is "typeId-subId" and the value is "icon#name"; for example typeId 35, subId
                // 4 gives key "35-4". An item repeated across files overwrites the earlier entry,
                // and because HashMap iteration order is unspecified, which file wins is not
                // fixed.
                iconMap.put(String.format("%d-%d", i.getTypeId(), i.getSubId()), i.getIcon() + "#" + i.getName());
            }
        }
    }

    /**
     * Returns null for unknown keys, and for every key until getItemList has triggered loading.
     */
    public static String getIcon(String key) {
        return iconMap.get(key);
    }

    private static ArrayList<PackItem> cloneItemList(ArrayList<PackItem> preList) {
        ArrayList<PackItem> itemList = new ArrayList<>(preList.size());
        for (PackItem item : preList) {
            itemList.add(item.clone());
        }
        return itemList;
    }
}

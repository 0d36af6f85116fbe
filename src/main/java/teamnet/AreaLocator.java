/*
 * One shared instance stores, in an app-private preferences file, the chosen region's int id, the
 * chosen Region as JSON and the region list as JSON. Writes use apply, and reads decode with Gson
 * each time, so every getter returns a new object. The id and the JSON are stored separately, and
 * setting one leaves the other unchanged.
 */
package teamnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlalin.game.entity.Region;

import java.util.List;

/**
 * Keeps the chosen game region (its id and its JSON) and the last region list in preferences.
 * The code calls the region by several names: region id, area, area id, area code, code and
 * state are all the id of the chosen region, 0 while none is chosen.
 */
public class AreaLocator {
    private static final String PREFS = "area_locator";
    private static final String KEY_REGION_ID = "regionId";
    private static final String KEY_REGION = "region";
    private static final String KEY_REGION_LIST = "regionList";

    private static AreaLocator instance;

    private final SharedPreferences prefs;

    private AreaLocator(Context context) {
        // Uses the application context so that the singleton holds no Activity passed in.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that threads calling at once still create only one instance; the context of
     * any later call is ignored.
     */
    public static synchronized AreaLocator getInstance(Context context) {
        if (instance == null) {
            instance = new AreaLocator(context);
        }
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static AreaLocator getLocator(Context context) {
        return getInstance(context);
    }

    public static AreaLocator locate(Context context) {
        return getInstance(context);
    }

    public int getRegionId() {
        return prefs.getInt(KEY_REGION_ID, 0);
    }

    public void setRegionId(int regionId) {
        prefs.edit().putInt(KEY_REGION_ID, regionId).apply();
    }

    public int getArea() {
        return getRegionId();
    }

    public int getAreaId() {
        return getRegionId();
    }

    public int getAreaCode() {
        return getRegionId();
    }

    /** Stores the chosen region as JSON (a Region). */
    public void setRegionJson(String regionJson) {
        prefs.edit().putString(KEY_REGION, regionJson).apply();
    }

    public void saveRegion(String regionJson) {
        setRegionJson(regionJson);
    }

    /** The chosen region, or null when none was stored. */
    public Region getRegion() {
        String json = prefs.getString(KEY_REGION, null);
        // JSON that does not parse makes Gson throw JsonSyntaxException.
        return json == null ? null : new Gson().fromJson(json, Region.class);
    }

    public Region getCurrentRegion() {
        return getRegion();
    }

    public Region getCurrentArea() {
        return getRegion();
    }

    /** Stores the region list as JSON (an array of Region). */
    public void saveRegionList(String regionListJson) {
        prefs.edit().putString(KEY_REGION_LIST, regionListJson).apply();
    }

    /** The stored region list, or null when none was stored. */
    public List<Region> getRegionList() {
        String json = prefs.getString(KEY_REGION_LIST, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps the element type at runtime, so Gson builds Region objects rather
        // than maps.
        return new Gson().fromJson(json, new TypeToken<List<Region>>() {
        }.getType());
    }

    public List<Region> getRegions() {
        return getRegionList();
    }

    public int getAreaCount() {
        List<Region> regions = getRegionList();
        // Counts the stored list: nothing stored gives 0, as does an empty array "[]".
        return regions == null ? 0 : regions.size();
    }
}

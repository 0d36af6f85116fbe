/*
 * Builds, per talent id, a small map of resource ids and one integer for the talent screens,
 * resolving them by name at run time with Resources.getIdentifier. bindTalentResources fills a
 * caller-owned map, created empty by createTalentResourceMap, once per distinct tid.
 * buildTalentList does that binding and returns a copy of the list. Missing name and extra strings
 * fall back to two general strings, a missing icon stays 0, and a missing inc becomes 0.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.res.Resources;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Talent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures and texts of mini-game talents, per talent id (tid), as the talent screens read
 * them: "icon" (drawable), "name" (string), "extra" (string with one %s for the bonus) and "inc"
 * (the attribute points one bonus percent is taken of). They are found by resource name:
 * drawable talent_<tid>, strings talent_<tid> and talent_extra_<tid>, integer talent_inc_<tid>.
 * A talent without its own text gets the general talent texts.
 */
public class TalentUtil {

    public static Map<String, Map<String, Integer>> createTalentResourceMap() {
        return new HashMap<>();
    }

    public static Map<String, Map<String, Integer>> getAttributeMap() {
        return createTalentResourceMap();
    }

    /**
     * Puts an entry for each talent's tid into the map.
     */
    public static void bindTalentResources(List<Talent> talents, Map<String, Map<String, Integer>> resources) {
        Context context = App.getInstance();
        for (Talent talent : talents) {
            // A tid already in the map is not looked up again, so repeated talents and repeated
            // calls reuse the first entry. The tid must not be null, since resourcesOf lowercases
            // it.
            if (!resources.containsKey(talent.getTid())) {
                resources.put(talent.getTid(), resourcesOf(context, talent.getTid()));
            }
        }
    }

    /**
     * The talents to list, with their entries put into the map.
     */
    public static List<Talent> buildTalentList(List<Talent> talents, Map<String, Map<String, Integer>> resources) {
        bindTalentResources(talents, resources);
        // The returned list is a new ArrayList, so changing it leaves the caller's list as it was.
        return new ArrayList<>(talents);
    }

    static Map<String, Integer> resourcesOf(Context context, String tid) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        // Resource names are lowercase, so tid "Speed1" is looked up as talent_speed1,
        // talent_extra_speed1 and talent_inc_speed1.
        String key = tid.toLowerCase();
        Map<String, Integer> entry = new HashMap<>();
        entry.put("icon", res.getIdentifier("talent_" + key, "drawable", pkg));
        int name = res.getIdentifier("talent_" + key, "string", pkg);
        entry.put("name", name != 0 ? name : R.string.float_attribute_talent);
        int extra = res.getIdentifier("talent_extra_" + key, "string", pkg);
        entry.put("extra", extra != 0 ? extra : R.string.survival_games_talent);
        int inc = res.getIdentifier("talent_inc_" + key, "integer", pkg);
        // Unlike the other keys, inc holds the integer resource's value, not its id: a
        // talent_inc_x of 5 stores 5.
        entry.put("inc", inc != 0 ? res.getInteger(inc) : 0);
        return entry;
    }
}

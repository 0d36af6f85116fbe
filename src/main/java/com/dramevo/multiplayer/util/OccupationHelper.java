/*
 * Provides the game's occupation list and looks up occupation names by id. getOccupations prefers
 * the static in-memory list and falls back to the list cached in LocalDataCache.
 * createDefaultOccupations builds a fixed set of ten occupations whose names and descriptions come
 * from string resources. Both name lookups return the R.string.not_occ text when no id matches.
 */
package com.dramevo.multiplayer.util;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Occupation;

import java.util.ArrayList;
import java.util.List;

public class OccupationHelper {

    /**
     * Public and mutable. It starts empty, so lookups use the cached list until something fills
     * this one.
     */
    public static List<Occupation> occupations = new ArrayList<>();

    public static List<Occupation> getOccupations() {
        // An empty list counts the same as null here, so the cache is read whenever the static
        // list holds nothing.
        if (occupations != null && occupations.size() != 0) {
            return occupations;
        }
        // The cached list is returned directly, and the static list is not filled from it.
        return LocalDataCache.getInstance().getMiniGameOccupation();
    }

    public static String getOccupationName(int occupationId) {
        List<Occupation> occupations = getOccupations();
        // A linear scan that returns the first entry with a matching id, so any later duplicate is
        // never reached.
        for (Occupation occupation : occupations) {
            if (occupation.getId() == occupationId) {
                return occupation.getName();
            }
        }
        // Returns the R.string.not_occ text for an unknown id, and also when the list is empty.
        return App.getInstance().getString(R.string.not_occ);
    }

    /**
     * Builds fresh objects on every call, so a caller can change the returned list without
     * affecting later calls. Ids run from 1 to 10 in list order. Each entry has a key, a small
     * image URL, a full image URL, and a localized name and description.
     */
    public static List<Occupation> createDefaultOccupations() {
        List<Occupation> occupations = new ArrayList<>();

        Occupation occupation1 = new Occupation();
        occupation1.setId(1);
        // Ids 1 to 5 use superPlayer 1.
        occupation1.setSuperPlayer(1);
        occupation1.setKey("warrior");
        // The full image URL repeats the small image name with "_all" added.
        occupation1.setSmallImage("https://images.example/region/001/image/ic_occ_warrior.png");
        occupation1.setImage("https://images.example/region/001/image/ic_occ_warrior_all.png");
        // Names and descriptions are resolved from resources at call time, so they follow the
        // app's current configuration.
        occupation1.setName(App.getInstance().getString(R.string.warrior));
        occupation1.setDesc(App.getInstance().getString(R.string.warrior_desc));
        occupations.add(occupation1);

        Occupation occupation2 = new Occupation();
        occupation2.setId(2);
        occupation2.setSuperPlayer(1);
        occupation2.setKey("swordsman");
        occupation2.setSmallImage("https://images.example/region/001/image/ic_occ_swordsman.png");
        occupation2.setImage("https://images.example/region/001/image/ic_occ_swordsman_all.png");
        occupation2.setName(App.getInstance().getString(R.string.swordsman));
        occupation2.setDesc(App.getInstance().getString(R.string.swordsman_desc));
        occupations.add(occupation2);

        Occupation occupation3 = new Occupation();
        occupation3.setId(3);
        occupation3.setSuperPlayer(1);
        occupation3.setKey("tank");
        occupation3.setSmallImage("https://images.example/region/001/image/ic_occ_tank.png");
        occupation3.setImage("https://images.example/region/001/image/ic_occ_tank_all.png");
        occupation3.setName(App.getInstance().getString(R.string.tank));
        occupation3.setDesc(App.getInstance().getString(R.string.tank_desc));
        occupations.add(occupation3);

        Occupation occupation4 = new Occupation();
        occupation4.setId(4);
        occupation4.setSuperPlayer(1);
        occupation4.setKey("archer");
        occupation4.setSmallImage("https://images.example/region/001/image/ic_occ_archer.png");
        occupation4.setImage("https://images.example/region/001/image/ic_occ_archer_all.png");
        occupation4.setName(App.getInstance().getString(R.string.archer));
        occupation4.setDesc(App.getInstance().getString(R.string.archer_desc));
        occupations.add(occupation4);

        Occupation occupation5 = new Occupation();
        occupation5.setId(5);
        occupation5.setSuperPlayer(1);
        occupation5.setKey("priest");
        occupation5.setSmallImage("https://images.example/region/001/image/ic_occ_priest.png");
        occupation5.setImage("https://images.example/region/001/image/ic_occ_priest_all.png");
        occupation5.setName(App.getInstance().getString(R.string.priest));
        occupation5.setDesc(App.getInstance().getString(R.string.priest_desc));
        occupations.add(occupation5);

        Occupation occupation6 = new Occupation();
        occupation6.setId(6);
        // From id 6 through id 10, superPlayer is 2.
        occupation6.setSuperPlayer(2);
        occupation6.setKey("assassin");
        occupation6.setSmallImage("https://images.example/region/001/image/ic_occ_assassin.png");
        occupation6.setImage("https://images.example/region/001/image/ic_occ_assassin_all.png");
        occupation6.setName(App.getInstance().getString(R.string.assassin));
        occupation6.setDesc(App.getInstance().getString(R.string.assassin_desc));
        occupations.add(occupation6);

        Occupation occupation7 = new Occupation();
        occupation7.setId(7);
        occupation7.setSuperPlayer(2);
        occupation7.setKey("black_magician");
        occupation7.setSmallImage("https://images.example/region/001/image/ic_occ_black_magician.png");
        occupation7.setImage("https://images.example/region/001/image/ic_occ_black_magician_all.png");
        occupation7.setName(App.getInstance().getString(R.string.black_magician));
        occupation7.setDesc(App.getInstance().getString(R.string.black_magician_desc));
        occupations.add(occupation7);

        Occupation occupation8 = new Occupation();
        occupation8.setId(8);
        occupation8.setSuperPlayer(2);
        occupation8.setKey("black_warrior");
        occupation8.setSmallImage("https://images.example/region/001/image/ic_occ_black_warrior.png");
        occupation8.setImage("https://images.example/region/001/image/ic_occ_black_warrior_all.png");
        occupation8.setName(App.getInstance().getString(R.string.black_warrior));
        occupation8.setDesc(App.getInstance().getString(R.string.black_warrior_desc));
        occupations.add(occupation8);

        Occupation occupation9 = new Occupation();
        occupation9.setId(9);
        occupation9.setSuperPlayer(2);
        occupation9.setKey("bomb_man");
        occupation9.setSmallImage("https://images.example/region/001/image/ic_occ_bomb_man.png");
        occupation9.setImage("https://images.example/region/001/image/ic_occ_bomb_man_all.png");
        occupation9.setName(App.getInstance().getString(R.string.bomb_man));
        occupation9.setDesc(App.getInstance().getString(R.string.bomb_man_desc));
        occupations.add(occupation9);

        Occupation occupation10 = new Occupation();
        occupation10.setId(10);
        occupation10.setSuperPlayer(2);
        occupation10.setKey("super_archer");
        occupation10.setSmallImage("https://images.example/region/001/image/ic_occ_super_archer.png");
        occupation10.setImage("https://images.example/region/001/image/ic_occ_super_archer_all.png");
        occupation10.setName(App.getInstance().getString(R.string.super_archer));
        occupation10.setDesc(App.getInstance().getString(R.string.super_archer_desc));
        occupations.add(occupation10);

        // Ten entries in id order, with no duplicate ids.
        return occupations;
    }

    /**
     * Looks only at the built-in set, never at the static list or the cache, so it gives the
     * default name even when the cached list differs. For example, id 7 returns
     * R.string.black_magician and id 11 returns R.string.not_occ. Each call rebuilds all ten
     * entries before scanning.
     */
    public static String getDefaultOccupationName(int occupationId) {
        List<Occupation> occupations = createDefaultOccupations();
        for (Occupation occupation : occupations) {
            if (occupation.getId() == occupationId) {
                return occupation.getName();
            }
        }
        return App.getInstance().getString(R.string.not_occ);
    }
}
